/*
 * Plain record of a saved product. Lists of it are written to JSON with Gson and stored under the
 * "jsonproducts" preference key.
 */
package app.product.list;

public class Product{
    public String imageUrl;
    public String title;
    public String code;
    public String trackerUrl;
    public String amazonUrl;

    public Product(){}

    public Product(String imageUrl, String price, String title, String code, String trackerUrl, String amazonUrl){
        this.imageUrl = imageUrl;
        this.title = title;
        this.code = code;
        this.trackerUrl = trackerUrl;
        this.amazonUrl = amazonUrl;
    }
}
