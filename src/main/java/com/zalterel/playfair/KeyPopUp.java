/*
 * Shows a centered popup with a spinner of letterKeys entries as soon as it is constructed.
 * Pressing the accept button closes it and passes the spinner's selected position to
 * processSelectedItem, which a subclass supplies.
 */
package com.zalterel.playfair;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;

public abstract class KeyPopUp implements View.OnClickListener{
	private View layout =null;
	private PopupWindow pw=null;
	private Spinner spKeys;
	public KeyPopUp(Context c) {
		LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.pop_keys, null);
		// The last argument makes the popup focusable so the spinner and button can take input.
		pw = new PopupWindow (layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.showAtLocation (layout, Gravity.CENTER, 0, 0);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource (c, R.array.letterKeys, R.layout.spinner_item);
		spKeys = layout.findViewById (R.id.spKeys);
		spKeys.setAdapter(adapter);
		Button aceptar = layout.findViewById (R.id.acceptKey);
		aceptar.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int index = spKeys.getSelectedItemPosition();
		// The popup is dismissed before the callback, so the subclass sees it already closed.
		pw.dismiss();
		processSelectedItem(index);
	}

	public abstract void processSelectedItem(int i);
	
	
}
