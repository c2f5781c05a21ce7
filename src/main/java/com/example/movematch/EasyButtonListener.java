/*
 * Handles the level-one screen's buttons by reading and changing EasyActivity's static puzzle
 * state. The point button shows the answer for free once the puzzle is solved. Otherwise it opens
 * a hint dialog when at least 10 matches remain, or a not-enough dialog. Reset redraws the puzzle,
 * hard closes the screen, and forward starts a new puzzle only after a solve.
 */
package com.example.movematch;

import android.view.View;

class EasyButtonListener implements View.OnClickListener
{
	final EasyActivity activity;
	
	
	
	EasyButtonListener(EasyActivity activity)
	{
		this.activity = activity;
	}
	
	
	
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.point)
			if (!this.activity.isRight)
			{
				if (EasyActivity.money < 10)
				{
					activity.showNotEnoughDialog();
				}

				else
					activity.showHintDialog();
			}
			else
				activity.showNumbers(EasyActivity.rightNumbers);
		else if (view.getId() == R.id.reset)
		{
			activity.showNumbers(EasyActivity.numbers);
			// Positions encode 10*row + column. Hiding the removed match and showing the added one
			// rebuilds the puzzle as it was first set up.
			EasyActivity.matchViews[EasyActivity.decMatchNumber / 10][EasyActivity.decMatchNumber % 10]
					.setVisibility(View.INVISIBLE);
			EasyActivity.matchViews[EasyActivity.addMatchNumber / 10][EasyActivity.addMatchNumber % 10]
					.setVisibility(View.VISIBLE);
			EasyActivity.dragstate = 0;
		}
		else if (view.getId() == R.id.hard)
			activity.finish();
		else if (view.getId() == R.id.forward && activity.isRight)
		{
			activity.isRight = false;
			EasyActivity.createEquation();
			activity.showNumbers(EasyActivity.numbers);
			activity.newPuzzle();
			EasyActivity.dragstate = 0;
			EasyActivity.lastRow = 99;
			EasyActivity.lastCol = 99;
			activity.forwardButton.setVisibility(View.INVISIBLE);
			activity.pointButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.point));
		}
	}
}
