/*
 * Dialog button listener that opens MainActivity whatever the button or dialog. The products
 * screen is not finished, so it stays on the back stack.
 */
package app.product.list;

import android.content.DialogInterface;
import android.content.Intent;

import com.meldator.track.keepa.amazonpricetracker.MainActivity;
import com.meldator.track.keepa.amazonpricetracker.collections.ProductsActivity;

public class MainMenuClickListener implements DialogInterface.OnClickListener {
    public final ProductsActivity activity;

    public MainMenuClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
    }
}
