/*
 * Buys the answer to the level-two puzzle: charges 15 matches, marks the puzzle solved, raises the
 * level counter, reveals forward, saves, then shows the solution.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class MiddleUpgradeListener implements View.OnClickListener {
    final MiddleActivity activity;
    private final AlertDialog dialog;

    MiddleUpgradeListener(MiddleActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.money -= 15;
        activity.moneyText.setText(activity.money + "火柴");
        activity.solved = true;
        activity.midCount++;
        activity.midText.setText("LV2 " + activity.midCount);
        activity.forwardButton.setVisibility(View.VISIBLE);
        // Saving after the money and counter updates stores the new values, so 20 matches are
        // saved as 5.
        activity.saveState();
        dialog.cancel();
        activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.open));
        activity.showDigits(activity.solutionDigits);
    }
}
