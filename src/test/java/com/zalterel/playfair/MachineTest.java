/*
 * Drives a fresh Machine activity by clicking its letter buttons and controls, then reading the
 * text_cypher output. The tests cover enciphering with a filler between doubled letters, and the
 * three controls that choose between enciphering and deciphering along with the switch image they
 * set. They also cover sharing through a chooser and the clipboard, the key button that opens
 * Configuration, and how the configured extra decides whether a stored key replaces the
 * singleton's key.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalterel.playfair.simulator.Playfair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** With no stored key, Machine uses "Playfair": P L A Y F / I R B C D / E G H K M / N O Q S T / U V W X Z. */
@RunWith(RobolectricTestRunner.class)
public class MachineTest {
	private final Machine machine = Robolectric.buildActivity(Machine.class).setup().get();

	/**
	 * Clicks the Button<letter> found by name for each character and returns the whole output. The
	 * output builds up across calls, and type("") only reads it.
	 */
	private String type(String letters) {
		for (char c : letters.toCharArray())
			machine.findViewById(machine.getResources().getIdentifier("Button" + c, "id", machine.getPackageName()))
					.performClick();
		return ((TextView) machine.findViewById(R.id.text_cypher)).getText().toString();
	}

	/**
	 * Types HE so there is output, clicks the control, then checks that the output is cleared and
	 * the switch shows the expected drawable.
	 */
	private void assertMode(int control, int image) {
		type("HE");
		machine.findViewById(control).performClick();
		assertEquals("", type(""));
		ImageButton switchCD = machine.findViewById(R.id.switchCD);
		assertEquals(image, shadowOf(switchCD.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lettersAreEncipheredWithFillerBetweenDoubles() {
		// H and E are both in row E G H K M, so each shifts right: H becomes K and E becomes G.
		assertEquals("KG", type("HE"));
		// The doubled L splits into LX and LO. LX forms a rectangle: L becomes Y and X becomes V.
		// LO shares a column, so each moves down: L becomes R and O becomes V. These are appended
		// after KG.
		assertEquals("KGYVRV", type("LLO"));
	}

	@Test
	public void eachControlFlipsTheMode() {
		type("HE");
		// Clicking radioCipher while already enciphering neither clears KG nor changes the mode.
		machine.findViewById(R.id.radioCipher).performClick();
		assertEquals("KGYVRV", type("LLO"));
		assertMode(R.id.switchCD, R.drawable.switch_decipher);
		// Deciphering keeps the filler X in HELXLO.
		assertEquals("HELXLO", type("KGYVRV"));
		assertMode(R.id.radioCipher, R.drawable.switch_cipher);
		assertEquals("KGYVRV", type("HELLO"));
		assertMode(R.id.radioDecipher, R.drawable.switch_decipher);
		// In decipher mode LL is shifted left as a same-row pair, giving PP, and no filler is
		// inserted.
		assertEquals("PP", type("LL"));
	}

	@Test
	public void shareSendsAndCopiesTheText() {
		type("HELLO");
		machine.findViewById(R.id.shared).performClick();
		// One click shows the copy_cipher alert, starts a chooser around a text/plain SEND intent
		// and puts the same text on the clipboard.
		assertEquals(machine.getText(R.string.copy_cipher), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Intent chooser = shadowOf(machine).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(machine.getText(R.string.share_subject), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("KGYVRV", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		ClipboardManager cb = (ClipboardManager) machine.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("KGYVRV", cb.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void keyButtonOpensConfiguration() {
		machine.findViewById(R.id.ButtonKC).performClick();
		assertEquals(Configuration.class.getName(), shadowOf(machine).getNextStartedActivity().getComponent().getClassName());
		// The key button starts Configuration and finishes Machine.
		assertTrue(machine.isFinishing());
	}

	@Test
	public void configuredKeepsTheSharedKey() {
		RuntimeEnvironment.getApplication().getSharedPreferences(Machine.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("key", "Zebra").commit();
		Playfair.getInstancia().setKey("Jam");
		// With configured=true, Machine keeps the singleton's "Jam" and ignores the stored key.
		// Without the extra, it loads "Zebra".
		Robolectric.buildActivity(Machine.class, new Intent().putExtra("configured", true)).setup();
		assertEquals("Jam", Playfair.getInstancia().getKey());
		Robolectric.buildActivity(Machine.class).setup();
		assertEquals("Zebra", Playfair.getInstancia().getKey());
	}
}
