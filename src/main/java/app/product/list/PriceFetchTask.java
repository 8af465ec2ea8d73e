package app.product.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import app.price.core.PriceUtils;

import com.meldator.track.keepa.amazonpricetracker.R;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivityHolder;
import com.google.gson.Gson;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Refreshes the first product from the web and returns the list with duplicates by image URL
 * removed.
 */
public class PriceFetchTask extends AsyncTask<String, String, List<Product>> {
    public List<String> urls = new ArrayList<String>();
    public List<Product> products = new ArrayList<Product>();
    public ProductsView holder;

    public PriceFetchTask(ProductsView holder) { this.holder = holder; }

    @Override
    public void onPreExecute() {
    }

    @Override
    public List<Product> doInBackground(String... params) {
        List<Product> productsList = new ArrayList<Product>();
        Connection c;
        Document htmlDocument;
        String imageUrl;
        String title;
        String price;

        try {
            // Throws when products is empty, which leaves the returned list empty.
            Product product = this.products.get(0);
            // With no tracker URL, the first product is kept as saved, without a refresh.
            if(product.trackerUrl != null && !product.trackerUrl.isEmpty()) {
            c = Jsoup.connect(product.trackerUrl);
            c.userAgent("Mozilla");
            htmlDocument = c.get();

            // first() returns null when the tag is absent, so a page without og:image or og:title
            // throws here and the catch keeps the saved products unrefreshed.
            imageUrl = htmlDocument.select("meta[property=og:image]").first().attr("content");
            title = htmlDocument.select("meta[property=og:title]").first().attr("content");
            price = readStorePrice(product.amazonUrl);

           productsList.add(0, new Product(imageUrl, price, title, product.code, product.trackerUrl, product.amazonUrl));
           products.remove(0);
        }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The saved products follow, unrefreshed when the refresh failed.
        productsList.addAll(products);
        List<Product> sortedList = productsList;
        // Streams and Collectors.toMap need API level 24; older devices keep duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // drop products sharing the same image url, keeping the first one
            Map<String, Product> productsIndexedByImageUrl =
                    (Map<String, Product>) sortedList.stream().collect(Collectors.toMap(
                            ImageKeyFunction.instance, Function.identity(),
                            ProductMerger.instance, LinkedHashMap::new));
            // A LinkedHashMap keeps the order of the list, newest first.
            sortedList = new ArrayList<>(productsIndexedByImageUrl.values());
        }
        if(sortedList.size() > 5){
            // At most five products are kept: the oldest, last, drops.
            sortedList.remove(sortedList.size()-1);
        }
        return sortedList;
    }

    /**
     * Reads the price shown now on the store page; the selectors are tried in order until one
     * yields text, so the price may stay empty.
     */
    public static String readStorePrice(String amazonUrl) throws IOException {
        Connection c = Jsoup.connect(PriceUtils.stripToUrl(amazonUrl));
        c.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
        Document htmlDocument = c.get();
        String price = htmlDocument.select("span[id=priceblock_dealprice]").text();
        if (price.isEmpty())
            price = htmlDocument.select("span[class=a-size-base a-color-price a-text-normal]").text();
        if (price.isEmpty())
            price = htmlDocument.select("span[id=price_inside_buybox]").text();
        if (price.isEmpty())
            price = htmlDocument.select("span[id=mbc-price-1]").text();
        return price;
    }

    /**
     * Always keeps the first product, so a duplicate image URL never replaces an earlier entry.
     */
    public static Product mergeProducts(Product p1, Product p2){
        return p1;
    }

    @Override
    public void onPostExecute(List<Product> products) {
        // The holder must be a ProductsActivityHolder or this cast throws.
        ProductsActivityHolder localHolder = ((ProductsActivityHolder)holder);
        if (products.size() < 1) {
            ProductsActivity.showMessage(localHolder.activity, "There are no saved products. Save your favorite products to see them on this board.");
        }
        else {
            ListView listView = localHolder.activity.findViewById(R.id.list);
            ArrayList<ProductItem> items = new ArrayList<ProductItem>();
            Gson gson = new Gson();
            try {
                SharedPreferences preferences = localHolder.activity.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
                for (Product product : products) {
                    ProductItem item = new ProductItem(Html.fromHtml(product.title).toString(), product.amazonUrl, product.imageUrl, "");
                    items.add(item);
                }
                listView.setAdapter(new ProductAdapter(localHolder.activity.getApplicationContext(), items));
                ProductClickListener listener = new ProductClickListener(localHolder, listView, gson, products, preferences);
                listView.setOnItemClickListener(listener);
                // Saves the refreshed list so the next load starts from it.
                String jsonproduct = gson.toJson(products);
                SharedPreferences.Editor prefEditor = preferences.edit();
                prefEditor.putString("jsonproducts", jsonproduct);
                prefEditor.commit();
            } catch (Exception ex) {
                Log.e("SharedPreferences", ex.getMessage(), ex);
                Toast.makeText(localHolder.activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
