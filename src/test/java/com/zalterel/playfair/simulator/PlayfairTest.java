/*
 * Unit tests for the Playfair singleton without Android. Because its state persists between tests,
 * setUp restores the key "Playfair" before each one. The tests cover how the square is built from
 * a key, the cipher rules and input normalizing of cifrar, descifrar, the effect of setValue,
 * random keys and matrices, and alphabet lookups.
 */
package com.zalterel.playfair.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** Key "Playfair": P L A Y F / I R B C D / E G H K M / N O Q S T / U V W X Z. */
public class PlayfairTest {
	private final Playfair playfair = Playfair.getInstancia();

	@Before
	public void setUp() {
		playfair.setKey("Playfair");
	}

	/**
	 * Reads all TAM_CUADRC cells in order into one string.
	 */
	private String square() {
		String values = "";
		for (int i = 0; i < Playfair.TAM_CUADRC; i++)
			values += playfair.getValue(i);
		return values;
	}

	@Test
	public void keyLettersComeFirstWithIAndJAsOne() {
		assertEquals("Playfair", playfair.getKey());
		assertEquals("PLAYFIRBCDEGHKMNOQSTUVWXZ", square());
		playfair.setKey("Jam");
		// "Jam" reads J as I, so I, A and M lead and the rest follow alphabetically without J.
		assertEquals("IAMBCDEFGHKLNOPQRSTUVWXYZ", square());
		playfair.setKey("\u00d11AB");
		// Ñ becomes N followed by I, the digit is dropped, then A and B follow, giving NIAB.
		assertEquals("NIABCDEFGHKLMOPQRSTUVWXYZ", square());
	}

	@Test
	public void cifrarAppliesRowColumnAndRectangleRules() {
		// HE: same row, so each shifts right, giving KG.
		assertEquals("KG", playfair.cifrar("HE"));
		// FP: same row, and F at the row's end wraps to P.
		assertEquals("PL", playfair.cifrar("FP"));
		// AB: same column, so each moves down, giving BH.
		assertEquals("BH", playfair.cifrar("AB"));
		// UE: same column, and U at the bottom wraps to P.
		assertEquals("PN", playfair.cifrar("UE"));
		assertEquals("YV", playfair.cifrar("LX"));
		// cifrar does not split a doubled pair: EE shifts right to GG.
		assertEquals("GG", playfair.cifrar("EE"));
	}

	@Test
	public void cifrarNormalizesTheMessage() {
		// An odd message gets an X appended. HX forms a rectangle: H becomes K and X becomes W.
		assertEquals("KW", playfair.cifrar("H"));
		// Lower case is upper-cased and non-letters are dropped.
		assertEquals("KG", playfair.cifrar("h e!"));
		assertEquals(playfair.cifrar("IO"), playfair.cifrar("JO"));
		assertEquals("UE", playfair.cifrar("\u00f1"));
		assertEquals("UE", playfair.cifrar("\u00d1"));
	}

	@Test
	public void descifrarUndoesCifrar() {
		assertEquals("HELXLO", playfair.descifrar("KGYVRV"));
		assertEquals("FP", playfair.descifrar("PL"));
		assertEquals("UE", playfair.descifrar("PN"));
		// K is padded to KX, a same-column pair that moves up: K becomes C and X becomes S.
		assertEquals("CS", playfair.descifrar("K"));
	}

	@Test
	public void setValueInvalidatesUntilSetKey() {
		// setValue writes one cell, and cifrar and descifrar then return "" until setKey rebuilds
		// the square.
		playfair.setValue('Z', 0);
		assertEquals('Z', playfair.getValue(0));
		assertEquals("", playfair.cifrar("HE"));
		assertEquals("", playfair.descifrar("KG"));
		playfair.setKey("Playfair");
		assertEquals("KG", playfair.cifrar("HE"));
	}

	@Test
	public void randomKeyAndMatrix() {
		for (int n = 0; n < 20; n++) {
			String key = Playfair.getRandomKey();
			assertTrue(key, key.matches("[A-Z]{4}"));
			// Each random key has four distinct capital letters.
			assertEquals(key, 4, key.chars().distinct().count());
		}
		char[] matrix = Playfair.getRandomMatrix();
		Arrays.sort(matrix);
		// Sorted, the matrix is the 25 letters without J, so it is a permutation of them.
		assertEquals("ABCDEFGHIKLMNOPQRSTUVWXYZ", new String(matrix));
	}

	@Test
	public void alphabetLookups() {
		assertEquals('K', Playfair.getInitValue(9));
		assertEquals('I', Playfair.getAlphabetSymbol(8));
		assertEquals('K', Playfair.getAlphabetSymbol(9));
		assertEquals('Z', Playfair.getAlphabetSymbol(24));
		assertEquals(26, Playfair.getAlphabetSize());
	}
}
