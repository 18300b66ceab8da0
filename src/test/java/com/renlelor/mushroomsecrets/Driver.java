/*
 * Test helpers shared by the screen tests. start launches MainActivity with frames paused, and tap
 * and idleFor advance the main looper frame by frame. waitFor polls until answers from background
 * threads land, and prefs, showingDialog and text read the state the tests check. Because frames
 * are paused, nothing animates or runs on a frame unless one of these helpers lets time pass.
 */
package com.renlelor.mushroomsecrets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app under Robolectric as a user does: starts MainActivity, taps views, lets time pass. */
final class Driver {
    private Driver() {}

    static SharedPreferences prefs() {
        // The app's default preferences, which tests seed before start and read after pause or
        // destroy to check what was saved.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Frames run only as time passes here, so the box loop, which never ends, can't hold the looper. */
    static ActivityController<MainActivity> start() {
        // Set before setup so that the activity's first frames are already held back.
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 100 ms of frames lets the first layout and anything the app posts at startup run before
        // the test looks at views.
        idleFor(100);
        return controller;
    }

    /** Taps a view the way a finger does (only an enabled, clickable view takes it), then lets its animations end. */
    static void tap(View view) {
        assertTrue(view.isEnabled() && view.isClickable());
        view.performClick();
        idleFor(700);
    }

    /** Lets time pass one frame at a time, as view animations here move one frame per vsync. */
    static void idleFor(long millis) {
        Duration frame = ShadowChoreographer.getFrameDelay();
        // Steps in whole frames, so the time rounds up to a frame: with a frame delay of 15 ms,
        // idleFor(100) runs frames at 0, 15, 30, 45, 60, 75 and 90, which is 7 frames or 105 ms.
        for (long passed = 0; passed < millis; passed += frame.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
    }

    /**
     * Lets the main looper run, a frame at a time, until done holds, waiting for answers from other
     * threads (a frame must pass for a pending layout to lift its barrier off the queue).
     */
    static void waitFor(BooleanSupplier done) {
        // Gives up after 1000 polls, about 10 s of sleep plus the frames, and the assertion below
        // then fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                // Sleeping hands the time to the threads that produce the answer; idling a frame
                // then runs whatever they posted to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than ending the wait early with done still
                // false.
                throw new AssertionError(e);
            }
            idleFor(ShadowChoreographer.getFrameDelay().toMillis());
        }
        // Checked once more after the loop, so a wait that ran out fails here instead of later on
        // a null.
        assertTrue(done.getAsBoolean());
    }

    static Dialog showingDialog() {
        // The latest dialog may already be dismissed, so only one that is showing counts; null
        // means no dialog is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Activity activity, int id) {
        // The id must name a TextView in the activity; any other view type throws a
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
