package com.zalterel.playfair.simulator;

import com.zalterel.playfair.Generator;

public class Playfair {
private static final char[] initValues = {'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z' };	
private static final int RANGOINFNUM = 48;			// ASCII '0'
private static final int RANGOSUPNUM = 57;			// ASCII '9'
private static final int RANGOINFMAY = 65;			// ASCII 'A'
private static final int RANGOSUPMAY = 90;			// ASCII 'Z'
private static final int RANGOINFMIN = 97;			// ASCII 'a'
private static final int RANGOSUPMIN = 122;			// ASCII 'z'
private static final int NUMALFABETO = 26;			// Longitud del alfabeto
/**
 * The offset of 'I' from 'A', 8; offsets above it shift down by one, so 'J' shares index 8
 * with 'I' and 'Z' becomes 24.
 */
private static final int RANGO_IJ = 'I' - RANGOINFMAY;
public static final int DIM_CUADRC = (int) Math.sqrt(NUMALFABETO - 1);
public static final int TAM_CUADRC = DIM_CUADRC * DIM_CUADRC;
public static final char LAST_LETTER = 'X';

private static Playfair instancia = null;	// Instancia de la class Playfair (Singleton)

// Cuadricula de 5x5 donde se guardaran los valores usados para el
// posterior cifrado/descifrado
private int[] cuadricula = null;
private int size = 0;			// Longitud de la clave
private String passk = null;	// Clave original guardada como una cadena
private int[] passw = null;		// Clave original guardada como un int array
private boolean _validated = false;		// Boleano que señala si los valores de la
										// matriz son validos
private int[] _ckey = null;		// Posición en la cuadricula de cada letra
/**
 * Constructor por defecto (Singleton)
 */
private Playfair() {
	// Se crea y rellena la cuadricula con el alfabeto sin la letra 'J'
	cuadricula = new int[TAM_CUADRC];
	
	for (int i = 0; i < TAM_CUADRC; i++)
		cuadricula[i] = cuadriculaValue2Int(
				Playfair.initValues[i]);
	size = 0;
	passk = null;
	passw = null;
	
	_ckey = new int[TAM_CUADRC];
	_validated = false;
}

/**
 * Obtiene una instancia original de la class Playfair
 * @return Instancia de Playfair
 */
public static Playfair getInstancia() {
	// Every caller shares this one instance, including its grid and its key.
	if (instancia == null)
		instancia = new Playfair();
	return instancia;
}

/**
 * Metodo que devulve el valor por defecto de una posicion de la
 * cuadricula
 * @param index Indice del caracter deseado
 * @return Valor deseado
 */
public static char getInitValue(int index) {
	return Playfair.initValues[index];
}

/**
 * Devuelve el valor de uno de los TAM_CUADRC (25) items de la cuadricula
 * @param index Posición del item deseado
 * @return Caracter con el valor
 */
public char getValue(int index) {
	// Indices of 25 or more return 'A'; stored values above 8 skip 'J' when converted back to a
	// character.
	return (index < TAM_CUADRC)? (char) (((cuadricula[index] <= RANGO_IJ)? 
			cuadricula[index] : cuadricula[index] + 1 ) + RANGOINFMAY) : 'A';
}

/**
 * Método que ingresa y valida un caracter especifico en una posición 
 * de la cuadrícula
 * @param value Carater deseado
 * @param index Posición para ingresarlo
 */
public void setValue(char value, int index) {
	cuadricula[index] = cuadriculaValue2Int(value);	
	// Editing a cell clears the validated flag, so cifrar and descifrar return "" until setKey
	// rebuilds the grid and its inverse.
	_validated = false;
}

/***
 * Mètodo que ingresa y valida la clave original a usar con la matriz
 * para la encriptación y desencriptación
 * @param k Clave a ingresar
 */
public void setKey(String k) {
	passk = k;
	
	// For example "Playfair" normalizes to "PLAYFAIR" and reduces to "PLAYFIR"; these letters fill
	// the first seven cells.
	passw = claveAlfabetica(alphanumberText(passk));
	
	// Se genera la matriz colocando primero las letras de la clave y
	// despues el resto del alfabeto que no aparece en ella
	int i = 0;
	String clave = "";
	for (i = 0; i < passw.length; i++) {
		this.cuadricula[i] = passw[i];
		clave += Playfair.getAlphabetSymbol(passw[i]);
	}

	int k2 = 0;
	// Appends, in alphabetical order, every letter absent from the key's letters in the grid;
	// getAlphabetSymbol never yields 'J', so the 'J' case is never reached here.
	for (k2 = 0; i < TAM_CUADRC && k2 < TAM_CUADRC; k2++) {
		char tempChar = Playfair.getAlphabetSymbol(k2);
		switch (tempChar) {
			case 'I': case 'J':
				if (!clave.contains("I") && !clave.contains("J")) {
				this.cuadricula[i++] = k2;
				}
				break;
			default:
				if (!clave.contains(
						String.valueOf(tempChar)))
					this.cuadricula[i++] = k2;
				break;
			}
		}
	
	// Builds the inverse of cuadricula (letter index to grid position); this only holds while
	// cuadricula lists each of the 25 indices exactly once.
	for (int j = 0; j < TAM_CUADRC; j++)
		_ckey[cuadricula[j]] = j;
	
	_validated = true;
}

/**
 * Método que devuelve la clave original para la encriptación y
 * desencriptación
 * @return Clave a devolver
 */
public String getKey() {
	return passk;
}

/**
 * Método que cifra un mensaje usando el cifrado de Playfair.
 * @param message Mensaje a cifrar
 * @return Mensaje Cifrado
 */
public String cifrar(String message) {
	// Returns an empty string if no key has been set, because _ckey is still all zeros.
	if (!_validated)
		return "";

	// Se normaliza el mensaje y se completa con LAST_LETTER si su
	// longitud es impar
	String mssg = alphanumberText(message);
	
	if (mssg.length() % 2 != 0) 
		mssg += Playfair.LAST_LETTER;

	return cifrarBloque(mssg);
}

/**
 * Método que desencripta el mensaje ingresado con el método "cifrar"
 * @param cifrado Mensaje a descifrar
 * @return Mensaje descifrado
 */
public String descifrar(String cifrado) {
	if (!_validated)
		return "";
	
	String mssg = alphanumberText(cifrado);
	
	// Odd lengths are padded the same way as in cifrar so that the loop always reads complete
	// pairs.
	if (mssg.length() % 2 != 0) 
		mssg += Playfair.LAST_LETTER;

	return descifrarBloque(mssg);
}

/**
 * Metodo que cifra un mensaje de 'bloque de letras' (que sea bloque de
 * dos letras alfanumericas)
 * @param bloque Bloque que se va a cifrar
 * @return Bloque cifrado
 */
private String cifrarBloque(String bloque) {
	String output = "";

	for (int i = 0, j = bloque.length(); i < j; i += 2) {
		int f0 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i))] / DIM_CUADRC;				
		int c0 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i))] % DIM_CUADRC;
		
		int f1 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i + 1))] / DIM_CUADRC;
		int c1 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i + 1))] % DIM_CUADRC;

		// A pair of identical letters lands in this branch, and each letter becomes the one to its
		// right.
		if (f0 == f1) {
			output += Playfair.getAlphabetSymbol(
					cuadricula[(f0 * DIM_CUADRC) + (++c0 % DIM_CUADRC)]);
			output += Playfair.getAlphabetSymbol(
					cuadricula[(f1 * DIM_CUADRC) + (++c1 % DIM_CUADRC)]);
		} else if (c0 == c1) {
			output += Playfair.getAlphabetSymbol(cuadricula[c0 + 
					((++f0 * DIM_CUADRC) % TAM_CUADRC)]);
			output += Playfair.getAlphabetSymbol(cuadricula[c1 + 
					((++f1 * DIM_CUADRC) % TAM_CUADRC)]);
		} else {
			// Rectangle rule: each letter keeps its row and takes the other letter's column, e.g.
			// (1,3) and (4,0) give positions 5 and 23.
			output += Playfair.getAlphabetSymbol(
					cuadricula[(f0 * DIM_CUADRC) + c1]) ;
			output += Playfair.getAlphabetSymbol(
					cuadricula[(f1 * DIM_CUADRC) + c0]);
		}
	}
	return output;
}

