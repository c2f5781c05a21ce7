/*
 * Runs the easy-level matchstick puzzle. A single-digit addition or subtraction is drawn with
 * seven-segment match images, then one match is moved to break it, and the player drags one match
 * to make a true equation again. newPuzzle chains createEquation, showNumbers and collectMatches,
 * then applies a random move encoded as row*10+col. onTouch uses findNearest and moveDragMatch to
 * pick up and drop matches, and it calls isSolved after each release. Board state lives in static
 * fields and goes to this activity's own preferences, while money and solve counts go to the
 * shared "session" file.
 */
package com.example.movematch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/*
 * 
 * 玩法说明：拖动火柴使加减等式成立
 * 
 * 初始设置： 根据随机数设置题目
 *
 * ***/

public class EasyActivity extends Activity implements View.OnTouchListener {

	/**
	 * Digit containers: rows 0 to 2 each hold seven match views, and row 3 holds one view at child
	 * 0.
	 */
	private RelativeLayout[] rows = new RelativeLayout[4];
	/**
	 * Match views indexed [row][col]. Elsewhere a position is encoded as row*10+col, so 30 is
	 * matchViews[3][0], the only filled slot in row 3.
	 */
	static ImageView[][] matchViews = new ImageView[4][7];
	private static ImageView signMatch;
	private static ImageView dragMatch;
	private RelativeLayout rootLayout;
	/**
	 * Scratch centres written by findNearest; only indices [0..3][0..6] are ever used.
	 */
	private double[][] centerX = new double[44][44];
	private double[][] centerY = new double[44][44];
	/**
	 * Outputs of findNearest: the pixel distance to the closest candidate, and its row and column.
	 * bestRow and bestCol keep their old values when no view qualifies.
	 */
	double bestDistance = 256;
	int bestRow = 0;
	int bestCol = 0;
	private static int total;
	private static int num1;
	private static int num2;
	private static int addorsubtr;
	static int[] numbers = new int[4];
	static int[] rightNumbers = new int[4];
	/**
	 * Filled by collectMatches, each entry coded row*10+col. matchin lists places where a match
	 * can be added and matchout places where one can be removed. relationS runs parallel to
	 * matchout and gives the paired add position, or 101 when any matchin entry will do.
	 */
	private static int[] matchin = new int[22];
	private static int[] matchout = new int[22];
	private static int[] relationS = new int[22];
	/**
	 * 0 lets the player pick up any visible match. 1 means a match has already been moved, so the
	 * next press picks that moved match up again.
	 */
	static int dragstate = 0;
	/**
	 * Origin of the match being moved; it stays 99 until the first pickup.
	 */
	static int lastRow;
	static int lastCol;
	/**
	 * Where the moved match was last dropped.
	 */
	private static int dragRow;
	private static int dragCol;
	/**
	 * The scrambling move of the current puzzle, as row*10+col codes, saved in onPause so onCreate
	 * can rebuild the puzzle.
	 */
	static int decMatchNumber;
	static int addMatchNumber;
	private static int matchinCount;
	private static int matchoutCount;
	static int money;
	static int easyNumber;
	Button pointButton;
	TextView moneyText;
	TextView easyText;
	private Button resetButton;
	private Button hardButton;
	Button forwardButton;
	/**
	 * Becomes true once the current puzzle is solved, which blocks a second reward.
	 */
	boolean isRight;
	private TextView midText;
	private TextView hardText;
	private static int midNumber;
	private static int hardNumber;

