/*
 * Home screen where the user supplies a product URL and opens its price history. The URL field is
 * prefilled from the clipboard, or from shared text, when it contains "/dp/". Show opens a
 * progress dialog and builds a tracker URL by putting the extracted product code in place of
 * "#code#" in the URL from PriceUtils.getCamelUrl. It then runs a PriceHistoryTask whose callback
 * opens ChartActivity with the price map, both URLs and the code; otherwise a store-choice page
 * opens in a WebView dialog. onCreate also schedules the price alarms, prepares a TLSv1.2
 * SSLContext and loads a banner, and two BACK presses within 2 seconds exit.
 */
package com.meldator.track.keepa.amazonpricetracker;

import a.b.k.h;
import a.b.k.k;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.price.core.InfoDialogListener;
import app.price.core.PriceAlarmScheduler;
import app.price.core.PriceHistoryCallback;
import app.price.core.PriceHistoryTask;
import app.price.core.PriceUtils;
import app.price.core.ProgressKeyListener;
import app.price.core.StoreChoiceListener;
import app.price.core.StoreWebViewClient;
import b.d.b.a.a.x.c_2;
import b.d.b.a.b.e_2;
import b.d.b.a.b.f;

import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;
import com.google.android.gms.ads.AdView;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

public class MainActivity extends h {

    public EditText urlInput;
    public AdView adView;
    public Dialog progressDialog;

    /**
     * Set by the first BACK press and cleared by a Handler 2 seconds later; a second press inside
     * that window calls AppExitHelper.exit.
     */
    public boolean exitPending = false;
    /**
     * Holds the placeholder token until an extraction succeeds, so a failed first extraction
     * leaves "#code#" in the tracker URL and brings up the invalid-URL dialog.
     */
    public String code = "#code#";

    @Override
    public void onBackPressed() {
        if (exitPending) {
            AppExitHelper.exit();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The Handler binds to the looper of the thread running onBackPressed, the main
            // thread, so the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // An exception from these calls or from scheduling is shown as a short toast, and onCreate
        // carries on.
        try {

            a.g.d.a_2.h(MainActivity.this, new String[]{Manifest.permission.INTERNET}, 1);
            a.g.d.a_2.h(MainActivity.this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 1);

            // Alarms are scheduled on every launch, and BootReceiver schedules them again after
            // boot.
            new PriceAlarmScheduler().schedule(getApplicationContext());

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        try {
            b.d.b.a.g.a_2.a(getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            // Passing null to init selects the platform's default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (f | e_2 e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException  |KeyManagementException e) {
            e.printStackTrace();
        }


        try {
            k.i.l0(this, new c_2() {
                @Override
                public void a(b.d.b.a.a.x.b_2 status) {
                }
            });
            // This screen's banner comes from the layout, whereas ChartActivity builds its banners
            // in code.
            adView = this.findViewById(R.id.adViewMainBan);
            b.d.b.a.a.e_2 adRequest = new b.d.b.a.a.e_2.a_2().a();
            adView.a(adRequest);
        }catch (Exception e) {
            Log.e("PriceTracker", e.getMessage());
        }

        this.urlInput = findViewById(R.id.editText);
        urlInput.setText("");
        final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        String textClip = "";

        // Only item 0 of the clip is read; a clip whose item has no text leaves textClip empty.
        if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            textClip = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }

        // Clipboard text without "/dp/" is ignored, leaving the field empty.
        if (textClip.contains("/dp/")) {
            urlInput.setText(textClip);
        }

        Intent received = getIntent();
        String action = received.getAction();
        String type = received.getType();

        // Shared text is applied after the clipboard, so a valid shared URL replaces any clipboard
        // value.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {                                                                        //Handles text intent
                String sharedText = received.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null && sharedText.contains("/dp/")) {                                         // Update UI to reflect text being shared
                    urlInput.setText(sharedText);
                }
            }
        }

