/*
 * Whatever broadcast arrives, it re-arms the price alarms through PriceAlarmScheduler and then
 * shows a long toast saying boot has completed.
 */
package com.meldator.track.keepa.amazonpricetracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.price.core.PriceAlarmScheduler;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new PriceAlarmScheduler().schedule(context);
        Toast.makeText(context, "Booting Completed", Toast.LENGTH_LONG).show();

    }
}