/**
 * Metodo que descifra un mensaje de 'bloque de letras' (que sea bloque de
 * dos letras alfanumericas)
 * @param bloque Bloque que se va a descifrar
 * @return Bloque retornado sin cifrado
 */
private String descifrarBloque(String bloque) {
	String output = "";

	for (int i = 0, j = bloque.length(); i < j; i += 2) {
		int f0 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i))] / DIM_CUADRC;
		int c0 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i))] % DIM_CUADRC;

		int f1 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i + 1))] / DIM_CUADRC;
		int c1 = _ckey[cuadriculaValue2Int(
				bloque.charAt(i + 1))] % DIM_CUADRC;

		if (f0 == f1) {
			output += Playfair.getAlphabetSymbol(
				cuadricula[f0 * DIM_CUADRC + ((c0 == 0)? 
					(DIM_CUADRC - 1) : (--c0))]);
			output += Playfair.getAlphabetSymbol(
				cuadricula[f1 * DIM_CUADRC + ((c1 == 0)? 
					(DIM_CUADRC - 1) : (--c1))]);
			} 
		else if (c0 == c1) {
			output += Playfair.getAlphabetSymbol(
				cuadricula[c0 + ((f0 == 0)? 
					(TAM_CUADRC - DIM_CUADRC) : (--f0 * DIM_CUADRC))]);
			output += Playfair.getAlphabetSymbol(
				cuadricula[c1 + ((f1 == 0)? 
					(TAM_CUADRC - DIM_CUADRC) : (--f1 * DIM_CUADRC))]);
			} else {	
			output += Playfair.getAlphabetSymbol(
				cuadricula[(f0 * DIM_CUADRC) + c1]);
			output += Playfair.getAlphabetSymbol(
				cuadricula[(f1 * DIM_CUADRC) + c0]);
			}
		}
	return output;
	}

