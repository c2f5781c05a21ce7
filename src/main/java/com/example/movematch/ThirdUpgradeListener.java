/*
 * Buys the answer to the level-three puzzle: shows the solution, charges 35 matches, marks the
 * puzzle solved, raises the level counter, reveals forward and saves the state.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class ThirdUpgradeListener implements View.OnClickListener {
    final ThirdActivity activity;
    private final AlertDialog dialog;

    ThirdUpgradeListener(ThirdActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showDigits(activity.solutionDigits);
        // The 35 charged equals the threshold ThirdButtonListener checks before offering the
        // answer, so 40 matches leave 5.
        activity.money -= 35;
        activity.moneyText.setText(activity.money + "火柴");
        activity.solved = true;
        activity.levelCount++;
        activity.hardText.setText("LV3 " + activity.levelCount);
        activity.forwardButton.setVisibility(View.VISIBLE);
        activity.saveState();
        dialog.cancel();
        activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.open));
    }
}
