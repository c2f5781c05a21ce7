/*
 * Runs the level-two matchstick equation puzzle: a correct two-digit equation is broken by moving
 * one match, and the player drags one match to repair it. generatePuzzle picks the equation,
 * buildSlots lists single-match changes each digit allows, and setupPuzzle applies one to the
 * matchGrid views, drawn through SevenSegmentCodec. onTouch follows a drag across down, move and
 * up events, and after each lift checkAnswer decodes the visible matches and rewards a valid
 * equation once. Puzzle state sits in static fields, saved to activity preferences in onPause and
 * restored in onCreate.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MiddleActivity extends Activity implements View.OnTouchListener
{
	/**
	 * Filled by generatePuzzle: total is 2..98, firstPart is 0..total-1, secondPart is their
	 * difference, and signFlag 0 means plus while 1 means minus.
	 */
	private static int			total, firstPart, secondPart, signFlag;	
	/**
	 * slotCount and moveCount are the used lengths of slotPositions and moveFrom/moveTo;
	 * dropRow/dropCol is where the last accepted drag landed.
	 */
	private static int			slotCount, moveCount, dropRow, dropCol;
	static int					startRow, startCol;
	/**
	 * Positions are encoded as 10*row + column, so 23 means row 2, column 3. decPosition is the
	 * match removed to break the equation, addPosition where one was added. dragging becomes 1
	 * once the player has moved a match to a new place.
	 */
	static int					decPosition, addPosition, dragging = 0;
	static int                  money, midCount;
	private static int          easyCount, hardCount;
	
	/**
	 * Indexed [row][column]: rows 0-5 are the six digits and row 6 holds the operator's extra
	 * match. onCreate fills it from each row layout's children in child order.
	 */
	static ImageView[][]	matchGrid	= new ImageView[7][7];
	/**
	 * Seven entries each: six digits, then the sign flag (0 plus, 1 minus). solutionDigits holds a
	 * correct equation in the same layout.
	 */
	static int[]			puzzleDigits, solutionDigits;
	/**
	 * Built per digit by buildSlots. A moveTo entry of 101 means that move has no fixed target and
	 * takes a random slot instead.
	 */
	private static int[]	slotPositions, moveFrom, moveTo;
	private static ImageView		operatorImage, dragImage;
	
	
	
	private RelativeLayout	rootLayout,
							rowLayouts[]	= new RelativeLayout[7];
	private double			xCenter[][]		= new double[44][44],
							yCenter[][]		= new double[44][44];
	
	boolean 	solved; 

	Button pointButton, forwardButton;
	private Button 	resetButton, hardButton;
		   TextView   moneyText, midText;
		   private TextView easyText,hardText;
	/**
	 * Result of the last findNearest query, compared by callers against an 80-pixel radius;
	 * nearestRow/nearestCol name the closest match found.
	 */
	double	distance		= 256;
	int		nearestRow, nearestCol;
	private View.OnClickListener buttonListener = new MiddleButtonListener(this);
	
	
	static
	{
		puzzleDigits = new int[7];
		solutionDigits = new int[7];
		slotPositions = new int[43];
		moveFrom = new int[43];
		moveTo = new int[43];
	}
	
	
	
	// 拖拽事件处理器
	@Override
	@SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
	public boolean onTouch(View view, MotionEvent event)
	{
		// Coordinates are relative to rootLayout, the view onCreate attaches this listener to.
		int xPos = (int) event.getX();
		int yPos = (int) event.getY();
		
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			// No move pending: pick up the nearest visible match if the touch lies within 80 px of
			// its centre, otherwise ignore the touch.
			if (dragging == 0)
			{ // 开始一个新拖拽
				findNearest(xPos, yPos, View.VISIBLE);
				if (distance < 80) // 可以拖动
				{
					startRow = nearestRow;
					startCol = nearestCol; // 记住拖动火柴所在处
					matchGrid[startRow][startCol].setVisibility(View.INVISIBLE); // 隐藏被拖火柴
					moveDragImage(xPos, yPos, View.VISIBLE); // 拖拽图可见，移动
				}
			}
			else
			{ // 继续原有拖拽
				// A match was already moved, so this touch picks up the one at the drop spot
				// whatever was touched; only one match can be moved. startRow/startCol still name
				// the original spot, so a failed drop later returns it there.
				matchGrid[dropRow][dropCol].setVisibility(View.INVISIBLE); // 隐藏原拖拽图所在处火柴
				moveDragImage(xPos, yPos, View.VISIBLE); // 拖拽图可见，移动
			}
			break;
			
			
			
			case MotionEvent.ACTION_MOVE:
			RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Centres the drag image on the finger as moveDragImage does, but leaves visibility
			// alone, so after a rejected pickup the image stays hidden.
			Params.leftMargin = xPos - dragImage.getWidth() / 2;
			Params.topMargin = yPos - dragImage.getHeight() / 2;
			Params.rightMargin = -250;
			Params.bottomMargin = -250;
			dragImage.setLayoutParams(Params);
			break;
			
			
			
			case MotionEvent.ACTION_UP:
			// Only a lift that ends a real drag places a match, in the nearest hidden slot within
			// 80 px.
			if (dragImage.getVisibility() == View.VISIBLE)
			{ // 如处于拖拽中
				dragImage.setVisibility(View.INVISIBLE); // 隐藏拖拽图

				findNearest(xPos, yPos, View.INVISIBLE);
				if (distance < 80)
				{
					dropRow = nearestRow;
					dropCol = nearestCol;
					matchGrid[dropRow][dropCol].setVisibility(View.VISIBLE); // 显示火柴
					// Dropping back on the start counts as no move, so the next touch begins a
					// fresh pickup.
					if (startRow == dropRow & startCol == dropCol)
					{
						dragging = 0; // 没有移动
					}
					else
					{
						dragging = 1; // 确认移动
					}
				}
				else
				{ // 恢复原位置，不接受移动
					matchGrid[startRow][startCol].setVisibility(View.VISIBLE);
					dragging = 0;
				}
			}
			// Runs after every lift, even a tap with no drag. The solved flag limits the reward to
			// once per puzzle, and saveState stores the new balance at once.
			if (!solved && checkAnswer())
			{ // 处理解答正确事件
				showCorrectDialog();
				solved = true;
				money+=10;
				moneyText.setText(money+"火柴");
				midCount++;
				midText.setText("LV2: "+midCount);
				forwardButton.setVisibility(View.VISIBLE);
				saveState();
				pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));

			}
			break;
		}
		return true;
	}
	
	
	
	/**
	 * Scans every match whose visibility equals status: visible ones for pickup, invisible ones as
	 * drop slots. The closest centre goes to nearestRow/nearestCol with its distance. The touch
	 * point is shifted by rootLayout's window position so both use window coordinates. If nothing
	 * qualifies, distance stays 500, the callers' 80 check fails, and nearestRow/nearestCol keep
	 * their old values.
	 */
	private void findNearest(int x, int y, int status)
	{
		distance = 500;
		int[] location = new int[2]; // 以下求得拖拽时离开起点的火柴坐标
		rootLayout.getLocationInWindow(location);
		x += location[0];
		y += location[1];
		
		for (int i = 0; i < 7; i++)
		{
			int colCount = rowLayouts[i].getChildCount();
			// Row 6 offers only its first child, position 60.
			if (i == 6)
				colCount = 1;
			for (int j = 0; j < colCount; j++)
			{
				if (matchGrid[i][j].getVisibility() == status)
				{
					location = new int[2];
					matchGrid[i][j].getLocationInWindow(location);
					xCenter[i][j] = location[0] + matchGrid[i][j].getWidth() / 2;
					yCenter[i][j] = location[1] + matchGrid[i][j].getHeight() / 2;
					double distanceTemp = Math.sqrt(Math.pow(x - xCenter[i][j], 2) + Math.pow(y - yCenter[i][j], 2));
					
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
	
	
	
	/**
	 * Entry 6 picks the sign: 0 shows the plus image and any other value hides it. Each of the six
	 * digits is encoded by SevenSegmentCodec.encodeDigit. The first seven characters set that
	 * row's matches, "0" hiding and anything else showing; row 6 is left as it is.
	 */
	final void showDigits(int whichNumber[])
	{
		String bitString; // 为显示而需的表示数字的比特串
		int rowNumbers = 0;
		
		if (whichNumber[6] == 0)
			operatorImage.setVisibility(View.VISIBLE); // 显示加号
		else
			operatorImage.setVisibility(View.INVISIBLE);

		while (rowNumbers < 6)
		{
			bitString = SevenSegmentCodec.encodeDigit(whichNumber[rowNumbers]);
			
			for (int j = 0; j < 7; j++)
			{
				if (bitString.substring(j, j + 1).equals("0"))
				{
					matchGrid[rowNumbers][j].setVisibility(View.INVISIBLE);
				}
				else
				{
					matchGrid[rowNumbers][j].setVisibility(View.VISIBLE);
				}
			}
			rowNumbers++;
		}
	}
	
	
	
	@SuppressLint("InlinedApi")
	private void moveDragImage(int xNewPosition, int yNewPosition, int status)
	{
		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		Params.leftMargin = xNewPosition - (dragImage.getWidth() / 2);
		Params.topMargin = yNewPosition - (dragImage.getHeight() / 2);
		Params.rightMargin = -250;
		Params.bottomMargin = -250;
		dragImage.setLayoutParams(Params);
		dragImage.setVisibility(status);
	}
	
	
	
	/**
	 * Splits total so firstPart + secondPart = total and lays out digits with leading zeros.
	 * Example: total 47, firstPart 12, secondPart 35 gives 1,2,3,5,4,7,0 (12+35=47) for sign 0, or
	 * 4,7,1,2,3,5,1 (47-12=35) for sign 1.
	 */
	private static void generatePuzzle()
	{
		total = 2 + (int) (Math.random() * 97);

		firstPart = (int) (Math.random() * total);
		secondPart = total - firstPart;
		signFlag = (int) (Math.random() * 2);
		if (signFlag == 0)
		{
			puzzleDigits[0] = firstPart / 10;
			puzzleDigits[1] = firstPart % 10;
			puzzleDigits[2] = secondPart / 10;
			puzzleDigits[3] = secondPart % 10;
			puzzleDigits[4] = total / 10;
			puzzleDigits[5] = total % 10;
			puzzleDigits[6] = 0;
		}
		else
		{
			puzzleDigits[0] = total / 10;
			puzzleDigits[1] = total % 10;
			puzzleDigits[2] = firstPart / 10;
			puzzleDigits[3] = firstPart % 10;
			puzzleDigits[4] = secondPart / 10;
			puzzleDigits[5] = secondPart % 10;
			puzzleDigits[6] = 1;
		}
		// Starts as a copy of the unbroken equation.
		solutionDigits[0] = puzzleDigits[0];
		solutionDigits[1] = puzzleDigits[1];
		solutionDigits[2] = puzzleDigits[2];
		solutionDigits[3] = puzzleDigits[3];
		solutionDigits[4] = puzzleDigits[4];
		solutionDigits[5] = puzzleDigits[5];
		solutionDigits[6] = puzzleDigits[6];
	}

	
	
	/**
	 * For each digit k, slotPositions gets spots (10*k + column) where one more match could
	 * appear. moveFrom/moveTo get matches that could be taken away, with a target in the same
	 * digit when moveTo is below 100. The sign adds position 60: removable under plus, a slot
	 * under minus.
	 */
	private void buildSlots()
	{
		int k;
		slotCount = moveCount = 0;
		
		for (k = 0; k < 43; k++)
		{
			// Cleared each time so no entry from an earlier puzzle is read.
			slotPositions[k] = 0;
			moveTo[k] = 101;
			moveFrom[k] = 0;
		}
		for (k = 0; k < 6; k++)
		{
			switch (puzzleDigits[k])
			{
				// Example: digit 5 at k = 2 adds slots 22 and 24 and the move from 21 to 22.
				case 5:
					slotPositions[slotCount] = 10 * k + 2;
					slotCount++;
					slotPositions[slotCount] = 10 * k + 4;
					slotCount++;
					moveFrom[moveCount] = 10 * k + 1;
					moveTo[moveCount] = 10 * k + 2;
					moveCount++;
					break;
					
				case 9:
					slotPositions[slotCount] = 10 * k + 4;
					slotCount++;
					moveFrom[moveCount] = 10 * k;
					moveTo[moveCount] = 10 * k + 4;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 2;
					moveCount++;
					break;
					
				case 2:
					moveFrom[moveCount] = 10 * k + 4;
					moveTo[moveCount] = 10 * k + 5;
					moveCount++;
					break;
					
				case 1:
					slotPositions[slotCount] = 10 * k + 3;
					slotCount++;
					
					break;
				case 7:
					moveFrom[moveCount] = 10 * k + 3;
					moveCount++;
					break;
					
				case 6:
					slotPositions[slotCount] = 10 * k + 2;
					slotCount++;
					moveFrom[moveCount] = 10 * k;
					moveTo[moveCount] = 10 * k + 2;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 4;
					moveCount++;
					break;
					
				case 0:
					slotPositions[slotCount] = 10 * k + 0;
					slotCount++;
					moveFrom[moveCount] = 10 * k + 2;
					moveTo[moveCount] = 10 * k + 0;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 4;
					moveTo[moveCount] = 10 * k + 0;
					moveCount++;
					break;
					
				case 3:
					slotPositions[slotCount] = 10 * k + 1;
					slotCount++;
					moveFrom[moveCount] = 10 * k + 5;
					moveTo[moveCount] = 10 * k + 4;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 2;
					moveTo[moveCount] = 10 * k + 1;
					moveCount++;
					break;
					
				case 8:
					moveFrom[moveCount] = 10 * k;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 2;
					moveCount++;
					moveFrom[moveCount] = 10 * k + 4;
					moveCount++;
					break;
			}
		}
		if (signFlag == 0)
		{
			moveFrom[moveCount] = 60;
			moveCount++;
		}
		else
			{
				slotPositions[slotCount] = 60;
				slotCount++;
			}
	}

	
	
	/**
	 * Regenerates until the equation has at least one removable match and one slot, redrawing each
	 * time so matchGrid shows it. A random move is then applied. Example: moveFrom 21 with moveTo
	 * 101 and slots {22, 24} hides row 2 column 1 and shows 22 or 24. If the broken equation still
	 * checks as correct, setup runs again recursively.
	 */
	final void setupPuzzle()
	{
		do
		{
			generatePuzzle();
			showDigits(puzzleDigits);
			buildSlots();
		}
		while ((slotCount == 0) | (moveCount == 0));
		
		int RandomMove = (int) (Math.random() * moveCount);
		decPosition = moveFrom[RandomMove];
		if (moveTo[RandomMove] < 100)
			addPosition = moveTo[RandomMove];
		else
			addPosition = slotPositions[(int) (Math.random() * slotCount)];
		
		matchGrid[decPosition / 10][decPosition % 10].setVisibility(View.INVISIBLE);
		matchGrid[addPosition / 10][addPosition % 10].setVisibility(View.VISIBLE);
		if (checkAnswer()) 
			setupPuzzle();
	}
	
	
	
	/**
	 * Reads the six digit rows from matchGrid visibility and decodes each with
	 * SevenSegmentCodec.decodeDigit; a negative result marks an unreadable digit and the answer is
	 * false. The sign comes from operatorImage, not from row 6. On success the decoded digits and
	 * sign are stored in solutionDigits, so it holds the player's own solution.
	 */
	private boolean checkAnswer()
	{
		String bitString[] = new String[7];
		int k, j, l;
		int number[] = new int[7];
		
		for (k = 0, l = 1; k < 6; k++)
		{
			// Concatenating onto null gives the text "null" before the flags; substring(4, 11)
			// skips those four characters and takes the first seven flags.
			bitString[k] = null;
			int cCount = rowLayouts[k].getChildCount();
			
			for (j = 0; j < cCount; j++)
			{
				if (matchGrid[k][j].getVisibility() == View.INVISIBLE)
					bitString[k] += "0";
				else
					bitString[k] += "1";
			}
			number[k] = SevenSegmentCodec.decodeDigit(bitString[k].substring(4, 11));
			if (number[k] < 0)
				l = 0;
		}
		
		if (l == 0)
		{
			return false;
		}
		else if (operatorImage.getVisibility() == View.VISIBLE)
		{
			// Example: 1,2 + 3,5 = 4,7 passes because 12 + 35 = 47.
			if (number[0] * 10 + number[1] + (number[2] * 10 + number[3]) == (number[4] * 10 + number[5]))
			{
				for (l = 0; l < 6; l++)
				{
					solutionDigits[l] = number[l];
				}
				solutionDigits[6] = 0;
				return true;
			}
			else
			{
				return false;
			}
		}
		else
			if (number[0] * 10 + number[1] - (number[2] * 10 + number[3]) == (number[4] * 10 + number[5]))
                   {
				solutionDigits[0] = number[0];
				solutionDigits[1] = number[1];
				solutionDigits[2] = number[2];
				solutionDigits[3] = number[3];
				solutionDigits[4] = number[4];
				solutionDigits[5] = number[5];
				solutionDigits[6] = 1;
				return true;
			}
			else
			{
				return false;
			}
	}

	
	
	/**
	 * Offers the answer for 15 matches. Ok is wired to MiddleUpgradeListener and cancel to
	 * MiddleDialogCancelListener, each given this activity and the dialog.
	 */
	final void showAnswerDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口里的界面
		window.setContentView(R.layout.shrew_exit_dialog);
		// 确定按钮
		ImageButton ok = (ImageButton) window.findViewById(R.id.btnok);
		// 文本
		TextView line1 = (TextView) window.findViewById(R.id.textView1);
		TextView line2 = (TextView) window.findViewById(R.id.textView2);
		line1.setText("查看答案需要15火柴！");
		line2.setText("同意吗？");
		ok.setOnClickListener(new MiddleUpgradeListener(this,dialog));
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btncanccel);
		cancel.setOnClickListener(new MiddleDialogCancelListener(this,dialog));
	}
	
	
	/**
	 * Shown from onTouch once per solve; only the ok button remains, wired to
	 * MiddleDialogCancelListenerTwo.
	 */
	private void showCorrectDialog() //答对界面
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口里的界面
		window.setContentView(R.layout.shrew_exit_dialog);
		// 确定按钮
		ImageButton ok = (ImageButton) window.findViewById(R.id.btnok);
		// 文本
		TextView line1 = (TextView) window.findViewById(R.id.textView1);
		TextView line2 = (TextView) window.findViewById(R.id.textView2);
		line1.setText("太棒了！请继续下一题");
		line2.setText("LV2 +1     火柴  +10");
		ok.setOnClickListener(new MiddleDialogCancelListenerTwo(this,dialog));
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btncanccel);
		cancel.setVisibility(ImageButton.INVISIBLE);//取消按钮不可见
	}
	
	/**
	 * Same layout, showing the current balance; the cancel button is hidden.
	 */
	final void showNotEnoughDialog()
	{
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口里的界面
		window.setContentView(R.layout.shrew_exit_dialog);
		// 确定按钮
		ImageButton ok = (ImageButton) window.findViewById(R.id.btnok);
		// 文本
		TextView line1 = (TextView) window.findViewById(R.id.textView1);
		TextView line2 = (TextView) window.findViewById(R.id.textView2);
		line1.setText("您的火柴不够，需要15火柴！");
		line2.setText("现有"+money+"火柴");
		ok.setOnClickListener(new MiddleDialogCancelListenerThree(this,dialog));
		ImageButton cancel = (ImageButton) window.findViewById(R.id.btncanccel);
		cancel.setVisibility(ImageButton.INVISIBLE);//取消按钮不可见
	}
	
	/**
	 * Writes the counters to the "session" file shared across activities, not this activity's own
	 * preferences. The keys are the ones MenuButtonListener passes as extras, and commit() writes
	 * synchronously.
	 */
	final void saveState()
	{
		SharedPreferences settings = getSharedPreferences("session",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("money", money);
		editor.putInt("easyNumber", easyCount);
		editor.putInt("midNumber", midCount);
		editor.putInt("hardNumber", hardCount);
		editor.commit();
	}
	
	/**
	 * Requires the extras money, easyNumber, midNumber and hardNumber, as MenuButtonListener
	 * supplies. matchGrid must be filled from the row layouts before any showDigits or setupPuzzle
	 * call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sceond);
		Bundle bundle = this.getIntent().getExtras();
		money = bundle.getInt("money");
		easyCount = bundle.getInt("easyNumber");
		midCount = bundle.getInt("midNumber");
		hardCount = bundle.getInt("hardNumber");

		moneyText = (TextView)findViewById(R.id.money);
		moneyText.setText(money+"火柴");

		easyText =(TextView)findViewById(R.id.easyNumber);
		easyText.setText("LV1: "+easyCount);
		midText =(TextView)findViewById(R.id.midNumber);
		midText.setText("LV2: "+midCount);
		hardText =(TextView)findViewById(R.id.hardNumber);
		hardText.setText("LV3: "+hardCount);
		
		ImageView playingField = (ImageView) findViewById(R.id.second2);
		playingField.setBackgroundDrawable(getResources().getDrawable(R.drawable.matchnumber));
		// 取关联的组件引用
		rowLayouts[0] = (RelativeLayout) findViewById(R.id.NumberSecond1);
		rowLayouts[1] = (RelativeLayout) findViewById(R.id.NumberSecond2);
		rowLayouts[2] = (RelativeLayout) findViewById(R.id.NumberSecond3);
		rowLayouts[3] = (RelativeLayout) findViewById(R.id.NumberSecond4);
		rowLayouts[4] = (RelativeLayout) findViewById(R.id.NumberSecond5);
		rowLayouts[5] = (RelativeLayout) findViewById(R.id.NumberSecond6);
		rowLayouts[6] = (RelativeLayout) findViewById(R.id.NumberSecond7);
		operatorImage = (ImageView) findViewById(R.id.matchsecond22);
		dragImage = (ImageView) findViewById(R.id.matchm);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		
		// Row and column 99 lie outside the grid, meaning no drag has started yet.
		dragging = 0;
		startRow = 99;
		startCol = 99;
		rootLayout.setOnTouchListener(this);
		// 关联按钮
		pointButton = (Button) findViewById(R.id.point);
		pointButton.setOnClickListener(buttonListener);
		resetButton = (Button) findViewById(R.id.reset);
		resetButton.setOnClickListener(buttonListener);
		hardButton = (Button) findViewById(R.id.hard);
		hardButton.setOnClickListener(buttonListener);
		forwardButton = (Button) findViewById(R.id.forward);
		forwardButton.setOnClickListener(buttonListener);
		// 建立火柴引用数组
		for (int rowIndex = 0; rowIndex < 7; rowIndex++)
		{
			int cCount = rowLayouts[rowIndex].getChildCount();
			for (int j = 0; j < cCount; j++)
			{
				matchGrid[rowIndex][j] = (ImageView) rowLayouts[rowIndex].getChildAt(j);
			}
		}
		// 取 Activity 保留的数据
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		solved = sp.getBoolean("isright", false);
		puzzleDigits[0] = sp.getInt("number0", 0);
		puzzleDigits[1] = sp.getInt("number1", 0);
		puzzleDigits[2] = sp.getInt("number2", 0);
		puzzleDigits[3] = sp.getInt("number3", 0);
		puzzleDigits[4] = sp.getInt("number4", 0);
		puzzleDigits[5] = sp.getInt("number5", 0);
		puzzleDigits[6] = sp.getInt("number6", 0);
		solutionDigits[0] = sp.getInt("rightnumber0", 0);
		solutionDigits[1] = sp.getInt("rightnumber1", 0);
		solutionDigits[2] = sp.getInt("rightnumber2", 0);
		solutionDigits[3] = sp.getInt("rightnumber3", 0);
		solutionDigits[4] = sp.getInt("rightnumber4", 0);
		solutionDigits[5] = sp.getInt("rightnumber5", 0);
		solutionDigits[6] = sp.getInt("rightnumber6", 0);
		addPosition = sp.getInt("addMatchNumber", 0);
		decPosition = sp.getInt("decMatchNumber", 0);
		// 若为第一次启动活动则生成问题，否则重设
		if (sp.getBoolean("is", false))
		{
			if (solved)
			{ // 若为已解出的问题则显示答案
				showDigits(solutionDigits);
				forwardButton.setVisibility(View.VISIBLE);
				pointButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.open));
			}
			else
			{ // 若为未解出的问题则显示问题
				showDigits(puzzleDigits);
				// Redraws the original equation and reapplies the stored removal and addition; any
				// move the player made before pausing is not restored.
				matchGrid[decPosition / 10][decPosition % 10].setVisibility(View.INVISIBLE);
				matchGrid[addPosition / 10][addPosition % 10].setVisibility(View.VISIBLE);
			}
		}
		else
			setupPuzzle(); // 否则生成一个问题
	}
	
	/**
	 * On every pause, saves the puzzle, solution, sign and moved-match positions, and sets "is" so
	 * the next onCreate restores this puzzle instead of generating one.
	 */
	@Override
	public void onPause()
	{ // 保存活动数据
		super.onPause();
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("isright", solved);
		ed.putInt("number0", puzzleDigits[0]);
		ed.putInt("number1", puzzleDigits[1]);
		ed.putInt("number2", puzzleDigits[2]);
		ed.putInt("number3", puzzleDigits[3]);
		ed.putInt("number4", puzzleDigits[4]);
		ed.putInt("number5", puzzleDigits[5]);
		ed.putInt("number6", puzzleDigits[6]);
		ed.putInt("rightnumber0", solutionDigits[0]);
		ed.putInt("rightnumber1", solutionDigits[1]);
		ed.putInt("rightnumber2", solutionDigits[2]);
		ed.putInt("rightnumber3", solutionDigits[3]);
		ed.putInt("rightnumber4",solutionDigits[4]);
		ed.putInt("rightnumber5", solutionDigits[5]);
		ed.putInt("rightnumber6", solutionDigits[6]);
		ed.putInt("decMatchNumber", decPosition);
		ed.putInt("addMatchNumber", addPosition);
		ed.putBoolean("is", true);
		ed.commit();
	}
}
