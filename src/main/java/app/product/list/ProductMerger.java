/*
 * Merge function for duplicate image-URL keys when products are collected into a map; it keeps the
 * first product.
 */
package app.product.list;

import java.util.function.BinaryOperator;

public final class ProductMerger implements BinaryOperator {
    public static final ProductMerger instance = new ProductMerger();
    @Override
    public final Object apply(Object obj, Object obj2) {
        return PriceFetchTask.mergeProducts((Product)obj, (Product)obj2);
    }

    private ProductMerger() {
    }
}
