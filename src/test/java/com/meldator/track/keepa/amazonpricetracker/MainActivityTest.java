/*
 * Checks how the main screen's URL field is filled from a launcher start, a shared text or the
 * clipboard, and what the Clean and Insert buttons do. It also covers the two-press back exit. For
 * the daily reminder, it checks that the alarm is set once from either the boot broadcast or a
 * screen start, and that it posts a notification that opens the saved products.
 */
package com.meldator.track.keepa.amazonpricetracker;

import static com.meldator.track.keepa.amazonpricetracker.TestSupport.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromLauncherAndTakesSharedLink() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = launchMain(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("", main.urlInput.getText().toString());

        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Look: https://www.amazon.it/dp/B0ITALY001");
        main = launchMain(shared);
        // A shared text goes into the field whole, with the words before the link included.
        assertEquals("Look: https://www.amazon.it/dp/B0ITALY001", main.urlInput.getText().toString());
    }

    @Test
    public void cleanInsertClipboardAndBack() {
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        ClipData image = ClipData.newRawUri("image", Uri.parse("content://media/external/images/1"));
        clipboard.setPrimaryClip(image);
        // At start the clipboard fills the field only when it holds plain text with a product
        // link; a URI clip leaves it empty.
        assertEquals("", launchMain(new Intent(Intent.ACTION_MAIN)).urlInput.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.amazon.com/dp/B0USEMPTY1"));
        MainActivity main = launchMain(new Intent(Intent.ACTION_MAIN));
        assertEquals("https://www.amazon.com/dp/B0USEMPTY1", main.urlInput.getText().toString());

        main.findViewById(R.id.buttonClean).performClick();
        assertEquals("", main.urlInput.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.amazon.it/dp/B0ITALY001"));
        main.findViewById(R.id.buttonInsert).performClick();
        assertEquals("https://www.amazon.it/dp/B0ITALY001", main.urlInput.getText().toString());
        clipboard.setPrimaryClip(image);
        // Insert replaces the field with the clipboard text only for a product link; an image clip
        // or plain text without a link empties the field.
        main.findViewById(R.id.buttonInsert).performClick();
        assertEquals("", main.urlInput.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "not a product"));
        main.findViewById(R.id.buttonInsert).performClick();
        assertEquals("", main.urlInput.getText().toString());

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // The second press comes 2001 ms after the first, outside the exit window, so it only
        // shows the toast again and the process lives on. The third comes 1000 ms later, inside
        // the window, and kills the process, so the window is longer than 1000 ms and at most 2001
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void reminderIsScheduledFromBothStartsAndOpensSavedProducts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Cancelling the boot alarm shows that the screen start sets its own alarm rather than
        // finding the old one still there.
        app.getSystemService(AlarmManager.class).cancel(alarms.peekNextScheduledAlarm().operation);

        launchMain(new Intent(Intent.ACTION_MAIN));
        launchMain(new Intent(Intent.ACTION_MAIN));
        // Two starts still give one alarm, because each scheduling reuses the same broadcast
        // PendingIntent, which replaces the earlier alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing the alarm by hand sends the broadcast at once; after the looper runs, one
        // notification is posted and its tap opens the saved products screen.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ProductsActivity.class.getName(), open.getComponent().getClassName());
    }
}
