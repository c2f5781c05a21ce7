/*
 * Routes clicks on the level-three screen's buttons to ThirdActivity by view id, working directly
 * on its fields. Hint buys or replays the answer, reset redraws the starting digits, hard closes
 * the activity, and forward builds a new puzzle only once the current one is solved.
 */
package com.example.movematch;

import android.view.View;

class ThirdButtonListener implements View.OnClickListener {
    final ThirdActivity activity;

    ThirdButtonListener(ThirdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.point) {
            if (!activity.solved) {
                // The answer costs 35 here, so 34 matches gets the not-enough dialog and 35 opens
                // the answer dialog.
                if (activity.money < 35) {
                    activity.showNotEnoughDialog();
                } else {
                    activity.showAnswerDialog();
                }
            } else {
                activity.showDigits(activity.solutionDigits);
            }
            return;
        }
        if (v.getId() == R.id.reset) {
            activity.showDigits(activity.puzzleDigits);
            activity.dragging = 0;
            return;
        }
        if (v.getId() == R.id.hard) {
            activity.finish();
        } else {
            // Any other id, or forward pressed before solving, does nothing.
            if (v.getId() != R.id.forward || !activity.solved) {
                return;
            }
            activity.solved = false;
            activity.generatePuzzle();
            activity.setupPuzzle();
            activity.showDigits(activity.puzzleDigits);
            activity.buildSlots();
            activity.dragging = 0;
            activity.startRow = 99;
            activity.startCol = 99;
            activity.forwardButton.setVisibility(View.INVISIBLE);
            activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.point));
        }
    }
}
