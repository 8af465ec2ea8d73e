package com.meldator.track.keepa.amazonpricetracker.collections;

import a.b.k.h;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.product.list.MainMenuClickListener;
import app.product.list.PriceFetchTask;
import app.product.list.Product;

import com.meldator.track.keepa.amazonpricetracker.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The saved products: the list kept as JSON under "jsonproducts", with the product that
 * ChartActivity's add button sends put first, refreshed and shown by PriceFetchTask.
 */
public class ProductsActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        // A missing key gives "[]", so a first start parses to an empty list rather than null.
        String jsonproducts = getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).getString("jsonproducts", "[]");
        ArrayList<Product> products = new Gson().fromJson(jsonproducts, new TypeToken<ArrayList<Product>>() {}.getType());

        Intent intent = getIntent();
        String trackerUrl = intent.getStringExtra("trackerUrl");
        // Only the chart's add button sends trackerUrl. Plain starts and the reminder show the
        // saved list as stored.
        if (trackerUrl != null) {
            // Title and image are read from the tracker page by PriceFetchTask.
            products.add(0, new Product(null, "", null, intent.getStringExtra("code"), trackerUrl, intent.getStringExtra("amazonUrl")));
            // Taken once: the reload after a delete restarts with this same intent.
            intent.removeExtra("trackerUrl");
        }

        // PriceFetchTask refreshes the list, then saves and shows it.
        PriceFetchTask task = new PriceFetchTask(new ProductsActivityHolder(this));
        task.products = products;
        task.execute();
    }

    public static void showMessage(ProductsActivity activity, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Info");
        alertDialog.setMessage(message);
        // This is the only button, and it leads back to the main menu.
        alertDialog.setPositiveButton("Main menu", new MainMenuClickListener(activity));
        alertDialog.create().show();
    }
}
