package app.price.core;

import android.os.AsyncTask;
import android.util.Log;

import app.product.list.PriceFetchTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Reads a product's price history from the tracker page and its current price from the store page,
 * then hands the date to price map to the callback on the main thread.
 */
public class PriceHistoryTask extends AsyncTask<String, Void, HashMap<Date, String>> {
    /**
     * These fields must be set before execute(), since doInBackground reads them.
     */
    public SimpleDateFormat dateFormat;
    public String trackerUrl;
    public String code;
    public String amazonUrl;
    public final PriceHistoryCallback callback;

    public PriceHistoryTask(PriceHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public HashMap<Date, String> doInBackground(String... params) {
        HashMap<Date, String> priceDateMap = new HashMap<Date, String>();
        try {
            Document htmlDocument = Jsoup.connect(trackerUrl).userAgent("Mozilla").get();
            // A row counts when one cell holds a date written in dateFormat and another a price.
            for (Element row : htmlDocument.select("tr")) {
                Date date = null;
                String price = null;
                for (Element cell : row.select("td")) {
                    String text = cell.text();
                    // DateFormat.parse reads from the start of the text. A later date cell in the
                    // row replaces an earlier one, and likewise for prices.
                    try {
                        date = dateFormat.parse(text);
                    } catch (ParseException notADate) {
                        // Text that is neither a date nor a price above 0 is skipped.
                        if (PriceUtils.parsePrice(text) > 0) {
                            price = text;
                        }
                    }
                }
                // Rows with only a date or only a price are dropped. A repeated date keeps the
                // last row's price.
                if (date != null && price != null) {
                    priceDateMap.put(date, price);
                }
            }
        } catch (Exception ex) {
            // A failing tracker page keeps the rows read so far, and the store price is still
            // tried.
            Log.e("PriceHistoryTask", trackerUrl + ": " + ex.getMessage());
        }
        try {
            String price = PriceFetchTask.readStorePrice(amazonUrl);
            if (!price.isEmpty()) {
                // The store price is dated now, so it sorts after every tracker date.
                priceDateMap.put(new Date(), price);
            }
        } catch (Exception ex) {
            Log.e("PriceHistoryTask", amazonUrl + ": " + ex.getMessage());
        }
        return priceDateMap;
    }

    @Override
    public void onPostExecute(HashMap<Date, String> priceDateMap) {
        callback.onPriceHistory(priceDateMap);
    }
}
