package app.price.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.meldator.track.keepa.amazonpricetracker.ChartActivity;
import com.meldator.track.keepa.amazonpricetracker.MainActivity;

/**
 * Close button of the chart's no-prices dialog: opens the main screen, as Home does.
 */
public class ChartCloseListener implements DialogInterface.OnClickListener {
    public final ChartActivity activity;

    public ChartCloseListener(ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens the main screen from the application context; the chart screen itself is not
        // finished here.
        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
    }
}
