/*
 * Handles a confirm button on a level-one dialog. It charges 10 matches, marks the puzzle solved
 * and counts it, saves the session, closes the dialog and shows the solution.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener
{
	final EasyActivity activity;
	private final AlertDialog dialog;
	
	ConfirmDialogListener(EasyActivity activity, AlertDialog d)
	{
		this.activity = activity;
		this.dialog = d;
	}
	
	
	@Override
	public void onClick(View view)
	{
		EasyActivity.money = EasyActivity.money - 10;
		activity.moneyText.setText(EasyActivity.money + "火柴");
		// Once isRight is true, EasyButtonListener shows the answer on later point presses without
		// charging again.
		activity.isRight = true;
		EasyActivity.easyNumber = EasyActivity.easyNumber + 1;
		activity.easyText.setText("LV1 " + EasyActivity.easyNumber);
		activity.forwardButton.setVisibility(View.VISIBLE);
		activity.saveSession();
		this.dialog.cancel();
		activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.open));
		activity.showNumbers(EasyActivity.rightNumbers);

	}
}
