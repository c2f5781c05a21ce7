/*
 * Runs the level-three screen: it deals a true equation of two-digit numbers, moves one match to
 * break it, lets the player drag matches on a grid of image views, and pays 15 matches and one
 * level count once the board reads as a true equation again. generatePuzzle fills puzzleDigits and
 * solutionDigits, and setupPuzzle draws them and makes one move chosen from the tables through
 * buildSlots. readBoard turns the visible segments back into digits for both dealing and
 * checkAnswer. The touch handler, the puzzle code and the button listener share the static grid,
 * drag state and counters. Counters go to the "session" preferences through saveState, while
 * onPause stores the board and the solved flag in this activity's own preferences for onCreate to
 * restore.
 */
package com.example.movematch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Level-three matchstick puzzle on level two's board. The puzzle is held wholly in puzzleDigits:
 * setupPuzzle moves one match within the digits themselves, so showing puzzleDigits draws the
 * puzzle as dealt.
 */
public class ThirdActivity extends Activity implements View.OnTouchListener
{
	/**
	 * By digit, the segments a match may be added to, the segments one may be taken from, and each
	 * taken segment's target in the same digit (101: any slot). These are level two's tables, and
	 * every move they allow leaves each symbol a valid digit.
	 */
	private static final int[][]	SLOTS	= { { 0 }, { 3 }, {}, { 1 }, {}, { 2, 4 }, { 2 }, {}, {}, { 4 } },
									FROM	= { { 2, 4 }, {}, { 4 }, { 5, 2 }, {}, { 1 }, { 0, 4 }, { 3 }, { 0, 2, 4 }, { 0, 2 } },
									TO		= { { 0, 0 }, {}, { 5 }, { 4, 1 }, {}, { 2 }, { 2, 101 }, { 101 }, { 101, 101, 101 }, { 4, 101 } };
	/**
	 * slotCount and moveCount say how much of slotPositions and moveFrom/moveTo the last
	 * buildSlots filled; dropRow and dropCol are where the moved match last landed.
	 */
	private static int			slotCount, moveCount, dropRow, dropCol;
	/**
	 * dragging is 1 while a match rests away from its start; being static it outlives the
	 * activity, so onCreate resets it.
	 */
	static int					startRow, startCol, dragging = 0;
	static int					money, levelCount;
	private static int			easyCount, midCount;
	/** Rows 0 to 5 are the six digits in segment order; row 6 holds the operator match at column 0. */
	static ImageView[][]		matchGrid		= new ImageView[7][7];
	/** Tens and ones of the three numbers, then the sign at index 6, where 0 is plus and 1 minus. */
	static int[]				puzzleDigits	= new int[7], solutionDigits = new int[7];
	/**
	 * Positions are coded as 10 * row + column; at most 13 slots and 19 moves are ever filled,
	 * well under 43.
	 */
	private static int[]		slotPositions	= new int[43], moveFrom = new int[43], moveTo = new int[43];
	private static ImageView	operatorImage, dragImage;

	private RelativeLayout		rootLayout;
	boolean						solved;
	Button						pointButton, forwardButton;
	TextView					moneyText, hardText;
	double						distance		= 256;
	int							nearestRow, nearestCol;
	private View.OnClickListener	buttonListener	= new ThirdButtonListener(this);

