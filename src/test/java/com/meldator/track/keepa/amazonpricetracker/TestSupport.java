package com.meldator.track.keepa.amazonpricetracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits on the app's background work (AsyncTasks, image loads) while the main looper runs on. */
public final class TestSupport {

    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 20 seconds, so network-bound tasks must finish within that time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the main looper in 20 ms steps so onPostExecute can be delivered, then sleeps
            // so background threads advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** MainActivity set up from the intent, with its start-up permission requests taken off the queue. */
    public static MainActivity launchMain(Intent intent) {
        // Every activity started during setup is drained, so tests see only later starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only the permission requests
        }
        return main;
    }

    /** The next activity that the app starts, waiting for it. */
    public static Intent nextStartedActivity() {
        // Peeks first so the intent is taken only once it exists.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private TestSupport() {
    }
}
