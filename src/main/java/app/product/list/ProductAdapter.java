/*
 * Supplies one row view per saved product, filling in the title and image for that position. It
 * reads from the same list given to ArrayAdapter, so positions and count agree.
 */
package app.product.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import b.e.a.u;

import com.meldator.track.keepa.amazonpricetracker.R;

import java.util.ArrayList;

/**
 * Rows of the saved products list: the title and the product's image.
 */
public class ProductAdapter extends ArrayAdapter<ProductItem> {
    public final ArrayList<ProductItem> items;

    public ProductAdapter(Context context, ArrayList<ProductItem> items) {
        super(context, R.layout.product_row, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused as is; only when none is offered is the layout inflated, with
        // attachToRoot false because the list view adds the row itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.product_row, parent, false);
        }
        ProductItem item = items.get(position);
        ((TextView) row.findViewById(R.id.productTitle)).setText(item.title);
        u.d().e(item.imageUrl).a((ImageView) row.findViewById(R.id.productImage), null);
        return row;
    }
}
