/*
 * Prints what the app's first list screen shows, for a person to read rather than to assert.
 * Screens.startApp gives that screen, and every adapter position is read through Screens.row and
 * Screens.text.
 */
package com.tornerel.jeemains;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=StartApp`. It launches the
 * manifest's launcher activity, lets its 1200 ms pass, follows the screen it opens, and prints
 * that screen's toolbar title and entries. Not named like a test, so `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Screens.startApp();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // findViewById gives null for an id the screen's layout lacks, so this line throws on a
        // screen without a toolbar title.
        System.out.println("Toolbar: " + ((TextView) screen.findViewById(R.id.toolbar_title)).getText());
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Loops over the adapter's count rather than the rows already laid out, so it relies on
        // Screens.row to give a view for every position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(screen, i);
            System.out.println("Entry " + (i + 1) + ": " + Screens.text(row));
        }
    }
}
