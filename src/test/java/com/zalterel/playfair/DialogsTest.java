/*
 * Checks the dialog helpers on a Presentation activity: a KeyPopUp popup with a letter spinner, a
 * Message question whose accept and cancel overrides are called, and the single-button
 * Message.showAlert. The anonymous overrides write into the answer and selected fields, so the
 * tests assert on what was called and in what order.
 */
package com.zalterel.playfair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final Activity activity = Robolectric.buildActivity(Presentation.class).setup().get();
	private String answer = "";
	/**
	 * This sentinel lies outside the spinner's index range, so the popup test fails if
	 * processSelectedItem is never called.
	 */
	private int selected = -2;

	/**
	 * Each call builds and shows a new question. The overrides append, so answer records the order
	 * of the replies.
	 */
	private Message question() {
		return new Message(activity, "Sure?") {
			@Override
			public void acceptQuestion() {
				answer += "accept ";
			}

			@Override
			public void cancelQuestion() {
				answer += "cancel ";
			}
		};
	}

	/**
	 * Clicks a button on the newest dialog, idles the main looper so the dismissal runs, and
	 * checks that the dialog closed.
	 */
	private void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void popupHandsOnTheSelectedLetter() {
		new KeyPopUp(activity) {
			@Override
			public void processSelectedItem(int i) {
				selected = i;
			}
		};
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View layout = popup.getContentView();
		Spinner keys = layout.findViewById(R.id.spKeys);
		assertEquals(25, keys.getCount());
		assertEquals("K", keys.getItemAtPosition(9).toString());
		keys.setSelection(9);
		layout.findViewById(R.id.acceptKey).performClick();
		assertEquals(9, selected);
		assertFalse(popup.isShowing());
	}

	@Test
	public void questionCallsTheChosenAnswer() {
		question();
		assertEquals("Sure?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		question();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("accept cancel ", answer);
	}

	@Test
	public void alertHasOneAcceptButton() {
		Message.showAlert(activity, "Done");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Done", shadowOf(dialog).getMessage());
		// The negative button exists but is hidden, so the alert offers only Accept.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals("Accept", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(AlertDialog.BUTTON_POSITIVE);
		// The alert's button does not reach the Message question overrides, so answer stays empty.
		assertEquals("", answer);
	}
}
