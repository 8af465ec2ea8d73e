/*
 * Lets the back key close the main screen's progress dialog.
 */
package app.price.core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meldator.track.keepa.amazonpricetracker.MainActivity;

/**
 * The back key closes the progress dialog.
 */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity activity;

    public ProgressKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled; any other key returns false, so the
        // dialog's default key handling still applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.progressDialog.dismiss();
            return true;
        }
        return false;
    }
}
