/*
 * Checks the menu screen: that the launcher intent opens MenuActivity, that the balance and the
 * three level counters come from the "session" preferences, that the options panel opens from its
 * button and closes on a touch, and that each level button starts its activity with all four
 * counters as extras.
 */
package com.example.movematch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsTheMenuWithTheSessionBalanceAndCounts() {
        // Resolves the launcher entry that the manifest declares for the package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.movematch");
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        // With no saved session the menu shows a balance of 50 and zero counts.
        assertEquals("50火柴", text(menu, R.id.money));
        assertEquals("LV1: 0", text(menu, R.id.easyNumber));

        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putInt("money", 70).putInt("easyNumber", 1).putInt("midNumber", 2).putInt("hardNumber", 3)
                .commit();
        // A new menu picks up the values just committed.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals("70火柴", text(menu, R.id.money));
        assertEquals("LV1: 1", text(menu, R.id.easyNumber));
        assertEquals("LV2: 2", text(menu, R.id.midNumber));
        assertEquals("LV3: 3", text(menu, R.id.hardNumber));
    }

    @Test
    public void optionsPanelShowsAndATouchHidesIt() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View panel = menu.findViewById(R.id.optionshow);
        View back = menu.findViewById(R.id.back2);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        menu.findViewById(R.id.pbutton).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Opening the panel hides back2, and closing it shows back2 again.
        assertEquals(View.INVISIBLE, back.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Any press on the panel, here at (10, 10), closes it.
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
    }

    @Test
    public void levelButtonsOpenTheirLevelWithTheCounters() {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putInt("easyNumber", 1).putInt("midNumber", 2).putInt("hardNumber", 3).commit();
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int[] buttons = { R.id.lbutton, R.id.mbutton, R.id.hbutton };
        Class<?>[] levels = { EasyActivity.class, MiddleActivity.class, ThirdActivity.class };
        // The same menu is clicked three times; getNextStartedActivity takes each started intent
        // off the queue, so every pass sees its own click's intent.
        for (int i = 0; i < 3; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(levels[i].getName(), intent.getComponent().getClassName());
            // Money was not written in this test, so 50 is the default balance passed along.
            assertEquals(50, intent.getIntExtra("money", -1));
            assertEquals(1, intent.getIntExtra("easyNumber", -1));
            assertEquals(2, intent.getIntExtra("midNumber", -1));
            assertEquals(3, intent.getIntExtra("hardNumber", -1));
        }
    }
}
