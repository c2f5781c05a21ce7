/*
 * Cancels its dialog when clicked and changes no game state.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener
{
	final EasyActivity activity;
	private final AlertDialog dialog;
	
	CloseDialogListener(EasyActivity activity, AlertDialog d)
	{
		this.activity = activity;
		this.dialog = d;
	}
	
	
	@Override
	public void onClick(View view)
	{
		// cancel() also runs any cancel listener registered on the dialog before dismissing it.
		this.dialog.cancel();
	}
}
