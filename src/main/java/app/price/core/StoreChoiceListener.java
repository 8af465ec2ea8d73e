package app.price.core;

import com.meldator.track.keepa.amazonpricetracker.MainActivity;

/**
 * Close button of the store-choice dialog: closes the dialog.
 */
public class StoreChoiceListener extends InfoDialogListener {
    public StoreChoiceListener(MainActivity activity) {
        // Adds nothing, so the button only closes the dialog.
        super(activity);
    }
}