        Button clean = findViewById(R.id.buttonClean);
        clean.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            urlInput.setText("");
            }
        });

        // Unlike the startup prefill, Insert clears the field when the clipboard holds no "/dp/"
        // text.
        Button insert = findViewById(R.id.buttonInsert);
        insert.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String textInsert = "";
                if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                    textInsert = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                }
                if (textInsert.contains("/dp/")) {
                    urlInput.setText(textInsert);
                } else {
                    urlInput.setText("");
                }
            }
        });

        Button showProducts = findViewById(R.id.buttonShowProducts);
        showProducts.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);
                startActivity(intent);
            }
        });

        Button showChart = findViewById(R.id.buttonShowChart);
        showChart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // A failure to show the dialog is ignored, and the lookup below still runs.
                try {
                    progressDialog = new AlertDialog.Builder(MainActivity.this).create();
                    OnKeyListener onKeyListener = new ProgressKeyListener(MainActivity.this);
                    progressDialog.setOnKeyListener(onKeyListener);
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.downloading);
                    // The progress dialog closes after 5 seconds whether or not the download has
                    // finished; dismiss runs on the Timer thread, which then ends.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            timer.cancel();
                        }
                    }, 5000);
                } catch (Exception unableToLoadLayout) {
                    unableToLoadLayout.getMessage();
                }

                final String url = urlInput.getText().toString();
                String camelUrl = PriceUtils.getCamelUrl(url);

                // The date format is chosen from the URL before any branching and handed to the
                // task as dateFormat.
                final SimpleDateFormat priceDateFormat = PriceUtils.getDateFormat(url);
                final String trackerUrl;

                if (camelUrl != "") {

                    // If extraction throws, code keeps the value it held before this click.
                    try {
                        code = PriceUtils.extractProductCode(url);
                    } catch (Exception e) {

                    }
                    // The token is replaced wherever it appears, e.g. "x#code#y" with code "AB12"
                    // gives "xAB12y".
                    trackerUrl = camelUrl.replace("#code#", code);

                    // A token that is still present means no usable code was found, so the info
                    // dialog asks for a valid URL and no download starts.
                    if (!trackerUrl.contains("#code#")) {

                    // The extra keys here must match the ones ChartActivity reads, and the URL and
                    // code are passed on so its favourites button can hand them to
                    // ProductsActivity.
                    PriceHistoryCallback callback = new PriceHistoryCallback() {
                        @Override
                        public void onPriceHistory(HashMap<Date, String> priceDateMap) {
                            Intent intent = new Intent(getApplicationContext(), ChartActivity.class);

                            intent.putExtra("priceDateMap", priceDateMap);
                            intent.putExtra("trackerUrl", trackerUrl);
                            intent.putExtra("amazonUrl", url);
                            intent.putExtra("code", code);
                            startActivity(intent);
                        }
                    };

                    // All four fields are set before execute, so the task has them when it runs.
                    PriceHistoryTask execTask = new PriceHistoryTask(callback);
                    execTask.dateFormat = priceDateFormat;
                    execTask.trackerUrl = trackerUrl;
                    execTask.code = code;
                    execTask.amazonUrl = url;
                    execTask.execute();

                    } else {

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                        alertDialog.setTitle("Info");
                        alertDialog.setMessage("Please paste a valid product url and click Show");
                        alertDialog.setPositiveButton("Close", new InfoDialogListener(MainActivity.this));
                        alertDialog.create().show();
                    }
                } else {
                    // The store-choice page loads into a WebView inside the dialog;
                    // StoreWebViewClient is its WebViewClient and StoreChoiceListener handles
                    // Close.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    alertDialog.setTitle("Select store");

                    final WebView wv = new WebView(MainActivity.this);
                    String storenothere = "http://tracker.example/tracker/storechoice.html";
                    wv.loadUrl(storenothere);
                    wv.setWebViewClient(new StoreWebViewClient(MainActivity.this));

                    alertDialog.setView(wv);
                    alertDialog.setNegativeButton("Close", new StoreChoiceListener(MainActivity.this));
                    alertDialog.show();
                }
            }
        });
    }

}
