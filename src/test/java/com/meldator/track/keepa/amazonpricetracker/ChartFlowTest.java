/*
 * Drives the chart path under Robolectric: a product link typed on the main screen is fetched in
 * the background, and the resulting ChartActivity intent is checked. That intent then builds
 * ChartActivity so its line chart can be inspected. Other tests cover the empty-field dialog, the
 * no-prices dialog, the Home and add buttons, and the PriceUtils rules for prices, codes, tracker
 * URLs and date formats.
 */
package com.meldator.track.keepa.amazonpricetracker;

import static com.meldator.track.keepa.amazonpricetracker.TestSupport.launchMain;
import static com.meldator.track.keepa.amazonpricetracker.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.price.core.PriceUtils;
import b.c.a.a.d.h;

import com.github.mikephil.charting.charts.LineChart;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartFlowTest {

    /**
     * Waits through nextStartedActivity because the click only starts a background fetch, and the
     * chart activity is started once that fetch finishes.
     */
    private static Intent show(String url) {
        MainActivity main = launchMain(new Intent());
        main.urlInput.setText(url);
        main.findViewById(R.id.buttonShowChart).performClick();
        Intent chart = nextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        return chart;
    }

    /**
     * Checks the first data set point by point: x is numbered from 1 in order and y carries the
     * price, within 0.001 for float rounding.
     */
    private static void assertPoints(LineChart chart, float... prices) {
        List<b.c.a.a.e.h> points = chart.getData().sets.get(0).r;
        assertEquals(prices.length, points.size());
        for (int k = 0; k < prices.length; k++) {
            assertEquals(k + 1, points.get(k).x, 0f);
            assertEquals(prices[k], points.get(k).y, 0.001f);
        }
    }

    @Test
    public void showFetchesTrackerRowsAndStorePriceThenPlotsThemInDateOrder() {
        Intent intent = show("https://www.amazon.it/dp/B0ITALY001");
        HashMap<Date, String> prices = (HashMap<Date, String>) intent.getSerializableExtra("priceDateMap");
        // Four entries: three dated tracker rows plus the store's current price, keyed by the time
        // of the fetch.
        assertEquals(4, prices.size());
        // These keys are midnight in the default time zone, which is what a date-only pattern
        // yields when parsed, so lookups by an equal Date succeed.
        assertEquals("1.249,90 €", prices.get(new GregorianCalendar(2024, Calendar.JANUARY, 5).getTime()));
        assertEquals("1.099,00 €", prices.get(new GregorianCalendar(2024, Calendar.MARCH, 12).getTime()));
        assertEquals("1.189,00 €", prices.get(new GregorianCalendar(2024, Calendar.FEBRUARY, 28).getTime()));
        assertEquals("https://it.camelcamelcamel.com/product/B0ITALY001?active=price_amazon", intent.getStringExtra("trackerUrl"));
        assertEquals("B0ITALY001", intent.getStringExtra("code"));

        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.chart);
        // The map has no order, so the chart must sort by date: 1249.90, 1189.00 and 1099.00
        // follow their dates, and the current price 1149.99 comes last at x = 4.
        assertPoints(chart, 1249.90f, 1189.00f, 1099.00f, 1149.99f);
        h xAxis = chart.getXAxis();
        // Labels follow the same positions: 1 to 3 give the tracker dates in order, 4 gives
        // today's date, and 5, past the four points, gives an empty label.
        assertEquals("2024-01-05", xAxis.g.a(1));
        assertEquals("2024-02-28", xAxis.g.a(2));
        assertEquals("2024-03-12", xAxis.g.a(3));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), xAxis.g.a(4));
        assertEquals("", xAxis.g.a(5));
        // The decimal separator depends on the default locale, so a comma is turned into a point
        // before comparing.
        assertEquals("1149.99 €", chart.getAxisLeft().g.a(1149.99f).replace(',', '.'));
    }

    @Test
    public void emptyFieldShowsInfoDialogAndFetchesNothing() throws Exception {
        MainActivity main = launchMain(new Intent());
        main.findViewById(R.id.buttonShowChart).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please paste a valid product url and click Show", shadowOf(dialog).getMessage().toString());
        // Sleeping and draining the main looper gives any stray background fetch time to finish;
        // launchMain already removed the permission requests, so no started activity means the
        // click started nothing.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyTrackerTableGivesThreePointsAndTheButtonsNavigate() {
        Intent intent = show("https://www.amazon.com/dp/B0USEMPTY1");
        // Only the store price is in the map, yet the chart holds three points; the assertion pins
        // that behaviour for a single entry.
        assertEquals(1, ((HashMap<?, ?>) intent.getSerializableExtra("priceDateMap")).size());
        ChartActivity activity = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        assertPoints(activity.findViewById(R.id.chart), 19.63f, 20.81f, 19.99f);

        // Home opens the main screen; the add button sends the tracker URL, store URL and product
        // code to the products screen.
        activity.findViewById(R.id.buttonHome).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonAddFav).performClick();
        Intent add = nextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("https://camelcamelcamel.com/product/B0USEMPTY1?active=price_amazon", add.getStringExtra("trackerUrl"));
        assertEquals("https://www.amazon.com/dp/B0USEMPTY1", add.getStringExtra("amazonUrl"));
        assertEquals("B0USEMPTY1", add.getStringExtra("code"));
    }

    @Test
    public void noPricesDialogCloseOpensMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("priceDateMap", new HashMap<Date, String>());
        Robolectric.buildActivity(ChartActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Prices for this product are currently unavailable. Please try later or with another product.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void priceUtilsRules() {
        // parsePrice accepts both separator styles: 1,234.50 gives 1234.5, 1.600,99 gives 1600.99,
        // and a lone comma is a decimal point. Text with no number and null give 0, which
        // PriceHistoryTask reads as not a price.
        assertEquals(19.99f, PriceUtils.parsePrice("$19.99"), 0.001f);
        assertEquals(1234.5f, PriceUtils.parsePrice("£1,234.50"), 0.001f);
        assertEquals(1600.99f, PriceUtils.parsePrice("1.600,99€"), 0.001f);
        assertEquals(4.99f, PriceUtils.parsePrice("4,99"), 0.001f);
        assertEquals(0f, PriceUtils.parsePrice("n/a"), 0f);
        assertEquals(0f, PriceUtils.parsePrice(null), 0f);

        assertEquals("B0ITALY001", PriceUtils.extractProductCode("https://www.amazon.it/dp/B0ITALY001/ref=x"));
        assertEquals("B0ITALY002", PriceUtils.extractProductCode("https://amzn.eu/d/B0ITALY002"));
        assertEquals("B0ITALY003", PriceUtils.extractProductCode("https://www.amazon.it/gp/product/B0ITALY003"));
        // A link with no code after /dp/, /d/ or /gp/product/, or with a code as short as B0SHORT,
        // yields the #code# placeholder.
        assertEquals("#code#", PriceUtils.extractProductCode("https://www.amazon.it/gp/cart"));
        assertEquals("#code#", PriceUtils.extractProductCode("https://www.amazon.it/dp/B0SHORT"));

        // The store host picks the tracker host: the Australian store maps to its own prefix and
        // the .com store to none. An unknown host falls back to the Italian prefix, with the code
        // left as a placeholder.
        assertEquals("https://au.camelcamelcamel.com/product/#code#?active=price_amazon", PriceUtils.getCamelUrl("https://www.amazon.com.au/dp/X"));
        assertEquals("https://camelcamelcamel.com/product/#code#?active=price_amazon", PriceUtils.getCamelUrl("https://www.amazon.com/dp/X"));
        assertEquals("https://it.camelcamelcamel.com/product/#code#?active=price_amazon", PriceUtils.getCamelUrl("https://shop.example/dp/X"));
        // SimpleDateFormat equality compares the pattern and the date symbols, so these checks pin
        // both the pattern and the locale chosen for each store.
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-AU")), PriceUtils.getDateFormat("https://www.amazon.com.au/dp/X"));
        assertEquals(new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-US")), PriceUtils.getDateFormat("https://www.amazon.com/dp/X"));
        assertEquals(new SimpleDateFormat("dd. LLL yyyy", new Locale("de", "DE")), PriceUtils.getDateFormat("https://www.amazon.de/dp/X"));
    }
}
