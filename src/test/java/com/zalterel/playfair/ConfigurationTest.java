/*
 * Tests the Configuration activity under Robolectric by editing its password field, reading the
 * labels of its 25 square buttons and pressing the key-confirm button. The constructor sets the
 * shared Playfair singleton's key before building the activity, so the field starts out holding
 * "Playfair". Tests then answer the save question dialog and check the Machine intent that gets
 * started, the stored "key" preference and the singleton's key.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.zalterel.playfair.simulator.Playfair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
	private final Configuration config;
	private final EditText passw;
	private final SharedPreferences prefs;

	public ConfigurationTest() {
		// This must run before setup, because the activity fills its field from the singleton
		// (editingRelabelsTheSquare expects "Playfair").
		Playfair.getInstancia().setKey("Playfair");
		config = Robolectric.buildActivity(Configuration.class).setup().get();
		passw = config.findViewById(R.id.text_passw);
		prefs = config.getSharedPreferences(Machine.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Looks up the button ids Button11 through Button55 by name, row by row, and joins their
	 * labels with spaces. The trim drops the trailing space.
	 */
	private String square() {
		StringBuilder labels = new StringBuilder();
		for (int row = 1; row <= 5; row++)
			for (int col = 1; col <= 5; col++)
				labels.append(((Button) config.findViewById(config.getResources()
						.getIdentifier("Button" + row + col, "id", config.getPackageName()))).getText()).append(' ');
		return labels.toString().trim();
	}

	private Intent acceptKey(String key, int button) {
		passw.setText(key);
		config.findViewById(R.id.ButtonKC).performClick();
		// The confirm button must have shown the save question, otherwise the message check fails.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(config.getText(R.string.questionSave), shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the dialog click posted before the started activity
		// is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(config).getNextStartedActivity();
		assertEquals(Machine.class.getName(), next.getComponent().getClassName());
		// Both answers start Machine with configured=true and finish this screen. Only the stored
		// preference differs.
		assertTrue(next.getBooleanExtra("configured", false));
		assertTrue(config.isFinishing());
		return next;
	}

	@Test
	public void editingRelabelsTheSquare() {
		assertEquals("Playfair", passw.getText().toString());
		assertEquals("P L A Y F I/J R B C D E G H K M N O Q S T U V W X Z", square());
		passw.setText("Jam");
		assertEquals("I/J A M B C D E F G H K L N O P Q R S T U V W X Y Z", square());
		// Typing alone changes the singleton's key, with no confirm needed.
		assertEquals("Jam", Playfair.getInstancia().getKey());
	}

	@Test
	public void keyReleaseSetsTheKey() {
		Playfair.getInstancia().setKey("Zebra");
		passw.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// On a key release the field's text ("Playfair") replaces the key "Zebra" that was set
		// directly.
		assertEquals("Playfair", Playfair.getInstancia().getKey());
	}

	@Test
	public void emptyKeyFallsBackToPlayfair() {
		passw.setText("");
		config.findViewById(R.id.ButtonKC).performClick();
		assertEquals(config.getText(R.string.errorPass), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("Playfair", passw.getText().toString());
		assertEquals("Playfair", Playfair.getInstancia().getKey());
		// An empty key shows the errorPass alert, puts "Playfair" back into both the field and the
		// singleton, and keeps the activity open.
		assertFalse(config.isFinishing());
	}

	@Test
	public void acceptStoresTheKey() {
		Intent next = acceptKey("Jam", AlertDialog.BUTTON_POSITIVE);
		assertEquals("Jam", prefs.getString("key", null));
		// Machine started with the configured extra keeps the singleton's "Jam".
		Robolectric.buildActivity(Machine.class, next).setup();
		assertEquals("Jam", Playfair.getInstancia().getKey());
	}

	@Test
	public void cancelKeepsTheStoredKey() {
		acceptKey("Zebra", AlertDialog.BUTTON_NEGATIVE);
		// The negative answer writes no preference but still leaves the typed key in the
		// singleton.
		assertFalse(prefs.contains("key"));
		assertEquals("Zebra", Playfair.getInstancia().getKey());
	}
}
