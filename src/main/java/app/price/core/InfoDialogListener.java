package app.price.core;

import android.content.DialogInterface;

import com.meldator.track.keepa.amazonpricetracker.MainActivity;

/**
 * Dialog button handler of the main screen that closes the dialog.
 */
public class InfoDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InfoDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; the main screen stays open and unchanged.
        dialog.dismiss();
    }
}
