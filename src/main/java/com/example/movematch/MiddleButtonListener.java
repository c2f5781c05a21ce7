/*
 * Routes clicks from the level-two screen's buttons to MiddleActivity by view id, reading and
 * writing its fields directly. The hint button either offers to buy the answer or replays the
 * solution, reset restores the starting puzzle, hard closes the activity, and forward loads a new
 * puzzle only after the current one is solved.
 */
package com.example.movematch;

import android.view.View;

class MiddleButtonListener implements View.OnClickListener {
    final MiddleActivity activity;

    MiddleButtonListener(MiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.point) {
            if (!activity.solved) {
                // Below 15 matches the not-enough dialog shows instead, while exactly 15 already
                // opens the answer dialog.
                if (activity.money < 15) {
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
            // Positions pack row and column as row*10+col, so a position of 23 addresses
            // matchGrid[2][3].
            activity.matchGrid[activity.decPosition / 10][activity.decPosition % 10].setVisibility(View.INVISIBLE);
            activity.matchGrid[activity.addPosition / 10][activity.addPosition % 10].setVisibility(View.VISIBLE);
            activity.dragging = 0;
            return;
        }
        if (v.getId() == R.id.hard) {
            activity.finish();
        } else {
            if (v.getId() != R.id.forward || !activity.solved) {
                return;
            }
            activity.solved = false;
            activity.setupPuzzle();
            activity.dragging = 0;
            activity.startRow = 99;
            activity.startCol = 99;
            activity.forwardButton.setVisibility(View.INVISIBLE);
            activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.point));
        }
    }
}
