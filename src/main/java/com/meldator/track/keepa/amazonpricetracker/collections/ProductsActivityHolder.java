package com.meldator.track.keepa.amazonpricetracker.collections;

import app.product.list.ProductsView;

/**
 * What PriceFetchTask reports to: the products screen that started it.
 */
public class ProductsActivityHolder implements ProductsView {
    public final ProductsActivity activity;

    /**
     * Only wraps the activity; PriceFetchTask reaches it through ProductsView.
     */
    public ProductsActivityHolder(ProductsActivity activity) {
        this.activity = activity;
    }
}
