/*
 * Main typing screen: each of the 26 letter buttons appends its letter to a source buffer, and the
 * whole buffer is run through the Playfair object's cifrar or descifrar on every press, replacing
 * the displayed text. The mode flag and buffer are reset together whenever the mode changes. On
 * start the key is loaded from the shared preferences unless Configuration has just passed the
 * configured flag. Other buttons open Configuration or share and copy the current output.
 */
package com.zalterel.playfair;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalterel.playfair.simulator.Playfair;

public class Machine extends Activity implements View.OnClickListener {
	/**
	 * Shared with Configuration and equal to Presentation.CONF_NAME, so all three activities use
	 * one preferences file.
	 */
	public static final String PREFS_NAME = "Playfair.min";
	private Playfair playfair = null;
	private TextView tcypher;
	/**
	 * Raw letters typed since the last mode change; output is always recomputed from the full
	 * buffer.
	 */
	private String source = null;
	private boolean isCipher;
	private static int[] ids = { R.id.ButtonQ, R.id.ButtonW, R.id.ButtonE, R.id.ButtonR, R.id.ButtonT, R.id.ButtonZ, R.id.ButtonU, R.id.ButtonI, R.id.ButtonO, R.id.ButtonA,
			R.id.ButtonS, R.id.ButtonD, R.id.ButtonF, R.id.ButtonG, R.id.ButtonH, R.id.ButtonJ, R.id.ButtonK, R.id.ButtonP, R.id.ButtonY, R.id.ButtonX, R.id.ButtonC,
			R.id.ButtonV, R.id.ButtonB, R.id.ButtonN, R.id.ButtonM, R.id.ButtonL };

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.machine);
		playfair = Playfair.getInstancia();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Without the flag, e.g. when launched from Presentation, the saved key is applied,
		// falling back to Playfair if none was stored.
		if (!getIntent().getBooleanExtra("configured", false))
			initPlayfair(settings);
		Button button = findViewById(R.id.ButtonKC);
		button.setOnClickListener(this);
		ImageButton bshare = findViewById(R.id.shared);
		bshare.setOnClickListener(this);
		tcypher = findViewById(R.id.text_cypher);
		tcypher.setMovementMethod(new ScrollingMovementMethod());
		for (int i = 0; i < ids.length; i++)
			findViewById(ids[i]).setOnClickListener(this);
		bshare.bringToFront();
		ImageButton bswitch = findViewById(R.id.switchCD);
		bswitch.setOnClickListener(this);
		Button rcifrar = findViewById(R.id.radioCipher);
		rcifrar.setOnClickListener(this);
		Button rdescifrar = findViewById(R.id.radioDecipher);
		rdescifrar.setOnClickListener(this);
		isCipher = true;
		source = "";
	}

	private void initPlayfair(SharedPreferences prefs) {
		playfair.setKey(prefs.getString("key", "Playfair"));
	}

	private void goCifrar(char c) {
		if (isCipher) {
			// A letter equal to the previous one gets Playfair.LAST_LETTER inserted before it;
			// e.g. buffer "BAL" plus L becomes "BAL" + LAST_LETTER + "L".
			if (source.length() > 0 && source.charAt(source.length() - 1) == c)
				source += Playfair.LAST_LETTER + String.valueOf(c);
			else
				source += c;
			tcypher.setText(playfair.cifrar(source));
		} else {
			source += c;
			tcypher.setText(playfair.descifrar(source));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonKC:
			startActivity(new Intent(this, Configuration.class));
			finish();
			break;
		case R.id.radioCipher:
		case R.id.radioDecipher:
		case R.id.switchCD:
			// The switch flips the mode and each radio control selects its own; a new mode clears the
			// buffer because text typed for one mode does not carry over to the other.
			if (v.getId() != R.id.switchCD && isCipher == (v.getId() == R.id.radioCipher))
				break;
			isCipher = !isCipher;
			source = "";
			tcypher.setText(source);
			ImageButton bswitch = findViewById(R.id.switchCD);
			bswitch.setImageResource(isCipher ? R.drawable.switch_cipher : R.drawable.switch_decipher);
			break;
		case R.id.shared:
			Message.showAlert(this, getResources().getText(R.string.copy_cipher));
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, tcypher.getText());
			startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share_subject)));
			// The same output text also goes to the clipboard, whatever the user does in the
			// chooser.
			ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cb.setPrimaryClip(ClipData.newPlainText(getResources().getText(R.string.share_subject), tcypher.getText()));
			break;
		default:
			// Every other registered view is a letter button, so the first character of its label
			// is the typed letter.
			goCifrar(((Button) findViewById(v.getId())).getText().charAt(0));
			break;
		}
	}

}
