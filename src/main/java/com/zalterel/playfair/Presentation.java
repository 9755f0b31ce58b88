/*
 * Splash screen whose start button routes to Machine, asking on the first run whether to begin
 * with a random key or the default Playfair key. The first run is detected by the ID entry in the
 * shared preferences file, which is written together with the chosen key.
 */
package com.zalterel.playfair;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalterel.playfair.simulator.Playfair;

public class Presentation extends Activity {
	public static final String CONF_NAME = "Playfair.min";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		TextView tv = findViewById(R.id.textView1);
		tv.setTypeface(ResourcesCompat.getFont(this, R.font.ye_olde_oak));
		Button start = findViewById(R.id.bstart);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initializeValues();
			}
		});
	}

	private void initializeValues() {
		SharedPreferences settings = getSharedPreferences(CONF_NAME, MODE_PRIVATE);
		// Declared final because the anonymous Message subclass uses it.
		final SharedPreferences.Editor editor;
		String id = settings.getString("ID", null);
		Playfair.getRandomKey();
		// A missing or empty ID means first run. The ID is only staged in the editor and reaches
		// disk with the key when a dialog button calls commit, so if the dialog is closed without
		// either button the next start asks again.
		if (id == null || id.length() == 0) {
			editor = settings.edit();
			editor.putString("ID", CONF_NAME);
			new Message(this, getResources().getText(R.string.questionInit)) {

				@Override
				public void acceptQuestion() {
					editor.putString("key", Playfair.getRandomKey());
					editor.commit();
					finish();
					startActivity(new Intent(Presentation.this, Machine.class));

				}

				@Override
				public void cancelQuestion() {
					editor.putString("key", "Playfair");
					editor.commit();
					finish();
					startActivity(new Intent(Presentation.this, Machine.class));
				}
			};
		} else {
			finish();
			startActivity(new Intent(Presentation.this, Machine.class));
		}
	}

}
