/*
 * Robolectric tests of start-up: the splash's colours and timed hand-off, then the dashboard's
 * three rows and the screen each one starts.
 */
package com.tornerel.jeemains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tornerel.jeemains.activities.DashboardActivity;
import com.tornerel.jeemains.activities.SolvedPaperActivity;
import com.tornerel.jeemains.activities.SplashActivity;
import com.tornerel.jeemains.activities.SyllabusActivity;
import com.tornerel.jeemains.activities.UnsolvedPaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashTakesTheAccentColourAndOpensTheDashboardAfter1200ms() {
        // The launcher activity must be SplashActivity, or the cast fails.
        SplashActivity splash = (SplashActivity) Screens.launch().get();
        int accent = ContextCompat.getColor(splash, R.color.colorAccent);
        // With no stored settings, both the status bar and the background use the default accent.
        assertEquals(accent, splash.getWindow().getStatusBarColor());
        assertEquals(accent, ((ColorDrawable) splash.splashLayout.getBackground()).getColor());

        // At 1100 ms nothing has started; the next 100 ms reaches 1200, when the dashboard intent
        // appears and the splash is finishing.
        Screens.idleFor(1100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idleFor(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dashboardOpensTheThreeLists() {
        Activity dashboard = Screens.startApp();
        // The toolbar shows the app name string.
        assertEquals("JEE Main Papers", ((TextView) dashboard.findViewById(R.id.toolbar_title)).getText().toString());
        Class<?>[] lists = { SolvedPaperActivity.class, UnsolvedPaperActivity.class, SyllabusActivity.class };
        // Tapping row i must start lists[i], the same order DashboardActivity uses.
        for (int row = 0; row < lists.length; row++) {
            // tap returns the intent the row started without opening that screen.
            assertEquals(lists[row].getName(), Screens.tap(dashboard, row).getComponent().getClassName());
        }
    }
}
