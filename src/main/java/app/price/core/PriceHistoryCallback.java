package app.price.core;

import java.util.Date;
import java.util.HashMap;

/**
 * Receives the price history (date to price text) once PriceHistoryTask has read it.
 */
public interface PriceHistoryCallback {
    /**
     * Runs on the main thread. The map is empty when neither page gave a price.
     */
    void onPriceHistory(HashMap<Date, String> priceDateMap);
}
