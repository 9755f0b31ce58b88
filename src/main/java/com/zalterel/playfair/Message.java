/*
 * Builds and immediately shows a two-button dialog from inside its constructor, so callers just
 * create an anonymous subclass with acceptQuestion and cancelQuestion. showAlert is the one-button
 * form with no result.
 */
package com.zalterel.playfair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class Message extends AlertDialog.Builder {
	public Message(Context ctx, CharSequence msg) {
		super(ctx);
		setMessage(msg);
		// Accept runs acceptQuestion and cancel runs cancelQuestion; the dialog closes either way.
		setPositiveButton(ctx.getResources().getText(R.string.accept), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int id) {
				acceptQuestion();
			}
		});
		setNegativeButton(ctx.getResources().getText(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int id) {
				cancelQuestion();
			}
		});
		AlertDialog alert = create();

		alert.setIcon(R.drawable.ic_launcher);
		// show does not block, so the constructor returns before the user answers.
		alert.show();
	}

	public static void showAlert(Context ctx, CharSequence msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
		alertDialog.setMessage(msg);
		// The empty handler only lets the button close the dialog; showAlert returns at once and
		// does not wait for it.
		alertDialog.setButton(ctx.getResources().getText(R.string.accept), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDialog.setIcon(R.drawable.ic_launcher);
		alertDialog.show();
	}

	public abstract void acceptQuestion();

	public abstract void cancelQuestion();

}
