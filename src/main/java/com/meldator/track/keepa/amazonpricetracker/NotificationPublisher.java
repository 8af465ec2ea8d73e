/*
 * Takes the Notification stored under notificationExtra in an incoming broadcast and posts it
 * through the system NotificationManager, using the ID under notificationIdExtra, or 0 when that
 * extra is absent.
 */
package com.meldator.track.keepa.amazonpricetracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * The sender must use these keys when it builds the broadcast intent.
     */
    public static String notificationIdExtra = "notification_id_camelizer";
    public static String notificationExtra = "notificationCamelizer";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager  = (NotificationManager)(context.getSystemService( Context.NOTIFICATION_SERVICE ));
        Notification notification = intent.getParcelableExtra( notificationExtra );
        int id = intent.getIntExtra( notificationIdExtra, 0 );
        notificationManager.notify(id, notification);
    }

}
