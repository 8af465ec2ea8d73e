/*
 * Row data for the product list adapter. The subtitle is used as the dialog title when a row is
 * tapped.
 */
package app.product.list;

public class ProductItem{
    public String title;
    public String amazonUrl;
    public String imageUrl;
    public String subtitle;

    public ProductItem(String title, String amazonUrl, String imageUrl, String subtitle){
        this.title = title;
        this.amazonUrl = amazonUrl;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
    }
}
