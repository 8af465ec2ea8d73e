/*
 * Empty marker type for PriceFetchTask's constructor argument, which it casts to
 * ProductsActivityHolder.
 */
package app.product.list;

public interface ProductsView {
}
