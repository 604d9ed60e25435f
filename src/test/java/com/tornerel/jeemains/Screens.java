/*
 * Robolectric helpers shared by the tests. Activities are built from intents by class name and
 * taken to resumed, and lists are driven by laying them out at a fixed large size and clicking row
 * views. The main looper runs only when told to, so callers idle it after anything that posts
 * work.
 */
package com.tornerel.jeemains;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: starts screens as the app does (from its launcher) and works their lists. */
public final class Screens {

    /** The manifest's launcher activity, created and resumed. */
    public static ActivityController<Activity> launch() {
        // Asks the package manager for this app's launcher intent, as a home screen would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the activity through create, start and resume.
        return build(launcher).setup();
    }

    /** Starts the app and follows the splash, after its 1200 ms, to the screen it opens. */
    public static Activity startApp() {
        Activity splash = launch().get();
        idleFor(1200);
        // The started intent is built into a new activity; the splash itself is left as it is.
        return open(shadowOf(splash).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> build(Intent intent) {
        try {
            // The activity class comes from the intent's component name, so intents must be
            // explicit.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (ActivityController<Activity>) Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** Creates and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        return (T) build(intent).setup().get();
    }

    /** Taps the row at position in the activity's laid-out list; returns the intent it started. */
    public static Intent tap(Activity activity, int position) {
        row(activity, position).performClick();
        // Lets work the click posted to the main looper run before the started intent is read.
        idle();
        // Gives the oldest started intent not yet read, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays out the activity's list, tall enough for every row, and returns the row's view. */
    public static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Exactly 1080 by 20000 pixels, so the list can lay out many rows; a row outside that
        // height has no holder and null is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the row's TextViews, joined with spaces. */
    public static String text(View view) {
        if (view instanceof TextView) {
            // Hidden TextViews count as empty.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString().trim() : "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(' ').append(text(((ViewGroup) view).getChildAt(i)));
        }
        // Children "A", hidden "B" and "C" give " A  C", which becomes "A C".
        return text.toString().trim().replaceAll("\\s+", " ");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock by the given time, running tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done, as background work posts back to it; fails after 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Sleeping gives background threads time to post their results, which idle then runs.
            Thread.sleep(20);
            idle();
        }
    }
}
