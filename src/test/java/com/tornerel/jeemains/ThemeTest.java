/*
 * Checks that the theme stored in shared preferences (the dark flag and the accent color) reaches
 * the splash and every screen reached from the dashboard's first three entries, and that each
 * screen's Up button finishes it. For each theme value it writes the preferences first, then
 * launches the splash, lets its delay pass, and follows the started activities through the Screens
 * helpers. Because the preferences are written before the launch, the screens see them when they
 * are created.
 */
package com.tornerel.jeemains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.papers.core.utils.ThemePrefs;

import com.tornerel.jeemains.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    // The splash's dark branch too
    @Test
    public void everyScreenFollowsTheStoredThemeAndUpClosesIt() {
        // An opaque green that differs from the dark colors, so a light-theme assertion fails if a
        // dark color is used instead.
        int accent = 0xFF00AA00;
        for (boolean dark : new boolean[] { true, false }) {
            // commit() writes synchronously, so the values are stored before the splash is
            // launched on the next line.
            RuntimeEnvironment.getApplication().getSharedPreferences(ThemePrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(ThemePrefs.KEY_DARK_THEME, dark).putInt(ThemePrefs.KEY_ACCENT_COLOR, accent).commit();
            SplashActivity splash = (SplashActivity) Screens.launch().get();
            int primary = ContextCompat.getColor(splash, R.color.colorPrimary);
            // In the dark theme the status bar takes a fixed color; in the light theme it takes
            // the accent.
            assertEquals(dark ? 0xFF0C0B0B : accent, splash.getWindow().getStatusBarColor());
            assertEquals(dark ? primary : accent, ((ColorDrawable) splash.splashLayout.getBackground()).getColor());
            // Lets the splash's delay pass, so the dashboard intent is already queued for
            // getNextStartedActivity.
            Screens.idleFor(1200);

            Activity dashboard = Screens.open(shadowOf(splash).getNextStartedActivity());
            Activity solved = Screens.open(Screens.tap(dashboard, 0));
            Activity unsolved = Screens.open(Screens.tap(dashboard, 1));
            Activity syllabus = Screens.open(Screens.tap(dashboard, 2));
            // Seven screens: the dashboard, the three lists, and the first entry opened from each
            // list.
            Activity[] screens = { dashboard, solved, Screens.open(Screens.tap(solved, 0)), unsolved,
                    Screens.open(Screens.tap(unsolved, 0)), syllabus, Screens.open(Screens.tap(syllabus, 0)) };
            for (Activity screen : screens) {
                Toolbar toolbar = screen.findViewById(R.id.toolbar);
                assertEquals(dark ? primary : accent, ((ColorDrawable) toolbar.getBackground()).getColor());
                assertEquals(dark ? R.style.ThemeOverlay_AppCompat_Dark : R.style.ThemeOverlay_AppCompat_Light, toolbar.getPopupTheme());
                // Simulates the toolbar's Up arrow. Every screen must finish itself in response,
                // and the assertion message names the screen that did not.
                shadowOf(screen).clickMenuItem(android.R.id.home);
                assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
            }
        }
    }
}
