/*
 * Handles a tap on a product row by showing a dialog with three buttons and the product image.
 * "Track" builds the tracker URL from the store URL and the extracted code, then runs a
 * PriceHistoryTask whose ChartLauncher callback opens the chart. "Buy" opens the store link in a
 * browser. "Delete" removes the product from the shared list and restarts the screen. Each button
 * first saves the product list as JSON to preferences, so the stored list matches the one on
 * screen before the app leaves the dialog.
 */
package app.product.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.price.core.PriceHistoryTask;
import app.price.core.PriceUtils;
import b.e.a.u;

import com.meldator.track.keepa.amazonpricetracker.R;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivityHolder;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProductClickListener implements AdapterView.OnItemClickListener {
    public final ProductsActivityHolder holder;
    public final ListView listView;
    public final Gson gson;
    /**
     * The same list the adapter rows were built from, in the same order. Delete removes entries
     * from it, and every button writes it back to preferences.
     */
    public final List<Product> products;
    public final SharedPreferences preferences;

    public ProductClickListener(ProductsActivityHolder holder, ListView listView, Gson gson, List<Product> products, SharedPreferences preferences) {
        this.holder = holder;
        this.listView = listView;
        this.gson = gson;
        this.products = products;
        this.preferences = preferences;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductAdapter adapter = ((ProductAdapter) listView.getAdapter());
        // position indexes the adapter's items, which were created one for one from products.
        final ProductItem item = adapter.items.get(position);
        final AlertDialog dialog = new AlertDialog.Builder(holder.activity).create();
        dialog.setTitle(item.subtitle);
        dialog.setMessage(item.title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Track", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String jsonproduct = gson.toJson(products);
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString("jsonproducts", jsonproduct);
                // commit() writes synchronously before returning, so the saved list is on disk
                // before the tracker work starts.
                prefEditor.commit();
                ProductsActivity activity = holder.activity;
                String amazonUrl = item.amazonUrl;
                String trackerUrl = PriceUtils.getCamelUrl(amazonUrl);
                SimpleDateFormat dateFormat = PriceUtils.getDateFormat(amazonUrl);
                if (trackerUrl != "") {
                    String code = PriceUtils.extractProductCode(amazonUrl);
                    String productTrackerUrl = trackerUrl.replace("#code#", code);
                    // When the code could not be extracted, the placeholder "#code#" stays and
                    // the task does not run.
                    if (!productTrackerUrl.contains("#code#")) {
                        // load the price history, then open the chart
                        ChartLauncher chartLauncher = new ChartLauncher(activity, productTrackerUrl, amazonUrl, code);
                        // The task gets its inputs through fields, all of which are assigned
                        // before execute() starts it. The launcher receives the history the task
                        // produces.
                        PriceHistoryTask task = new PriceHistoryTask(chartLauncher);
                        task.dateFormat = dateFormat;
                        task.trackerUrl = productTrackerUrl;
                        task.code = code;
                        task.amazonUrl = amazonUrl;
                        task.execute();
                    }
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Buy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String jsonproduct = gson.toJson(products);
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString("jsonproducts", jsonproduct);
                prefEditor.commit();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // stripToUrl removes any text that was shared before the link, so the browser gets
                // a URL.
                intent.setData(Uri.parse(PriceUtils.stripToUrl(item.amazonUrl)));
                // Started from the activity, so the browser joins its task.
                holder.activity.startActivity(intent);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // URLs are compared ignoring case, and the last matching index wins. If nothing
                // matches, position stays -1 and remove(-1) throws IndexOutOfBoundsException.
                int position = -1;
                for(Product product : products){
                    if(product.amazonUrl.equalsIgnoreCase(item.amazonUrl))
                        position = products.indexOf(product);
                }
                // position is an int, so this is List.remove(int index), not removal by object.
                products.remove(position);
                String jsonproduct = gson.toJson(products);
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString("jsonproducts", jsonproduct);
                prefEditor.commit();
                //restart the activity to show the updated list
                Activity activity = holder.activity;
                // Finishing first and then starting the same intent replaces this screen with a
                // fresh instance that is built again from the saved list.
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        });

        // Inflate the custom layout/view
        View customAlertDialogView = holder.activity.getLayoutInflater().inflate(R.layout.alert_image, null);

        // Set the custom layout as alert dialog view
        dialog.setView(customAlertDialogView);

        // A window feature must be requested before the dialog's content is created, which happens
        // when show() runs below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The custom view is attached to the dialog's window only once the dialog is
                // shown, so the lookup is done here instead of before show().
                ImageView img = dialog.findViewById(R.id.goProDialogImage);
                u.d().e(item.imageUrl).a(img, null);
            }
        });
        dialog.show();
    }
}