	@Override
	@SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
	public boolean onTouch(View view, MotionEvent event)
	{
		// As on level two: a press within 80 pixels lifts a match, or the one already moved, and a
		// release drops it on the nearest empty segment or sends it back to its start.
		int xPos = (int) event.getX();
		int yPos = (int) event.getY();

		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			if (dragging == 0)
			{
				// Looks only among shown matches, so a press can lift a match but never an empty
				// segment.
				findNearest(xPos, yPos, View.VISIBLE);
				if (distance < 80)
				{
					startRow = nearestRow;
					startCol = nearestCol;
					matchGrid[startRow][startCol].setVisibility(View.INVISIBLE);
					moveDragImage(xPos, yPos, View.VISIBLE);
				}
			}
			else
			{
				// The press position is not checked here: any press lifts the match that was just
				// dropped, while startRow and startCol still name the place it first came from.
				matchGrid[dropRow][dropCol].setVisibility(View.INVISIBLE);
				moveDragImage(xPos, yPos, View.VISIBLE);
			}
			break;

			case MotionEvent.ACTION_MOVE:
			// Keeps the current visibility, so a move with nothing lifted only shifts the hidden
			// drag image.
			moveDragImage(xPos, yPos, dragImage.getVisibility());
			break;

			case MotionEvent.ACTION_UP:
			if (dragImage.getVisibility() == View.VISIBLE)
			{
				dragImage.setVisibility(View.INVISIBLE);
				// Searches empty segments, which include the lifted match's own start, so a drop
				// near the start puts it back.
				findNearest(xPos, yPos, View.INVISIBLE);
				if (distance < 80)
				{
					dropRow = nearestRow;
					dropCol = nearestCol;
					matchGrid[dropRow][dropCol].setVisibility(View.VISIBLE);
					// Example: lifting the match at row 2, column 1 and dropping it at row 2,
					// column 4 sets dragging to 1; lifting it again and dropping it at row 2,
					// column 1 sets it back to 0.
					dragging = (startRow == dropRow & startCol == dropCol) ? 0 : 1;
				}
				else
				{
					// A miss returns the match to its first start, even when it had already been
					// dropped elsewhere before this drag.
					matchGrid[startRow][startCol].setVisibility(View.VISIBLE);
					dragging = 0;
				}
			}
			// solved keeps the 15-match reward and the LV3 count to once per puzzle.
			if (!solved && checkAnswer())
			{
				showCorrectDialog();
				solved = true;
				money += 15;
				moneyText.setText(money + "火柴");
				levelCount++;
				hardText.setText("LV3: " + levelCount);
				forwardButton.setVisibility(View.VISIBLE);
				// Commits the new balance and count to "session" right away.
				saveState();
				pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
			}
			break;
		}
		return true;
	}

	/**
	 * Sets nearestRow, nearestCol and distance to the closest match whose visibility equals
	 * status; distance stays 500 when there is none.
	 */
	private void findNearest(int x, int y, int status)
	{
		distance = 500;
		int[] location = new int[2];
		// Touch coordinates are relative to rootLayout while match centres come from
		// getLocationInWindow, so the root's window offset is added; with the root at (0, 75), a
		// touch at (300, 260) is compared at (300, 335).
		rootLayout.getLocationInWindow(location);
		x += location[0];
		y += location[1];
		for (int i = 0; i < 7; i++)
		{
			// Only the first child of the operator row can be picked up or filled.
			int colCount = (i == 6) ? 1 : 7;
			for (int j = 0; j < colCount; j++)
			{
				if (matchGrid[i][j].getVisibility() == status)
				{
					matchGrid[i][j].getLocationInWindow(location);
					double xCenter = location[0] + matchGrid[i][j].getWidth() / 2;
					double yCenter = location[1] + matchGrid[i][j].getHeight() / 2;
					double distanceTemp = Math.sqrt(Math.pow(x - xCenter, 2) + Math.pow(y - yCenter, 2));
					if (distance > distanceTemp)
					{
						distance = distanceTemp;
						nearestRow = i;
						nearestCol = j;
					}
				}
			}
		}
	}

	/** Index 6 drives the plus match; rows 0 to 5 get one segment per character of the codec. */
	final void showDigits(int whichNumber[])
	{
		// Sign 0 shows the upright that turns minus into plus; any other value hides it.
		operatorImage.setVisibility(whichNumber[6] == 0 ? View.VISIBLE : View.INVISIBLE);
		for (int k = 0; k < 6; k++)
		{
			// Character j of the seven-character code drives column j: '0' hides the match and any
			// other character shows it.
			String bitString = SevenSegmentCodec.encodeDigit(whichNumber[k]);
			for (int j = 0; j < 7; j++)
				matchGrid[k][j].setVisibility(bitString.charAt(j) == '0' ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@SuppressLint("InlinedApi")
	private void moveDragImage(int xNewPosition, int yNewPosition, int status)
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = xNewPosition - (dragImage.getWidth() / 2);
		params.topMargin = yNewPosition - (dragImage.getHeight() / 2);
		params.rightMargin = -250;
		params.bottomMargin = -250;
		dragImage.setLayoutParams(params);
		dragImage.setVisibility(status);
	}

	/**
	 * Writes a true equation of two-digit numbers into puzzleDigits and solutionDigits, as level two
	 * does: total is 2 to 98 and firstPart 0 to total - 1.
	 */
	final void generatePuzzle()
	{
		// Math.random is below 1, so the product is 0 to 96 and total is 2 to 98.
		int total = 2 + (int) (Math.random() * 97);
		int firstPart = (int) (Math.random() * total);
		int secondPart = total - firstPart;
		// Half the deals read a + b = c and half c - a = b; for total 47 and firstPart 12 that is
		// 12 + 35 = 47 or 47 - 12 = 35.
		int[] numbers = (Math.random() < 0.5) ? new int[] { firstPart, secondPart, total, 0 }
				: new int[] { total, firstPart, secondPart, 1 };
		for (int k = 0; k < 3; k++)
		{
			puzzleDigits[2 * k] = numbers[k] / 10;
			puzzleDigits[2 * k + 1] = numbers[k] % 10;
		}
		puzzleDigits[6] = numbers[3];
		// The answer starts as the dealt equation; checkAnswer may later replace it with another
		// true one the player made.
		System.arraycopy(puzzleDigits, 0, solutionDigits, 0, 7);
	}

	/**
	 * Lists, for puzzleDigits, the positions (10 * row + column) where a match could be added
	 * (slotPositions) and the matches that could be taken (moveFrom), with a paired target in
	 * moveTo or 101.
	 */
	final void buildSlots()
	{
		slotCount = moveCount = 0;
		for (int k = 0; k < 6; k++)
		{
			int digit = puzzleDigits[k];
			// Example: a 9 in row 2 adds slot 24 and the moves 20 to 24 and 22 to any slot, from
			// SLOTS[9] = {4}, FROM[9] = {0, 2} and TO[9] = {4, 101}.
			for (int segment : SLOTS[digit])
				slotPositions[slotCount++] = 10 * k + segment;
			for (int j = 0; j < FROM[digit].length; j++)
			{
				moveFrom[moveCount] = 10 * k + FROM[digit][j];
				// A target below 100 is a segment in the same row; 101 is carried through so that
				// setupPuzzle picks a slot later.
				moveTo[moveCount++] = (TO[digit][j] < 100) ? 10 * k + TO[digit][j] : 101;
			}
		}
		// A plus can lose its match at 60, and a minus offers 60 as a slot.
		if (puzzleDigits[6] == 0)
		{
			moveFrom[moveCount] = 60;
			moveTo[moveCount++] = 101;
		}
		else
			slotPositions[slotCount++] = 60;
	}

	/**
	 * Moves one match of the equation in puzzleDigits and reads the board back into puzzleDigits.
	 * Deals again while no move exists or the moved equation still holds.
	 */
	final void setupPuzzle()
	{
		// Works on whatever puzzleDigits already holds, so a fresh deal must call generatePuzzle
		// first, as onCreate does.
		buildSlots();
		// Deals again until the equation has at least one empty slot and one removable match.
		while ((slotCount == 0) | (moveCount == 0))
		{
			generatePuzzle();
			buildSlots();
		}
		showDigits(puzzleDigits);
		int randomMove = (int) (Math.random() * moveCount);
		int decPosition = moveFrom[randomMove];
		// A move with target 101 puts the match on a slot drawn uniformly from slotPositions,
		// which may lie in another row or at the operator.
		int addPosition = (moveTo[randomMove] < 100) ? moveTo[randomMove]
				: slotPositions[(int) (Math.random() * slotCount)];
		matchGrid[decPosition / 10][decPosition % 10].setVisibility(View.INVISIBLE);
		matchGrid[addPosition / 10][addPosition % 10].setVisibility(View.VISIBLE);
		// Overwrites puzzleDigits with the moved equation, while solutionDigits still holds the
		// equation before the move.
		readBoard(puzzleDigits);
		// If the moved board still makes a true equation, a new one is dealt and the whole setup
		// repeats recursively.
		if (checkAnswer())
		{
			generatePuzzle();
			setupPuzzle();
		}
	}

	/**
	 * Reads rows 0 to 5 into digits through the codec, and the sign at index 6. Returns false when
	 * any row is no digit.
	 */
	private boolean readBoard(int[] digits)
	{
		boolean valid = true;
		for (int k = 0; k < 6; k++)
		{
			String bitString = "";
			for (int j = 0; j < 7; j++)
				bitString += (matchGrid[k][j].getVisibility() == View.INVISIBLE) ? "0" : "1";
			digits[k] = SevenSegmentCodec.decodeDigit(bitString);
			// Rows after an unreadable one are still read, so digits is always fully written; a
			// negative codec result marks a row as no digit.
			valid &= digits[k] >= 0;
		}
		digits[6] = (operatorImage.getVisibility() == View.VISIBLE) ? 0 : 1;
		return valid;
	}

	/** Tests the board's equation; on success it copies the player's digits into solutionDigits. */
	private boolean checkAnswer()
	{
		int number[] = new int[7];
		// An unreadable row fails at once, so a negative digit is never used as a number.
		if (!readBoard(number))
			return false;
		// Example: the digits 1, 2, 3, 5, 4, 7 give 12, 35 and 47, and with plus 12 + 35 = 47
		// passes.
		int first = number[0] * 10 + number[1], second = number[2] * 10 + number[3], result = number[4] * 10 + number[5];
		if ((number[6] == 0) ? first + second != result : first - second != result)
			return false;
		// The player's board replaces the answer, so a different true equation is what onPause
		// stores and onCreate shows once solved.
		System.arraycopy(number, 0, solutionDigits, 0, 7);
		return true;
	}

	/** Opens dialog on the shared dialog layout with two lines of text and returns its window. */
	private Window openDialog(AlertDialog dialog, String line1, String line2)
	{
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		((TextView) window.findViewById(R.id.textView1)).setText(line1);
		((TextView) window.findViewById(R.id.textView2)).setText(line2);
		return window;
	}

	/** Offers the answer for 35 matches; ThirdUpgradeListener does the buying. */
	final void showAnswerDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		Window window = openDialog(dialog, "查看答案需要35火柴！", "同意吗？");
		window.findViewById(R.id.btnok).setOnClickListener(new ThirdUpgradeListener(this, dialog));
		window.findViewById(R.id.btncanccel).setOnClickListener(new ThirdDialogCancelListener(this, dialog));
	}

	private void showCorrectDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		Window window = openDialog(dialog, "太棒了！请继续下一题", "LV3 +1     火柴  +15");
		window.findViewById(R.id.btnok).setOnClickListener(new ThirdDialogCancelListenerTwo(this, dialog));
		window.findViewById(R.id.btncanccel).setVisibility(View.INVISIBLE);
	}

	/** Shown when the balance is below the 35-match cost, and reports the current money. */
	final void showNotEnoughDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		Window window = openDialog(dialog, "您的火柴不够，需要35火柴！", "现有" + money + "火柴");
		window.findViewById(R.id.btnok).setOnClickListener(new ThirdDialogCancelListenerThree(this, dialog));
		window.findViewById(R.id.btncanccel).setVisibility(View.INVISIBLE);
	}

	/** Writes the counters to the "session" file that MenuActivity reads. */
	final void saveState()
	{
		SharedPreferences.Editor editor = getSharedPreferences("session", MODE_PRIVATE).edit();
		editor.putInt("money", money);
		// The level-one and level-two counters came in as extras and go back unchanged, so each
		// save rewrites all four keys.
		editor.putInt("easyNumber", easyCount);
		editor.putInt("midNumber", midCount);
		editor.putInt("hardNumber", levelCount);
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sceond);
		// Needs the four counter extras that MenuButtonListener puts.
		Bundle bundle = this.getIntent().getExtras();
		money = bundle.getInt("money");
		easyCount = bundle.getInt("easyNumber");
		midCount = bundle.getInt("midNumber");
		levelCount = bundle.getInt("hardNumber");

		moneyText = (TextView) findViewById(R.id.money);
		moneyText.setText(money + "火柴");
		((TextView) findViewById(R.id.easyNumber)).setText("LV1: " + easyCount);
		((TextView) findViewById(R.id.midNumber)).setText("LV2: " + midCount);
		hardText = (TextView) findViewById(R.id.hardNumber);
		hardText.setText("LV3: " + levelCount);

		findViewById(R.id.second2).setBackgroundDrawable(getResources().getDrawable(R.drawable.matchnumber));
		int[] rowIds = { R.id.NumberSecond1, R.id.NumberSecond2, R.id.NumberSecond3, R.id.NumberSecond4,
				R.id.NumberSecond5, R.id.NumberSecond6, R.id.NumberSecond7 };
		for (int i = 0; i < 7; i++)
		{
			RelativeLayout row = (RelativeLayout) findViewById(rowIds[i]);
			// The column index is the child order, which follows the codec's segment order.
			for (int j = 0; j < row.getChildCount(); j++)
				matchGrid[i][j] = (ImageView) row.getChildAt(j);
		}
		operatorImage = (ImageView) findViewById(R.id.matchsecond22);
		dragImage = (ImageView) findViewById(R.id.matchm);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		// Drag state is static and outlives the activity, so it is reset here; 99 puts the start
		// outside the seven-by-seven grid.
		dragging = 0;
		startRow = 99;
		startCol = 99;
		rootLayout.setOnTouchListener(this);
		pointButton = (Button) findViewById(R.id.point);
		forwardButton = (Button) findViewById(R.id.forward);
		for (int id : new int[] { R.id.point, R.id.reset, R.id.hard, R.id.forward })
			findViewById(id).setOnClickListener(buttonListener);

		// The puzzle, its answer and the solved flag come back from this activity's own preferences.
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		solved = sp.getBoolean("isright", false);
		for (int k = 0; k < 7; k++)
		{
			puzzleDigits[k] = sp.getInt("number" + k, 0);
			solutionDigits[k] = sp.getInt("rightnumber" + k, 0);
		}
		// The "is" flag is written only by onPause, so its absence means nothing has been stored
		// yet.
		if (!sp.getBoolean("is", false))
		{ // A first start deals as forward does.
			generatePuzzle();
			setupPuzzle();
		}
		else if (solved)
		{
			showDigits(solutionDigits);
			forwardButton.setVisibility(View.VISIBLE);
			pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
		}
		else
			showDigits(puzzleDigits);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Runs on every pause, so leaving for the menu or anywhere else stores the digits and the
		// solved flag, not the grid itself.
		SharedPreferences.Editor ed = getPreferences(MODE_PRIVATE).edit();
		ed.putBoolean("isright", solved);
		for (int k = 0; k < 7; k++)
		{
			ed.putInt("number" + k, puzzleDigits[k]);
			ed.putInt("rightnumber" + k, solutionDigits[k]);
		}
		ed.putBoolean("is", true);
		ed.commit();
	}
}
