/*
 * Covers the saved products screen end to end: products are seeded as JSON in the PRODUCTS
 * preferences and ProductsActivity is built. The test then waits for PriceFetchTask to refresh,
 * save and show them. It checks adding from the chart, the empty-list message and the row dialog's
 * chart, buy and delete buttons. It also checks that a product whose tracker cannot be read keeps
 * its saved data, and runs the task's trimming rule directly.
 */
package com.meldator.track.keepa.amazonpricetracker.collections;

import static com.meldator.track.keepa.amazonpricetracker.TestSupport.nextStartedActivity;
import static com.meldator.track.keepa.amazonpricetracker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.product.list.PriceFetchTask;
import app.product.list.Product;
import app.product.list.ProductAdapter;

import com.meldator.track.keepa.amazonpricetracker.ChartActivity;
import com.meldator.track.keepa.amazonpricetracker.MainActivity;
import com.meldator.track.keepa.amazonpricetracker.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest {
    private static final String IT_TRACKER = "https://it.camelcamelcamel.com/product/B0ITALY001?active=price_amazon";
    private static final String IT_STORE = "https://www.amazon.it/dp/B0ITALY001";
    private static final String US_TRACKER = "https://camelcamelcamel.com/product/B0USEMPTY1?active=price_amazon";
    private static final String US_STORE = "https://www.amazon.com/dp/B0USEMPTY1";

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
    }

    /**
     * Mirrors the constructor order ProductsActivity uses: image URL, an empty second value,
     * title, code, tracker URL and store URL.
     */
    private static Product product(String image, String title, String code, String tracker, String store) {
        return new Product(image, "", title, code, tracker, store);
    }

    /**
     * Reads back what the screen last wrote, so assertions see the persisted list rather than the
     * adapter's.
     */
    private static Product[] saved() {
        return new Gson().fromJson(preferences().getString("jsonproducts", "[]"), Product[].class);
    }

    /**
     * The list fills only after the background fetch finishes, so the wait on its first child is
     * what makes the following assertions meaningful.
     */
    private static ListView openList(Intent intent) {
        ProductsActivity activity = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * Images load asynchronously; a BitmapDrawable marks that the loaded picture has been set.
     */
    private static void waitForImage(ImageView image) {
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void addFromChartPutsProductFirstWithTrackerTitleAndImage() {
        preferences().edit().putString("jsonproducts", new Gson().toJson(Arrays.asList(
                product("https://it.camelcamelcamel.com/images/B0ITALY001.png", "Macchina", "B0ITALY001", IT_TRACKER, IT_STORE)))).commit();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class)
                .putExtra("trackerUrl", US_TRACKER).putExtra("amazonUrl", US_STORE).putExtra("code", "B0USEMPTY1");
        // The intent carries no title or image, so the row title and saved image URL below can
        // only come from reading the tracker page.
        ListView list = openList(add);

        ProductAdapter adapter = (ProductAdapter) list.getAdapter();
        assertEquals(2, adapter.getCount());
        View row = list.getChildAt(0);
        assertEquals("USB desk lamp", ((TextView) row.findViewById(R.id.productTitle)).getText().toString());
        waitForImage(row.findViewById(R.id.productImage));
        // The refreshed list is written back with the new product first and the earlier one after
        // it.
        Product[] saved = saved();
        assertEquals(2, saved.length);
        assertEquals("https://camelcamelcamel.com/images/B0USEMPTY1.png", saved[0].imageUrl);
        assertEquals("B0USEMPTY1", saved[0].code);
        assertEquals("B0ITALY001", saved[1].code);
    }

    @Test
    public void nothingSavedShowsMessageWhoseButtonOpensMainScreen() {
        // With nothing stored, the default empty JSON list applies and the screen shows the
        // message instead of rows.
        Robolectric.buildActivity(ProductsActivity.class).setup();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There are no saved products."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicking by position with a null view opens the row's dialog; waiting on its image lets the
     * image load finish before any button is pressed.
     */
    private static AlertDialog tapRow(ListView list, int position) {
        list.performItemClick(null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        waitForImage(dialog.findViewById(R.id.goProDialogImage));
        return dialog;
    }

    @Test
    public void rowDialogTracksBuysAndDeletes() {
        preferences().edit().putString("jsonproducts", new Gson().toJson(Arrays.asList(
                product(null, null, "B0ITALY001", IT_TRACKER, IT_STORE),
                product("https://camelcamelcamel.com/images/B0USEMPTY1.png", "USB desk lamp", "B0USEMPTY1", US_TRACKER, US_STORE)))).commit();
        ListView list = openList(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));

        // Row 0 is the product saved without title or image; its positive button opens the chart
        // with that tracker and the four prices fetched for it.
        tapRow(list, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent chart = nextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(IT_TRACKER, chart.getStringExtra("trackerUrl"));
        assertEquals(4, ((HashMap<?, ?>) chart.getSerializableExtra("priceDateMap")).size());

        tapRow(list, 1).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent buy = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(US_STORE, buy.getDataString());

        // The neutral button deletes the row and restarts the products screen; the saved list
        // keeps only the other product.
        tapRow(list, 0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(ProductsActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        Product[] saved = saved();
        assertEquals(1, saved.length);
        assertEquals("B0USEMPTY1", saved[0].code);
    }

    @Test
    public void firstProductThatCannotBeRefreshedStaysListedAndSaved() {
        // Two ways a refresh can fail, an empty tracker URL and an unreachable host; in both, the
        // first product keeps its saved title and neither product is dropped.
        for (String tracker : new String[] {"", "https://offline.example/product/B0ITALY001"}) {
            preferences().edit().putString("jsonproducts", new Gson().toJson(Arrays.asList(
                    product("https://it.camelcamelcamel.com/images/B0ITALY001.png", "Macchina", "B0ITALY001", tracker, IT_STORE),
                    product("https://camelcamelcamel.com/images/B0USEMPTY1.png", "USB desk lamp", "B0USEMPTY1", US_TRACKER, US_STORE)))).commit();
            ListView list = openList(new Intent(RuntimeEnvironment.getApplication(), ProductsActivity.class));
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Macchina", ((TextView) list.getChildAt(0).findViewById(R.id.productTitle)).getText().toString());
            assertEquals(2, saved().length);
        }
    }

    @Test
    public void fetchKeepsFirstOfOneImageAndAtMostFiveNewestFirst() {
        // Only doInBackground is called, on the test thread, so no view is needed and null is
        // passed for it.
        PriceFetchTask task = new PriceFetchTask(null);
        task.products = new ArrayList<>(Arrays.asList(
                product(null, null, "B0USEMPTY1", US_TRACKER, US_STORE),
                product("https://camelcamelcamel.com/images/B0USEMPTY1.png", "Old lamp", "B0USEMPTY1", US_TRACKER, US_STORE),
                product("b.png", "B", "B", "", ""), product("c.png", "C", "C", "", ""),
                product("d.png", "D", "D", "", ""), product("e.png", "E", "E", "", ""),
                product("f.png", "F", "F", "", "")));
        List<Product> kept = task.doInBackground();
        List<String> titles = new ArrayList<>();
        for (Product product : kept) {
            titles.add(product.title);
        }
        // Trace: the first product is refreshed to the title USB desk lamp with the same image URL
        // as Old lamp, so Old lamp, sharing that image, is dropped. B to E follow, and F is cut
        // because only five products are kept.
        assertEquals(Arrays.asList("USB desk lamp", "B", "C", "D", "E"), titles);
    }
}