/***
 * Convierte los caracteres de un mensaje en un grupo de caracteres 
 * alfanumericos en mayusculas
 * @param cadena Mensaje
 * @return Mensaje alfanumeric
 */
private String alphanumberText(String cadena) {
	String temp = "";
	
	// Se conservan digitos y mayusculas, las minusculas se pasan a
	// mayusculas y la 'ñ' se sustituye por "NI"; el resto se descarta
	for (int i = 0; i < cadena.length(); i++) {
		int tempChar = cadena.charAt(i);
		
		if (RANGOINFNUM <= tempChar && tempChar <= RANGOSUPNUM
				|| RANGOINFMAY <= tempChar && tempChar <= RANGOSUPMAY)
			temp += (char) tempChar;
		else if (RANGOINFMIN <= tempChar && tempChar <= RANGOSUPMIN) {
			// Subtracting 32 turns a lowercase letter into its uppercase form.
			tempChar -= (RANGOINFMIN - RANGOINFMAY);
			temp += (char) tempChar;
		}
		else if (tempChar == 241 || tempChar == 209)
			temp += "NI"; // Caracter 'ñ'
	}
	return temp;
}

/**
 * Metodo que filtra una clave eliminando los caracteres repetidos
 * y tratando 'I' y 'J' como una sola letra
 * @param key Clave principal
 * @return Clave alfabética final
 */
private int[] claveAlfabetica(String key) {
	// Holds the length of the key before duplicates are removed.
	size = key.length();
	String letras = "";
	
	for (int k = 0; k < size; k++) {
		// Each character is taken as the grid letter it stands for, so a digit counts as 'A'.
		char temp = Playfair.getAlphabetSymbol(cuadriculaValue2Int(key.charAt(k)));
		switch (temp) {
			case 'I': case 'J':
				if (letras.contains("I") || letras.contains("J"))
					break;
				else
					letras += String.valueOf(temp);
				break;
			default:
				if (!letras.contains(String.valueOf(temp)))
					letras += String.valueOf(temp);
				break;
			}
		}
	
	// Capped at 25, the size of the grid.
	int[] clave = new int[(letras.length() <= TAM_CUADRC)
				? (letras.length()) : (TAM_CUADRC)];
		
	for (int k = 0; k < clave.length; k++)
		clave[k] = cuadriculaValue2Int(letras.charAt(k));
	
	return clave;
	}

