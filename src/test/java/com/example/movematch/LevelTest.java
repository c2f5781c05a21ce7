/*
 * Runs the same play-through tests against all three levels, each described by a Level record
 * supplied by the parameterized runner. A level is always reached as in the app: the "session"
 * balance is seeded, the menu starts, its level button is clicked, and the intent it started
 * builds the level. Boards are compared as strings of '1' and '0', one per movable match, and the
 * answer is drawn with SevenSegmentCodec, so comparing the two finds the single move that solves
 * the puzzle. Moves are made by dispatching real touch events to rootLayout, and money and counts
 * are checked both on screen and in "session".
 */
package com.example.movematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Plays each level as a player would: opened from the menu, dragged through touches, clicked. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelTest {

    /** A level: how the menu opens it, its board, its prices and its own answer and dealing. */
    record Level(String name, int button, Class<? extends Activity> type, int[] rows, int sign,
            int counter, String key, int cost, int reward, Supplier<int[]> answer,
            BiConsumer<Activity, int[]> show, Consumer<Activity> deal) {
        /**
         * The runner's name pattern {0} uses this, so each run is labelled LV1, LV2 or LV3.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    @Parameters(name = "{0}")
    public static List<Object[]> levels() {
        // Levels two and three share these six digit rows; level one has three single-digit rows
        // and its own sign match.
        int[] two = { R.id.NumberSecond1, R.id.NumberSecond2, R.id.NumberSecond3, R.id.NumberSecond4,
                R.id.NumberSecond5, R.id.NumberSecond6 };
        // answer reads each level's static solution array, show draws digits, and deal makes a
        // fresh puzzle; level three calls generatePuzzle before setupPuzzle, which only moves a
        // match in the digits it already holds.
        return Arrays.asList(new Object[][] {
            { new Level("LV1", R.id.lbutton, EasyActivity.class, new int[] { R.id.Number1, R.id.Number2,
                    R.id.Number3 }, R.id.match22, R.id.easyNumber, "easyNumber", 10, 5,
                    () -> EasyActivity.rightNumbers, (a, d) -> ((EasyActivity) a).showNumbers(d),
                    a -> ((EasyActivity) a).newPuzzle()) },
            { new Level("LV2", R.id.mbutton, MiddleActivity.class, two, R.id.matchsecond22, R.id.midNumber,
                    "midNumber", 15, 10, () -> MiddleActivity.solutionDigits,
                    (a, d) -> ((MiddleActivity) a).showDigits(d), a -> ((MiddleActivity) a).setupPuzzle()) },
            { new Level("LV3", R.id.hbutton, ThirdActivity.class, two, R.id.matchsecond22, R.id.hardNumber,
                    "hardNumber", 35, 15, () -> ThirdActivity.solutionDigits,
                    (a, d) -> ((ThirdActivity) a).showDigits(d), a -> {
                        ((ThirdActivity) a).generatePuzzle();
                        ((ThirdActivity) a).setupPuzzle();
                    }) } });
    }

    private final Level level;
    private ActivityController<MenuActivity> menu;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    public LevelTest(Level level) {
        this.level = level;
    }

    /** Starts the menu with the given balance, then the level through its menu button. */
    private void open(int money) {
        // The menu passes this balance on as an extra, so it has to be written before the menu
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putInt("money", money)
                .commit();
        menu = Robolectric.buildActivity(MenuActivity.class).setup();
        reopen();
    }

    private void reopen() {
        menu.get().findViewById(level.button).performClick();
        // Uses the very intent the menu started, so the level receives the extras it reads in
        // onCreate.
        controller = Robolectric.buildActivity(level.type, shadowOf(menu.get()).getNextStartedActivity())
                .setup();
        activity = controller.get();
        // Runs any work posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks quit, ends the level and brings the menu back to the front. */
    private void quit() {
        // R.id.hard is the quit button in every level.
        click(R.id.hard);
        assertTrue(activity.isFinishing());
        // pause runs the level's onPause, which stores the board that reopen expects to see again.
        controller.pause().stop().destroy();
        // The menu is paused and resumed so that it shows the counts the level saved.
        menu.pause().resume();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** Every movable match of the board: each digit's seven segments, then the sign's upright. */
    private List<View> segments() {
        List<View> views = new ArrayList<>();
        for (int row : level.rows) {
            ViewGroup digit = activity.findViewById(row);
            for (int j = 0; j < 7; j++) {
                views.add(digit.getChildAt(j));
            }
        }
        views.add(activity.findViewById(level.sign));
        return views;
    }

    private String board() {
        StringBuilder shown = new StringBuilder();
        for (View view : segments()) {
            // A level-one board gives 3 * 7 + 1 = 22 characters, a level-three board 6 * 7 + 1 =
            // 43.
            shown.append(view.getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return shown.toString();
    }

    /** The board that the digits, sign last (0 plus), would show. */
    private static String drawn(int[] digits) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < digits.length - 1; i++) {
            shown.append(SevenSegmentCodec.encodeDigit(digits[i]));
        }
        // A plus shows the sign's match, so sign 0 appends '1'.
        return shown.append(digits[digits.length - 1] == 0 ? '1' : '0').toString();
    }

    /** The board read back as digits (-1 for no digit), sign last. */
    private int[] read() {
        String shown = board();
        int[] digits = new int[level.rows.length + 1];
        for (int i = 0; i < level.rows.length; i++) {
            digits[i] = SevenSegmentCodec.decodeDigit(shown.substring(7 * i, 7 * i + 7));
        }
        // The last character is the sign's match, shown for plus.
        digits[level.rows.length] = shown.endsWith("1") ? 0 : 1;
        return digits;
    }

    /** Whether the digits, one or two to a number and sign last, make a true equation. */
    private static boolean holds(int[] digits) {
        // Six digits give width 2 and three give width 1; for example {1, 2, 3, 5, 4, 7, 0} makes
        // 12, 35 and 47 and holds, since 12 + 35 = 47.
        int width = (digits.length - 1) / 3;
        int[] numbers = new int[3];
        for (int i = 0; i < digits.length - 1; i++) {
            // A -1 digit makes the equation false, as ThirdActivity.checkAnswer does.
            if (digits[i] < 0) {
                return false;
            }
            numbers[i / width] = numbers[i / width] * 10 + digits[i];
        }
        return digits[digits.length - 1] == 0 ? numbers[0] + numbers[1] == numbers[2]
                : numbers[0] - numbers[1] == numbers[2];
    }

    /** The one shown match and the one empty segment that differ from the level's answer. */
    private View[] solvingMove() {
        String shown = board();
        String answer = drawn(level.answer.get());
        View[] move = new View[2];
        for (int i = 0; i < shown.length(); i++) {
            if (shown.charAt(i) != answer.charAt(i)) {
                // A match shown on the board but not in the answer is the one to lift (index 0); a
                // segment shown only in the answer is the target (index 1).
                int k = shown.charAt(i) == '1' ? 0 : 1;
                // A second difference of the same kind fails the test, so every board checked is
                // exactly one move from its answer.
                assertNull("more than one match moved", move[k]);
                move[k] = segments().get(i);
            }
        }
        assertNotNull(move[0]);
        assertNotNull(move[1]);
        return move;
    }

    /** Sends one touch event to rootLayout at a view's centre, or at (x, y) there when view is null. */
    private void touch(int action, View view, float x, float y) {
        View root = activity.findViewById(R.id.rootLayout);
        if (view != null) {
            int[] rootAt = new int[2];
            int[] viewAt = new int[2];
            root.getLocationInWindow(rootAt);
            view.getLocationInWindow(viewAt);
            // Converts the view's window centre into rootLayout's own coordinates, which onTouch
            // receives and turns back into window ones.
            x = viewAt[0] - rootAt[0] + view.getWidth() / 2f;
            y = viewAt[1] - rootAt[1] + view.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void drag(View from, View to) {
        touch(MotionEvent.ACTION_DOWN, from, 0, 0);
        // The move only carries the drag image; the match lands on release, at the empty segment
        // nearest to the target's centre.
        touch(MotionEvent.ACTION_MOVE, to, 0, 0);
        touch(MotionEvent.ACTION_UP, to, 0, 0);
    }

    private void solveByDrag() {
        View[] move = solvingMove();
        drag(move[0], move[1]);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private int saved(String key) {
        // -1 marks a key that was never saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getInt(key, -1);
    }

    /**
     * A thousand deals per level check that the answer holds, the board does not, and exactly one
     * move separates them.
     */
    @Test
    public void dealtPuzzlesAreOneMatchFromATrueEquationAndNeverTrue() {
        open(50);
        for (int deal = 0; deal < 1000; deal++) {
            assertTrue(holds(level.answer.get()));
            assertFalse(board(), holds(read()));
            solvingMove();
            level.deal.accept(activity);
        }
        // Dealing alone never unlocks forward.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.forward).getVisibility());
    }

    @Test
    public void dragRulesAndASolveThatPaysCountsAndSaves() {
        open(50);
        String puzzle = board();
        View dragged = activity.findViewById(R.id.matchm);
        // (300, 260) is taken to be more than 80 pixels from every match, so the press lifts
        // nothing and the drag image stays hidden.
        touch(MotionEvent.ACTION_DOWN, null, 300, 260);
        assertEquals(View.INVISIBLE, dragged.getVisibility());
        touch(MotionEvent.ACTION_UP, null, 300, 260);

        View[] move = solvingMove();
        touch(MotionEvent.ACTION_DOWN, move[0], 0, 0);
        assertEquals(View.VISIBLE, dragged.getVisibility());
        assertEquals(View.INVISIBLE, move[0].getVisibility());
        // Releasing far from any empty segment sends the match back, leaving the puzzle as dealt.
        touch(MotionEvent.ACTION_UP, null, 300, 260);
        assertEquals(puzzle, board());

        drag(move[0], move[1]);
        assertEquals(drawn(level.answer.get()), board());
        assertTrue(dialog().isShowing());
        assertEquals("太棒了！请继续下一题", dialogText(R.id.textView1));
        assertEquals((50 + level.reward) + "火柴", text(activity, R.id.money));
        assertEquals(level.name + ": 1", text(activity, level.counter));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forward).getVisibility());
        // The reward is written to "session" at solve time, before any pause.
        assertEquals(50 + level.reward, saved("money"));
        assertEquals(1, saved(level.key));

        dialog().findViewById(R.id.btnok).performClick();
        assertFalse(dialog().isShowing());
        // Lifting and dropping the moved match in place keeps the board true, but the reward was
        // already paid and is not paid again.
        touch(MotionEvent.ACTION_DOWN, move[1], 0, 0);
        touch(MotionEvent.ACTION_UP, move[1], 0, 0);
        assertEquals(50 + level.reward, saved("money"));
    }

    @Test
    public void hintWithTooFewMatchesOnlyTellsTheBalance() {
        // 5 is below every level's hint price.
        open(5);
        String puzzle = board();
        click(R.id.point);
        assertEquals("您的火柴不够，需要" + level.cost + "火柴！", dialogText(R.id.textView1));
        assertEquals("现有5火柴", dialogText(R.id.textView2));
        dialog().findViewById(R.id.btnok).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("5火柴", text(activity, R.id.money));
        assertEquals(puzzle, board());
    }

    @Test
    public void hintCancelledChangesNothingAndBoughtShowsTheAnswer() {
        open(50);
        String puzzle = board();
        View[] move = solvingMove();
        click(R.id.point);
        dialog().findViewById(R.id.btncanccel).performClick();
        assertFalse(dialog().isShowing());
        assertEquals("50火柴", text(activity, R.id.money));
        assertEquals(puzzle, board());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.forward).getVisibility());

        click(R.id.point);
        // Buying charges the cost, shows the answer, unlocks forward and counts the level as
        // solved.
        dialog().findViewById(R.id.btnok).performClick();
        assertFalse(dialog().isShowing());
        assertEquals((50 - level.cost) + "火柴", text(activity, R.id.money));
        assertEquals(drawn(level.answer.get()), board());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forward).getVisibility());
        assertEquals(50 - level.cost, saved("money"));
        assertEquals(1, saved(level.key));

        // Once solved, the hint shows the answer again for free.
        AlertDialog bought = dialog();
        // Dragging the answer's match back breaks the board, so the free hint has something to
        // restore.
        drag(move[1], move[0]);
        click(R.id.point);
        // The same dialog object shows that no new price dialog was opened.
        assertSame(bought, dialog());
        assertEquals(drawn(level.answer.get()), board());
        assertEquals(50 - level.cost, saved("money"));
    }

    @Test
    public void resetPutsThePuzzleBack() {
        open(50);
        String puzzle = board();
        solveByDrag();
        assertNotEquals(puzzle, board());
        click(R.id.reset);
        // Reset restores the puzzle as dealt, not the player's board.
        assertEquals(puzzle, board());
    }

    @Test
    public void forwardDealsANewPuzzleOnlyOnceSolved() {
        open(50);
        String puzzle = board();
        // performClick fires even while forward is hidden, so the unchanged board shows the click
        // itself is refused before a solve.
        click(R.id.forward);
        assertEquals(puzzle, board());

        solveByDrag();
        click(R.id.forward);
        // After a solve, forward deals a fresh false puzzle one move from a new answer and hides
        // itself again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.forward).getVisibility());
        assertFalse(holds(read()));
        solvingMove();
    }

    @Test
    public void quitShowsTheMenuTheNewCountsAndReopeningRestoresTheBoard() {
        open(50);
        String puzzle = board();
        quit();
        // Reopening without a solve restores the same puzzle from the level's own preferences.
        reopen();
        assertEquals(puzzle, board());

        solveByDrag();
        quit();
        assertEquals((50 + level.reward) + "火柴", text(menu.get(), R.id.money));
        assertEquals(level.name + ": 1", text(menu.get(), level.counter));
        reopen();
        // A solved level reopens on its answer with forward shown.
        assertEquals(drawn(level.answer.get()), board());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forward).getVisibility());
    }

    @Test
    public void aRowThatIsNoDigitNeverSolves() {
        open(50);
        // With the first digit unreadable (-1), "? + 6 = 5" and "?5 + 15 = 10" would add up.
        level.show.accept(activity, level.rows.length == 3 ? new int[] { 4, 6, 5, 0 }
                : new int[] { 4, 5, 1, 5, 1, 0, 0 });
        ViewGroup first = activity.findViewById(level.rows[0]);
        drag(first.getChildAt(1), first.getChildAt(3));
        // The row reads as no digit, and the unchanged balance and hidden forward show that no
        // solve was counted.
        assertEquals(-1, read()[0]);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.forward).getVisibility());
        assertEquals("50火柴", text(activity, R.id.money));
    }
}
