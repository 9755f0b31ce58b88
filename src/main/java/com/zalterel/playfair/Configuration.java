/*
 * Lets the user edit the key and watch the resulting 5×5 grid update as they type. Each text
 * change or printing key-up passes the field's text to the Playfair object through applyKey, which
 * then relabels all 25 grid buttons from getValue. Confirming with ButtonKC either rejects an
 * empty key or keeps it. It then asks whether to save the key in the shared preferences and hands
 * over to Machine with the configured flag set.
 */
package com.zalterel.playfair;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalterel.playfair.simulator.Playfair;

public class Configuration extends Activity implements View.OnClickListener, View.OnKeyListener, TextWatcher {
	private EditText tpassw;
	private Playfair playfair = null;
	private static int[] ids = { R.id.Button11, R.id.Button12, R.id.Button13, R.id.Button14, R.id.Button15, R.id.Button21, R.id.Button22, R.id.Button23, R.id.Button24,
			R.id.Button25, R.id.Button31, R.id.Button32, R.id.Button33, R.id.Button34, R.id.Button35, R.id.Button41, R.id.Button42, R.id.Button43, R.id.Button44,
			R.id.Button45, R.id.Button51, R.id.Button52, R.id.Button53, R.id.Button54, R.id.Button55 };

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.configure);
		playfair = Playfair.getInstancia();
		Button button = findViewById(R.id.ButtonKC);
		button.setOnClickListener(this);
		tpassw = findViewById(R.id.text_passw);
		tpassw.setMovementMethod(new ScrollingMovementMethod());
		tpassw.addTextChangedListener(this);
		tpassw.setOnKeyListener(this);
		char letter;
		for (int i = 0; i < ids.length; i++) {
			Button cell = findViewById(ids[i]);
			letter = playfair.getValue(i);
			cell.setText(letter == 'I' ? "I/J" : String.valueOf(letter));
		}
		// The watcher is already attached, so this setText also fires afterTextChanged and
		// reapplies the loaded key.
		tpassw.setText(playfair.getKey());
		tpassw.clearFocus();
	}

	private void applyKey(String cad) {
		char letter;
		playfair.setKey(cad);
		for (int i = 0; i < ids.length; i++) {
			Button cell = findViewById(ids[i]);
			letter = playfair.getValue(i);
			cell.setText(letter == 'I' ? "I/J" : String.valueOf(letter));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ButtonKC:
			if (tpassw.getText().toString().isEmpty()) {
				// Putting the default key back also runs afterTextChanged, so the grid is redrawn
				// for it before the alert shows.
				tpassw.setText("Playfair");
				Message.showAlert(this, getResources().getText(R.string.errorPass));
			} else {
				playfair.setKey(tpassw.getText().toString());
				new Message(this, getResources().getText(R.string.questionSave)) {
					@Override
					public void acceptQuestion() {
						SharedPreferences settings = getSharedPreferences(Machine.PREFS_NAME, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("key", playfair.getKey());
						editor.commit();
						Bundle b = new Bundle();
						// Machine reads this flag and skips loading the stored key, so it does not
						// replace the key set just above.
						b.putBoolean("configured", true);
						startActivity(new Intent(Configuration.this, Machine.class).putExtras(b));
						finish();
					}

					@Override
					public void cancelQuestion() {
						Bundle b = new Bundle();
						b.putBoolean("configured", true);
						startActivity(new Intent(Configuration.this, Machine.class).putExtras(b));
						finish();
					}
				};
			}
			break;
		}
	}

	@Override
	public boolean onKey(View v, int key, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && event.isPrintingKey()) {
			applyKey(tpassw.getText().toString());
		}
		// Returning false leaves the event unconsumed so the field still handles the key itself.
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		applyKey(tpassw.getText().toString());
	}
}