	/**
	 * Finds the match view with visibility num whose centre is closest to (x, y). The touch point
	 * is relative to rootLayout, so rootLayout's window position is added to compare it with
	 * window centres. Example: touch (100,50) with the layout at (0,60) becomes (100,110), and a
	 * centre at (103,114) is 5 pixels away. If no view has that visibility, bestDistance stays 500
	 * and fails the callers' 80-pixel test.
	 */
	private void findNearest(int x, int y, int num) {
		int location[] = new int[2];
		rootLayout.getLocationInWindow(location);
		x += location[0];
		y += location[1];
		bestDistance = 500;
		for (int row = 0; row < 4; row++) {
			int colCount = rows[row].getChildCount();
			// Row 3 contributes only its first child.
			if (row == 3) {
				colCount = 1;
			}
			for (int col = 0; col < colCount; col++) {
				if (matchViews[row][col].getVisibility() == num) {
					location = new int[2];
					matchViews[row][col].getLocationInWindow(location);
					centerX[row][col] = location[0]
							+ matchViews[row][col].getWidth() / 2;
					centerY[row][col] = location[1]
							+ matchViews[row][col].getHeight() / 2;

					double distance = Math.sqrt(Math.pow(x - centerX[row][col],
							2) + Math.pow(y - centerY[row][col], 2));
					if (bestDistance > distance) {
						bestDistance = distance;
						bestRow = row;
						bestCol = col;
					}
				}
			}
		}
	}

