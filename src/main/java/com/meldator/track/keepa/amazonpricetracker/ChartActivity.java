/*
 * Shows a product's price history as a line chart under two adaptive banner ads. The
 * Date-to-price-text map from the "priceDateMap" extra is sorted by date and passed through
 * PriceUtils.buildPriceHistory. Each price is then parsed to a float, truncated to two decimals
 * and plotted at successive x positions, with the formatted dates as x-axis labels. The favourites
 * button forwards the trackerUrl, amazonUrl and code extras this activity received to
 * ProductsActivity, and the home button opens MainActivity. A failure while building the chart is
 * only logged, and both buttons are wired either way.
 */
package com.meldator.track.keepa.amazonpricetracker;

import a.b.k.h;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.price.core.ChartCloseListener;
import app.price.core.DateValueFormatter;
import app.price.core.PriceUtils;
import app.price.core.PriceValueFormatter;
import b.c.a.a.e.j;
import b.d.b.a.a.e_2;
import b.d.b.a.a.f;

import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ChartActivity extends h {

    /**
     * Each container is emptied and given a freshly built banner by loadAd.
     */
    public FrameLayout adContainerA;
    public FrameLayout adContainerB;

    public AdView adViewA;
    public AdView adViewB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        try {

            adContainerA = findViewById(R.id.ad_view_containerA);
            // post defers loading until the container has been laid out, so loadAd can read a
            // measured width rather than 0.
            adContainerA.post(new Runnable() {
                @Override
                public void run() {
                    ChartActivity.loadAd(ChartActivity.this, adViewA, adContainerA, "ca-app-pub-0000000000000000/AD_UNIT_ID_A");
                }
            });

            adContainerB = findViewById(R.id.ad_view_containerB);
            adContainerB.post(new Runnable() {
                @Override
                public void run() {
                    ChartActivity.loadAd(ChartActivity.this, adViewB, adContainerB, "ca-app-pub-0000000000000000/AD_UNIT_ID_B");
                }
            });
        }catch(Exception e) {
            Log.e("PriceTracker", e.getMessage());
        }

        try {
        PriceUtils priceUtils = new PriceUtils();

        final Intent intent = getIntent();
        // Copying into a TreeMap orders the prices by date, oldest first, before they are
        // processed.
        TreeMap<Date, String> priceDateMap = new TreeMap<Date, String>((HashMap<Date, String>) intent.getSerializableExtra("priceDateMap"));

        try {
        // The dialog does not stop the method, so an empty chart is still built behind it; its
        // Close button is handled by ChartCloseListener.
        if (priceDateMap.size() < 1) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Info");
            alertDialog.setMessage("Prices for this product are currently unavailable. Please try later or with another product.");
            alertDialog.setPositiveButton("Close", new ChartCloseListener(ChartActivity.this));
            alertDialog.create().show();
        }

        TreeMap<Date, String> priceDateTree = priceUtils.buildPriceHistory(priceDateMap);
        ArrayList<b.c.a.a.e.h> yVals = new ArrayList<b.c.a.a.e.h>();

        LineChart mChart = findViewById(R.id.chart);
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);

        b.c.a.a.d.h xAxis = mChart.getXAxis();
        b.c.a.a.d.a_2 leftAxis = mChart.getAxisLeft();
        xAxis.P = b.c.a.a.d.h.a_2.BOTTOM;

        // The value given to xAxis.p is the point count clamped to 2..25, e.g. 40 points give 25
        // and a single point gives 2.
        int size = priceDateTree.size();
        if(size > 25) {
            size = 25;
        }
        if(size < 2) {
            size = 2;
        }
        xAxis.p = size;
        xAxis.s = false;
        xAxis.s = true;
        xAxis.r = true;
        xAxis.q = 7.0f;
        xAxis.r = true;
        xAxis.N = 340.0f;

        // Labels are formatted as year-month-day in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<b.c.a.a.e.h> xAxisValue = new ArrayList<>();
        // i gives each successfully parsed price its x position starting at 1; an entry that fails
        // to parse uses up no position.
        int i=0;

        // An empty history also gets a toast, on top of the dialog above; the loop below then adds
        // no points.
        if (priceDateTree.size() < 1) {
            Toast.makeText(this, "Prices for this product is not currently available", Toast.LENGTH_LONG).show();
        }

        for (Map.Entry<Date, String> entry : priceDateTree.entrySet()) {

            // The 0 default is never plotted by itself, because an entry is added only after
            // parsing and formatting succeed.
            float result = 0.0f;

            try {

                PriceUtils.updateCurrencySymbol(entry.getValue());
                result = PriceUtils.parsePrice(entry.getValue());

                String xLabel = sdf.format(entry.getKey());
                ++i;

                String rateFormatted = "";
                // Truncates to two decimals rather than rounding, e.g. 12.349 becomes 12.34; the
                // float goes through its shortest text so that 19.99f does not become 19.98.
                DecimalFormat precision = new DecimalFormat("0.00");
                precision.setRoundingMode(RoundingMode.DOWN);
                rateFormatted = precision.format(Double.parseDouble(Float.toString(result)));
                // DecimalFormat follows the default locale and may write a comma as the decimal
                // separator, which Float.parseFloat would reject.
                rateFormatted = rateFormatted.replace(",", ".");
                result = Float.parseFloat(rateFormatted);

               xAxisValue.add(new b.c.a.a.e.h(i, result));
               xAxisLabel.add(xLabel);

            } catch(Exception e) {
                // A price that fails to parse is logged and left out of both lists, so points and
                // labels stay in step.
                Log.e("parseFloat", e.getMessage());
            }
        }

        // The formatter gets the date labels in the same order in which the points were added.
        xAxis.g = new DateValueFormatter(xAxisLabel);

        leftAxis.g = new PriceValueFormatter();

        mChart.getDescription().a = true;

        b.c.a.a.d.c_2 desc = new b.c.a.a.d.c_2();
        desc.g = "Price History";
        desc.e = b.c.a.a.l.i.d(11.0f);
        mChart.setDescription(desc);

        j set1;
            // The data set starts empty; the parsed entries replace its values afterwards
            set1 = new j(yVals, "Price History Chart");
            set1.r = xAxisValue;

            set1.m0();
            mChart.k();

            set1.a = b.c.a.a.l.a_2.a(b.c.a.a.l.a_2.a);
            set1.D = 110;
            set1.G = j.a_2.CUBIC_BEZIER;
            set1.F = true;
            set1.C = a.g.e.a_2.c(getApplicationContext(), R.drawable.fade_gradient);
            set1.E = b.c.a.a.l.i.d(3.5f);
            // H can be null on a new data set, so it is created before being cleared and given the
            // primary colour as its only entry.
            if (set1.H == null) {
                set1.H = new ArrayList<>();
            }
            set1.H.clear();
            set1.H.add(getResources().getColor(R.color.colorPrimary));
            set1.J = b.c.a.a.l.i.d(9.0f);
            set1.p = b.c.a.a.l.i.d(13.0f);
            // Clearing d first leaves the primary colour as its only value.
            set1.d.clear();
            set1.d.add(getResources().getColor(R.color.colorPrimary));
            set1.f = b.c.a.a.d.i.a_2.LEFT;

            b.c.a.a.e.i data = new b.c.a.a.e.i(set1);
            mChart.setData(data);

            // At most 20 x units show at once; because scaling and pinch zoom are off, further
            // points are reached by dragging.
            mChart.setVisibleXRangeMaximum(20);
            mChart.invalidate();

        } catch(Exception e) {
            // Any failure while building the chart is only logged, and the activity stays open
            // with whatever was set so far.
            Log.e("Chart", e.getMessage());
        }

        } catch(Exception e) {
            Log.e("ChartActivity", e.getMessage());
        }

        // The buttons are wired outside both try blocks, so navigation still works when the chart
        // could not be built.
        Button home = findViewById(R.id.buttonHome);
        home.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(myIntent);
            }
        });

        Button addFav = findViewById(R.id.buttonAddFav);
        addFav.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);

                // getIntent returns the intent that opened this chart, so the product's extras
                // pass through unchanged; a missing extra is forwarded as null.
                Intent myIntent = getIntent();

                String trackerUrl = myIntent.getStringExtra("trackerUrl");
                String amazonUrl = myIntent.getStringExtra("amazonUrl");
                String code = myIntent.getStringExtra("code");

                intent.putExtra("trackerUrl", trackerUrl);
                intent.putExtra("amazonUrl", amazonUrl);
                intent.putExtra("code", code);

                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //Disabled
    }

    /**
     * Builds a new AdView for the given unit, makes it the container's only child, sizes it to the
     * container width in dp and requests an ad. The dp width is pixels divided by density, e.g.
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392. An unmeasured
     * container (width 0) falls back to the full screen width.
     */
    public static void loadAd(ChartActivity activity, AdView adview, FrameLayout adcontainer, String adcode) {

        AdView adView = new AdView(activity);
        adView.setAdUnitId(adcode);
        // Removing old children keeps repeated calls from stacking banners in one container.
        adcontainer.removeAllViews();
        adcontainer.addView(adView);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float widthPixels = adcontainer.getWidth();

        if (widthPixels == 0)
        {
            widthPixels = outMetrics.widthPixels;
        }

        float adWidth  = widthPixels / density;
        adView.setAdSize(f.a(activity, (int) adWidth));

        e_2 adRequest = new e_2.a_2().a();

        adView.a(adRequest);
    }

}
