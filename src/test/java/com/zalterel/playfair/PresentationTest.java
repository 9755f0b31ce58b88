/*
 * Tests the start button of Presentation against the preferences named CONF_NAME. When "ID" is
 * absent, a questionInit dialog appears. Accepting it stores a random four-letter key, and
 * declining stores "Playfair". Both answers also store "ID" as CONF_NAME and start Machine, which
 * loads the stored key into the Playfair singleton. Closing the dialog without answering stores
 * nothing and starts nothing. When "ID" is already present, no question appears and Machine starts
 * directly.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalterel.playfair.simulator.Playfair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(Presentation.CONF_NAME, Context.MODE_PRIVATE);

	/**
	 * Builds the screen and presses bstart. The caller then inspects the dialog or the started
	 * activity.
	 */
	private Presentation pressStart() {
		Presentation screen = Robolectric.buildActivity(Presentation.class).setup().get();
		screen.findViewById(R.id.bstart).performClick();
		return screen;
	}

	/** Opens the activity that the screen started, as Android would. */
	private void openNext(Presentation screen) {
		// Building Machine from this intent runs its key loading, which the callers then check
		// through the singleton.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(Machine.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		Robolectric.buildActivity(Machine.class, next).setup();
	}

	private AlertDialog question() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getText(R.string.questionInit),
				shadowOf(dialog).getMessage());
		return dialog;
	}

	@Test
	public void firstRunAcceptStoresRandomKey() {
		Presentation screen = pressStart();
		question().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's posted work finish before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		String key = prefs.getString("key", null);
		assertEquals(Presentation.CONF_NAME, prefs.getString("ID", null));
		// Passing the key as the failure message shows the value that failed the pattern.
		assertTrue(key, key.matches("[A-Z]{4}"));
		openNext(screen);
		assertEquals(key, Playfair.getInstancia().getKey());
	}

	@Test
	public void firstRunCancelStoresPlayfair() {
		Presentation screen = pressStart();
		question().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Presentation.CONF_NAME, prefs.getString("ID", null));
		assertEquals("Playfair", prefs.getString("key", null));
		openNext(screen);
	}

	@Test
	public void firstRunDialogClosedStoresNothing() {
		Presentation screen = pressStart();
		// cancel() closes the dialog without pressing either button.
		question().cancel();
		assertFalse(prefs.contains("ID"));
		assertFalse(prefs.contains("key"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void laterRunOpensMachineWithStoredKey() {
		prefs.edit().putString("ID", Presentation.CONF_NAME).putString("key", "Zebra").commit();
		Presentation screen = pressStart();
		// A null dialog shows that no question was asked on a later run.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		openNext(screen);
		assertEquals("Zebra", Playfair.getInstancia().getKey());
	}
}
