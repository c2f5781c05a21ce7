/*
 * Click handler that only cancels the AlertDialog it was built with, so nothing in the activity's
 * puzzle, money or progress changes.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class ThirdDialogCancelListenerThree implements View.OnClickListener {
    final ThirdActivity activity;
    private final AlertDialog dialog;

    ThirdDialogCancelListenerThree(ThirdActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
