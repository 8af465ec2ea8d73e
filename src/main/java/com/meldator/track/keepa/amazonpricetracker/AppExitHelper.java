/*
 * Kills the current process at once; nothing after the call runs.
 */
package com.meldator.track.keepa.amazonpricetracker;

import android.os.Process;

/**
 * Ends the app's process.
 */
public class AppExitHelper {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