	/**
	 * Draws each digit from SevenSegmentCodec's seven-character pattern of '0' and '1', one
	 * character per column, where '0' hides that match. signMatch is shown for addition
	 * (numbers[3]==0) and hidden for subtraction. matchViews[3][0] is not touched here.
	 */
	final void showNumbers(int[] numbers) {
		if (numbers[3] == 0) {
			signMatch.setVisibility(View.VISIBLE);
		} else {
			signMatch.setVisibility(View.INVISIBLE);
		}
		for (int row = 0; row < 3; row++) {
			String bitString = SevenSegmentCodec.encodeDigit(numbers[row]);
			for (int col = 0; col < 7; col++) {
				if (bitString.substring(col, col + 1).equals("0")) {
					matchViews[row][col].setVisibility(View.INVISIBLE);
				} else
					matchViews[row][col].setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("InlinedApi")
	private void moveDragMatch(int x, int y, int visible) {
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The margins centre dragMatch on the touch point.
		layoutparams.leftMargin = x - dragMatch.getWidth() / 2;
		layoutparams.topMargin = y - dragMatch.getHeight() / 2;
		layoutparams.rightMargin = -250;
		layoutparams.bottomMargin = -250;
		dragMatch.setLayoutParams(layoutparams);
		dragMatch.setVisibility(visible);
	}

	/**
	 * Builds a true equation with single-digit values. total is 2..9, num1 is 0..total-1, and num2
	 * = total-num1 is 1..total. Example: total 7 and num1 3 give 3+4=7 when addorsubtr is 0, or
	 * 7-3=4 when it is 1. rightNumbers keeps this untouched equation as the answer.
	 */
	static void createEquation() {
		total = (int) (Math.random() * 8) + 2;
		num1 = (int) (Math.random() * total);
		num2 = total - num1;
		addorsubtr = (int) (Math.random() * 2);
		if (addorsubtr == 0) {
			numbers[0] = num1;
			numbers[1] = num2;
			numbers[2] = total;
			numbers[3] = 0;
		} else {
			numbers[0] = total;
			numbers[1] = num1;
			numbers[2] = num2;
			numbers[3] = 1;
		}
		rightNumbers[0] = numbers[0];
		rightNumbers[1] = numbers[1];
		rightNumbers[2] = numbers[2];
		rightNumbers[3] = numbers[3];
	}

	// matchin: 可放入火柴的位置；matchout: 可取走火柴的位置；relationS: 对应的放入位置（>=100 表示任选）
	private void collectMatches() {
		// Counts are reset on each call, and the arrays are refilled from the current numbers.
		// Example: a 3 in row 1 adds 11 to matchin, and adds 15 and 12 to matchout paired with 14
		// and 11. A 4 has no case and adds nothing.
		matchinCount = 0;
		matchoutCount = 0;
		// Every relation starts at 101, so a removal listed without a pairing falls back to a
		// random matchin entry.
		for (int i = 0; i < 22; i++) {
			relationS[i] = 101;
		}
		for (int rows = 0; rows < 3; rows++) {
			switch (numbers[rows]) {
			case 0:
				matchin[matchinCount] = rows * 10 + 0;
				matchinCount++;
				matchout[matchoutCount] = rows * 10 + 2;
				relationS[matchoutCount] = rows * 10 + 0;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 4;
				relationS[matchoutCount] = rows * 10 + 0;
				matchoutCount++;
				break;
			case 1:
				matchin[matchinCount] = rows * 10 + 3;
				matchinCount++;
				break;
			case 2:
				matchout[matchoutCount] = rows * 10 + 4;
				relationS[matchoutCount] = rows * 10 + 5;
				matchoutCount++;
				break;
			case 3:
				matchin[matchinCount] = rows * 10 + 1;
				matchinCount++;
				matchout[matchoutCount] = rows * 10 + 5;
				relationS[matchoutCount] = rows * 10 + 4;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 2;
				relationS[matchoutCount] = rows * 10 + 1;
				matchoutCount++;
				break;
			case 5:
				matchin[matchinCount] = rows * 10 + 2;
				matchinCount++;
				matchin[matchinCount] = rows * 10 + 4;
				matchinCount++;
				matchout[matchoutCount] = rows * 10 + 1;
				relationS[matchoutCount] = rows * 10 + 2;
				matchoutCount++;
				break;
			case 6:
				matchin[matchinCount] = rows * 10 + 2;
				matchinCount++;
				matchout[matchoutCount] = rows * 10 + 0;
				relationS[matchoutCount] = rows * 10 + 2;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 4;
				matchoutCount++;
				break;
			case 7:
				matchout[matchoutCount] = rows * 10 + 3;
				matchoutCount++;
				break;
			case 8:
				matchout[matchoutCount] = rows * 10 + 0;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 2;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 4;
				matchoutCount++;
				break;
			case 9:
				matchin[matchinCount] = rows * 10 + 4;
				matchinCount++;
				matchout[matchoutCount] = rows * 10 + 0;
				relationS[matchoutCount] = rows * 10 + 4;
				matchoutCount++;
				matchout[matchoutCount] = rows * 10 + 2;
				matchoutCount++;
				break;
			}
		}
		// For an addition, position 30 becomes a removal candidate; for a subtraction it becomes
		// an add candidate.
		if (addorsubtr == 0) {
			matchout[matchoutCount] = 30;
			matchoutCount++;
		} else {
			matchin[matchinCount] = 30;
			matchinCount++;
		}
	}

	/**
	 * Regenerates the equation until at least one add and one removal position exist, then picks a
	 * random removal. The paired add position is used when relationS gives one (below 100);
	 * otherwise a random matchin entry is used. The move is applied to the displayed board.
	 */
	final void newPuzzle() {
		do {
			createEquation();
			showNumbers(numbers);
			collectMatches();
		} while (matchinCount == 0 | matchoutCount == 0);
		int randomMove = (int) (Math.random() * matchoutCount);
		decMatchNumber = matchout[randomMove];
		if (relationS[randomMove] < 100) {
			addMatchNumber = relationS[randomMove];
		} else {
			addMatchNumber = matchin[(int) (Math.random() * matchinCount)];
		}
		matchViews[decMatchNumber / 10][decMatchNumber % 10]
				.setVisibility(View.INVISIBLE);
		matchViews[addMatchNumber / 10][addMatchNumber % 10].setVisibility(View.VISIBLE);
		// If the moved board still forms a true equation, a fresh puzzle is built. isSolved has
		// just overwritten rightNumbers, and the nested createEquation resets them.
		if (isSolved()) {
			createEquation();
			showNumbers(numbers);
			collectMatches();
			newPuzzle();
		}
	}

	/**
	 * Reads the visible matches back into digits and checks the equation against the sign. Each
	 * row string starts as null, and Java concatenation turns null + "0" into "null0", so
	 * substring(4, 11) skips those four characters and keeps the seven match flags. A negative
	 * decode means the row is not a digit. On success, rightNumbers takes the player's equation.
	 */
	private boolean isSolved() {
		boolean isRightAnswer = true;
		String[] bitString = new String[7];
		int num[] = new int[7];
		for (int row = 0; row < 3; row++) {
			bitString[row] = null;
			int count = rows[row].getChildCount();
			for (int col = 0; col < count; col++) {
				if (matchViews[row][col].getVisibility() == View.INVISIBLE) {
					bitString[row] += "0";
				} else {
					bitString[row] += "1";
				}
			}
			num[row] = SevenSegmentCodec.decodeDigit(bitString[row].substring(
					4, 11));
			isRightAnswer &= num[row] >= 0;
		}
		if (isRightAnswer == false)
			return isRightAnswer;
		// A visible signMatch means addition, as set by showNumbers.
		if (signMatch.getVisibility() == View.VISIBLE) {
			if (num[0] + num[1] == num[2]) {
				isRightAnswer = true;
			} else
				isRightAnswer = false;
		} else {
			if (num[0] - num[1] == num[2]) {
				isRightAnswer = true;
			} else
				isRightAnswer = false;
		}
		if (isRightAnswer == true) {
			for (int i = 0; i < 3; i++) {
				rightNumbers[i] = num[i];
			}
			if (signMatch.getVisibility() == View.VISIBLE) {
				rightNumbers[3] = 0;
			} else {
				rightNumbers[3] = 1;
			}
		}
		return isRightAnswer;
	}

	private View.OnClickListener clickListener = new EasyButtonListener(this);

	/**
	 * Builds the hint-cost prompt from the shrew_exit_dialog layout. show() runs before
	 * setContentView replaces the content of the dialog's window.
	 */
	final void showHintDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		ImageButton okBtn = (ImageButton) window.findViewById(R.id.btnok);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		TextView textView2 = (TextView) window.findViewById(R.id.textView2);
		textView1.setText("查看答案需要10火柴！");
		textView2.setText("同意吗？");
		okBtn.setOnClickListener(new ConfirmDialogListener(this, alertDialog));

		ImageButton cancelBtn = (ImageButton) window
				.findViewById(R.id.btncanccel);
		cancelBtn.setOnClickListener(new DismissAlertListener(this, alertDialog));
	}

	/**
	 * Reports a solve with only the OK button, since the cancel button is hidden.
	 */
	private void showSuccessDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		ImageButton okBtn = (ImageButton) window.findViewById(R.id.btnok);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		TextView textView2 = (TextView) window.findViewById(R.id.textView2);
		textView1.setText("太棒了！请继续下一题");
		textView2.setText("LV1 +1     火柴  +5");
		okBtn.setOnClickListener(new DismissAlertDialogListener(this, alertDialog));
		ImageButton cancelBtn = (ImageButton) window
				.findViewById(R.id.btncanccel);
		cancelBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shown when there is not enough money for a hint, along with the current balance.
	 */
	final void showNotEnoughDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.shrew_exit_dialog);
		ImageButton okBtn = (ImageButton) window.findViewById(R.id.btnok);
		TextView textView1 = (TextView) window.findViewById(R.id.textView1);
		TextView textView2 = (TextView) window.findViewById(R.id.textView2);
		textView1.setText("您的火柴不够，需要10火柴！");
		textView2.setText("现有" + money + "火柴");
		okBtn.setOnClickListener(new CloseDialogListener(this, alertDialog));
		ImageButton cancelBtn = (ImageButton) window
				.findViewById(R.id.btncanccel);
		cancelBtn.setVisibility(View.INVISIBLE);

	}
	/**
	 * Writes the four totals to the "session" file that MenuActivity reads in onResume; commit
	 * writes synchronously.
	 */
	final void saveSession() {
		SharedPreferences.Editor editor = getSharedPreferences("session",
				Context.MODE_PRIVATE).edit();
		editor.putInt("money", money);
		editor.putInt("easyNumber", easyNumber);
		editor.putInt("midNumber", midNumber);
		editor.putInt("hardNumber", hardNumber);
		editor.commit();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
		// The starting intent must carry extras holding the four totals.
		Bundle bundle = this.getIntent().getExtras();
		money = bundle.getInt("money");
		easyNumber = bundle.getInt("easyNumber");
		midNumber = bundle.getInt("midNumber");
		hardNumber = bundle.getInt("hardNumber");
		moneyText = (TextView) findViewById(R.id.money);
		moneyText.setText(money + "火柴");
		easyText = (TextView) findViewById(R.id.easyNumber);
		easyText.setText("LV1: " + easyNumber);
		midText = (TextView) findViewById(R.id.midNumber);
		midText.setText("LV2: " + midNumber);
		hardText = (TextView) findViewById(R.id.hardNumber);
		hardText.setText("LV3: " + hardNumber);
		ImageView second = (ImageView) findViewById(R.id.second2);
		second.setBackgroundDrawable(getResources().getDrawable(R.drawable.matchnumber));
		rows[0] = (RelativeLayout) findViewById(R.id.Number1);
		rows[1] = (RelativeLayout) findViewById(R.id.Number2);
		rows[2] = (RelativeLayout) findViewById(R.id.Number3);
		rows[3] = (RelativeLayout) findViewById(R.id.Number4);
		signMatch = (ImageView) findViewById(R.id.match22);
		dragMatch = (ImageView) findViewById(R.id.matchm);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		dragstate = 0;// 状态为0时可以进行拖动火柴操作
		lastRow = 99;
		lastCol = 99;
		rootLayout.setOnTouchListener(this);
		pointButton = (Button) findViewById(R.id.point);
		pointButton.setOnClickListener(clickListener);
		resetButton = (Button) findViewById(R.id.reset);
		resetButton.setOnClickListener(clickListener);
		hardButton = (Button) findViewById(R.id.hard);
		hardButton.setOnClickListener(clickListener);
		forwardButton = (Button) findViewById(R.id.forward);
		forwardButton.setOnClickListener(clickListener);
		// Caches each row's children in order; row 3 contributes only its first child.
		for (int row = 0; row < 4; row++) {
			int count = rows[row].getChildCount();
			if (row == 3) {
				count = 1;
			}
			for (int col = 0; col < count; col++) {
				matchViews[row][col] = (ImageView) rows[row].getChildAt(col);
			}
		}
		// Puzzle state comes from this activity's own preferences, separate from "session". "is"
		// is set only in onPause, so the first launch builds a new puzzle.
		SharedPreferences pref = getPreferences(MODE_PRIVATE);
		isRight = pref.getBoolean("isright", false);
		numbers[0] = pref.getInt("number0", 0);
		numbers[1] = pref.getInt("number1", 0);
		numbers[2] = pref.getInt("number2", 0);
		rightNumbers[0] = pref.getInt("rightnumber0", 0);
		rightNumbers[1] = pref.getInt("rightnumber1", 0);
		rightNumbers[2] = pref.getInt("rightnumber2", 0);
		rightNumbers[3] = pref.getInt("rightnumber3", 0);
		numbers[3] = pref.getInt("add_or_subtr", 0);
		addMatchNumber = pref.getInt("addMatchNumber", 0);

		decMatchNumber = pref.getInt("decMatchNumber", 0);
		if (!pref.getBoolean("is", false)) {
			newPuzzle();
		} else {
			// A solved puzzle shows the stored answer. Otherwise the original equation is drawn
			// and the saved scrambling move is replayed, so moves the player made before pausing
			// are not restored.
			if (isRight == true) {
				showNumbers(rightNumbers);
				forwardButton.setVisibility(View.VISIBLE);
				pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
			} else {
				showNumbers(numbers);
				matchViews[decMatchNumber / 10][decMatchNumber % 10]
						.setVisibility(View.INVISIBLE);
				matchViews[addMatchNumber / 10][addMatchNumber % 10]
						.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Saves everything onCreate needs to redraw the current puzzle, and sets "is" so the next
		// start restores the puzzle instead of generating one.
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putBoolean("isright", isRight);
		editor.putInt("number0", numbers[0]);
		editor.putInt("number1", numbers[1]);
		editor.putInt("number2", numbers[2]);
		editor.putInt("rightnumber0", rightNumbers[0]);
		editor.putInt("rightnumber1", rightNumbers[1]);
		editor.putInt("rightnumber2", rightNumbers[2]);
		editor.putInt("rightnumber3", rightNumbers[3]);
		editor.putInt("decMatchNumber", decMatchNumber);
		editor.putInt("addMatchNumber", addMatchNumber);
		editor.putInt("add_or_subtr", numbers[3]);
		editor.putBoolean("is", true);
		editor.commit();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int actionId = event.getAction() & MotionEvent.ACTION_MASK;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (actionId) {
		case MotionEvent.ACTION_DOWN: {
			// First press: the nearest visible match within 80 pixels is hidden and replaced by
			// the floating dragMatch.
			if (dragstate == 0) {
				findNearest(x, y, View.VISIBLE);
				if (bestDistance < 80) {
					lastRow = bestRow;
					lastCol = bestCol;
					matchViews[lastRow][lastCol]
							.setVisibility(View.INVISIBLE);
					moveDragMatch(x, y, View.VISIBLE);
				}
			} else {
				// After a move, any press picks up the moved match at dragRow/dragCol wherever the
				// touch lands, while lastRow/lastCol keep its origin.
				matchViews[dragRow][dragCol].setVisibility(View.INVISIBLE);
				moveDragMatch(x, y, View.VISIBLE);
			}
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			// Follows the finger, placing the view the same way as moveDragMatch.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = x - dragMatch.getWidth() / 2;
			layoutParams.topMargin = y - dragMatch.getHeight() / 2;
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			dragMatch.setLayoutParams(layoutParams);
		}
			break;
		case MotionEvent.ACTION_UP: {
			// Acts only if a match was picked up, and drops it into the nearest empty slot within
			// 80 pixels. Returning it to its origin resets dragstate to 0, and any other slot sets
			// it to 1. With no slot in reach, the match goes back to lastRow/lastCol and the move
			// is undone.
			if (dragMatch.getVisibility() == View.VISIBLE) {
				dragMatch.setVisibility(View.INVISIBLE);
				findNearest(x, y, View.INVISIBLE);
				if (bestDistance < 80) {
					dragRow = bestRow;
					dragCol = bestCol;
				
					matchViews[dragRow][dragCol]
							.setVisibility(View.VISIBLE);
					if (lastRow == dragRow & lastCol == dragCol) {
						dragstate = 0;
					} else
						dragstate = 1;
				} else {
					matchViews[lastRow][lastCol].setVisibility(View.VISIBLE);
					dragstate = 0;
				}
			}
			// Every release checks the board. The first solve pays 5 money, adds one level-1 win
			// and saves the totals at once, while isRight prevents repeat rewards.
			if (!isRight&&isSolved()) {
				showSuccessDialog();
				isRight = true;
				money += 5;
				moneyText.setText(money + "火柴");
				easyNumber += 1;
				easyText.setText("LV1: " + easyNumber);
				forwardButton.setVisibility(View.VISIBLE);
				saveSession();
				pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));

			}
		}
			break;
		}
		return true;
	}

}
