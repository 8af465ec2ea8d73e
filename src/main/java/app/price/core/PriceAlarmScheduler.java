/*
 * Builds the price reminder notification up front and packs it, with notification id 1, into a
 * broadcast intent for NotificationPublisher. AlarmManager then fires that broadcast once a day,
 * first one day from now. The notification carries its own tap action, which opens the saved
 * products screen. The broadcast PendingIntent always uses request code 0 and an intent that
 * differs only in extras, so every call finds the same PendingIntent. FLAG_UPDATE_CURRENT swaps in
 * the new extras and setRepeating replaces the earlier alarm, leaving one alarm however often this
 * runs.
 */
package app.price.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meldator.track.keepa.amazonpricetracker.NotificationPublisher;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;

/**
 * Sets the daily alarm whose broadcast makes NotificationPublisher post the price reminder;
 * scheduling again replaces the alarm, since the PendingIntent is the same.
 */
public class PriceAlarmScheduler {
    public static final String channelId = "price_reminder";

    public void schedule(Context context) {
        Notification.Builder builder;
        // Channels exist from Android 8.0 on; creating a channel again with an id that already
        // exists adds no second channel, so this can run on every scheduling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Price reminder", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent products = new Intent(context, ProductsActivity.class);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("Price Tracker")
                .setContentText("Have a look at the prices of your saved products")
                .setContentIntent(PendingIntent.getActivity(context, 0, products, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();

        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra(NotificationPublisher.notificationIdExtra, 1);
        intent.putExtra(NotificationPublisher.notificationExtra, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
