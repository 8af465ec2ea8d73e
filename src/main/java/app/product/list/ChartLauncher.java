/*
 * Callback that opens ChartActivity once a price history is ready. It passes the history map, the
 * tracker URL, the store URL and the product code as intent extras. The screen that creates it
 * supplies the last three values, and they stay fixed for that one launch.
 */
package app.product.list;

import android.content.Intent;

import app.price.core.PriceHistoryCallback;

import com.meldator.track.keepa.amazonpricetracker.ChartActivity;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;

import java.util.Date;
import java.util.HashMap;

public class ChartLauncher implements PriceHistoryCallback {
    public final ProductsActivity activity;
    public final String trackerUrl;
    public final String amazonUrl;
    public final String code;

    public ChartLauncher(ProductsActivity activity, String trackerUrl, String amazonUrl, String code) {
        this.activity = activity;
        this.trackerUrl = trackerUrl;
        this.amazonUrl = amazonUrl;
        this.code = code;
    }

    @Override
    public void onPriceHistory(HashMap<Date, String> priceDateMap) {
        Intent intent = new Intent(activity.getApplicationContext(), ChartActivity.class);
        // HashMap is Serializable, as are its Date keys and String values, so the map travels
        // through the Serializable putExtra overload.
        intent.putExtra("priceDateMap", priceDateMap);
        intent.putExtra("trackerUrl", trackerUrl);
        intent.putExtra("amazonUrl", amazonUrl);
        intent.putExtra("code", code);
        // The intent is started from the activity rather than from the application context, so no
        // new-task flag is needed.
        activity.startActivity(intent);
    }
}
