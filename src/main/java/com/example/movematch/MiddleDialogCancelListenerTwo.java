/*
 * Click handler that dismisses the AlertDialog it was built with via cancel, changing none of the
 * activity's puzzle, money or progress state.
 */
package com.example.movematch;

import android.app.AlertDialog;
import android.view.View;

class MiddleDialogCancelListenerTwo implements View.OnClickListener {
    final MiddleActivity activity;
    private final AlertDialog dialog;

    MiddleDialogCancelListenerTwo(MiddleActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