/**
 * Retorna una clave aleatoria de cuatro letras distintas
 * @return Cadena con clave totalmente aleatoria
 */
public static String getRandomKey() {
	int i, x, y;
	
	// Draws on all 26 letters, 'J' included, so the four-letter key can contain 'J'.
	int[] clave = new int[NUMALFABETO];
	
	// Se crea un array con los items del alfabeto definido
	for (i = 0; i < NUMALFABETO; i++)
		clave[i] = i;
	
	// Se barajan los valores intercambiando posiciones aleatorias
	for (i = 0; i < 2 * NUMALFABETO; i++) {
		x = Generator.getInstance().nextInt(NUMALFABETO);
		y = Generator.getInstance().nextInt(NUMALFABETO);
		
		if (x != y) {	// Cambio!!!
			int temp = clave[x];
			clave[x] = clave[y];
			clave[y] = temp;
			}
		}
	
	// Retorno de la clave generada
	String key = Character.toString((char) (clave[0] + RANGOINFMAY));
	for (i = 1; i < 4; i++)
		key += Character.toString((char) (clave[i] + RANGOINFMAY));
		
	return key;
	}

/**
 * Genera una matriz 5x5 pseudo aleatoria
 * @return matriz
 */
public static char[] getRandomMatrix() {
	int i;
	int x, y;
	
	char[] matriz = new char[TAM_CUADRC];	// Alfabeto en Mayuscula
	
	for (i = 0; i < TAM_CUADRC; i++)
		matriz[i] = Playfair.initValues[i];
	
	// Se barajan los valores intercambiando posiciones aleatorias
	i = 0;
	// Performs 50 swaps of the 25 letters without 'J', so the result is always a permutation of
	// initValues.
	while (i < 2 * TAM_CUADRC) {	
		x = Generator.getInstance().nextInt(TAM_CUADRC);
		y = Generator.getInstance().nextInt(TAM_CUADRC);
		
		if (x != y) {
			// Intercambio a partir de aleatorios generados
			char temp = matriz[x];
			matriz[x] = matriz[y];
			matriz[y] = temp;		// Cambio
			}
		i++;
		}
	return matriz;
	}

/**
 * Método que establece el valor de una letra en un int dentro de la
 * cuadricula
 * @param ch Caracter
 * @return Numero/Ubicación
 */
private int cuadriculaValue2Int(char ch) {
	// Anything that is not an ASCII letter, including the digits kept by alphanumberText, returns
	// 0 and is therefore ciphered as 'A'.
	int temp = 0;
	if (RANGOINFMAY <= ch && ch <= RANGOSUPMAY)
		temp = (ch - RANGOINFMAY) > RANGO_IJ ? 
				(ch - 1 - RANGOINFMAY)
				: (ch - RANGOINFMAY);
	else if (RANGOINFMIN <= ch && ch <= RANGOSUPMIN)
		temp = (ch - RANGOINFMIN) > RANGO_IJ ? 
				(ch - 1 - RANGOINFMIN)
				: (ch - RANGOINFMIN);
	return temp;
	}

/**
 * Devuelve la longitud del alfabeto
 * @return Longitud del alfabeto
 */
public static int getAlphabetSize() {
	return NUMALFABETO;
	}

/**
 * Devuelve el caracter del alfabeto (sin la letra 'J') a partir de una
 * posición de la cuadricula 
 * @param index Valor de posición
 * @return Caracter del alfabeto
 */
public static char getAlphabetSymbol(int index) {
	// Example: 8 gives 'I', 9 gives 'K' and 24 gives 'Z'.
	return (char)
			((index > RANGO_IJ ? ++index : index) + RANGOINFMAY);
	}
}
