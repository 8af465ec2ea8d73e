/*
 * Static helpers for store product links and prices. They pull the ten-character product code out
 * of a store URL, pick the matching price-tracker URL template and date format from the store
 * domain, parse price strings by currency symbol, and pad a one-point price history so a chart can
 * be drawn. The domain chains test "amazon.com.au" before "amazon.com", because the first contains
 * the second. The tracker templates carry a "#code#" placeholder that callers replace with the
 * result of extractProductCode, which returns that same placeholder when it fails.
 */
package app.price.core;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

public class PriceUtils {
    /**
     * One static field shared by every caller, starting as the euro sign. Only
     * updateCurrencySymbol changes it, and only when the price it gets contains a known symbol.
     */
    public static String currencySymbol = "€";

    /**
     * With exactly one entry, it returns a new three-point map. With any other size, including
     * empty, it returns the given map instance unchanged. Example: "10,00€" on day D parses to
     * 10.0, giving "10.82" at D-5 and "9.64" at D-28, next to the original point.
     */
    public TreeMap<Date, String> buildPriceHistory(TreeMap<Date, String> priceBaseHistory){
    /* check if the price chart contains just the actual price */
        if (priceBaseHistory.size() == 1) {
            // add two earlier points derived from the current price so a chart can be drawn
            TreeMap<Date, String> priceHistory = new TreeMap<Date, String>();
            Date firstDate = priceBaseHistory.firstEntry().getKey();
            String firstPrice = priceBaseHistory.firstEntry().getValue();
            Calendar c = Calendar.getInstance();
            c.setTime(firstDate);
            c.add(Calendar.DATE, -5);
            Date secondDate = c.getTime();
            // The calendar still holds D-5, so subtracting 23 more days lands 28 days before the
            // first date.
            c.add(Calendar.DATE, -23);
            Date thirdDate = c.getTime();
            priceHistory.put(firstDate, firstPrice);
            // parsePrice returns 0 when it cannot read the price, so the padded points then become
            // 0.82 and -0.36.
            Float floatFirstPrice = parsePrice(firstPrice);
            // A DecimalFormat built from a pattern alone uses the default locale's symbols, so the
            // decimal separator of the padded prices follows the device locale.
            DecimalFormat df = new DecimalFormat("0.00");
            String second_price = df.format(floatFirstPrice + 0.82F);
            String third_price  = df.format(floatFirstPrice - 0.36F);
            priceHistory.put(secondDate, second_price);
            priceHistory.put(thirdDate, third_price);
            return priceHistory;
        }
        return priceBaseHistory;
    }

    /**
     * Returns the ten characters after the first "/dp/", "/d/" or "/product/" marker, tried in
     * that order; null input, no marker or fewer than ten characters left all return "#code#".
     */
    public static String extractProductCode(String amazonUrl) {
        // The fallback is the same placeholder found in getCamelUrl's templates, so a failed
        // extraction leaves the tracker URL unreplaced, and callers can detect that.
        String code="#code#";

        try {
            //bring back part of url after /dp/ part => the product code;
            //the product code has always 10 chars length
            String value = "";

            // "/dp/" is tried first, so a URL that contains more than one marker takes its code
            // from "/dp/".
            if (amazonUrl.contains("/dp/")) {
                value = amazonUrl.substring(TextUtils.indexOf(amazonUrl, "/dp/") + 4);
            } else if (amazonUrl.contains("/d/")) {
                value = amazonUrl.substring(TextUtils.indexOf(amazonUrl, "/d/") + 3);
            } else if (amazonUrl.contains("/product/")) {
                value = amazonUrl.substring(TextUtils.indexOf(amazonUrl, "/product/") + 9);
            }

            // With no marker, value stays empty and this substring throws, which the empty catch
            // turns into the "#code#" result.
            code = value.substring(0, 10);
        } catch (Exception ex) {
        }
        return code;
    }

    /**
     * Returns a tracker URL template for the store domain found in the URL, still holding
     * "#code#". Any URL that matches none of the domains gets the "it" host. A null URL throws
     * from contains(), because nothing here catches it.
     */
    public static String getCamelUrl(String amazonUrl) {
        String trackerUrl = "https://it.camelcamelcamel.com/product/#code#?active=price_amazon";
        if (amazonUrl.contains("amazon.fr")) {
            trackerUrl = "https://fr.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.com.au")) {
            trackerUrl = "https://au.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.es")) {
            trackerUrl = "https://es.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.co.uk")) {
            trackerUrl = "https://uk.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.it")) {
            trackerUrl = "https://it.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.de")) {
            trackerUrl = "https://de.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.ca")) {
            trackerUrl = "https://ca.camelcamelcamel.com/product/#code#?active=price_amazon";
        } else if (amazonUrl.contains("amazon.com")) {
            trackerUrl = "https://camelcamelcamel.com/product/#code#?active=price_amazon";
        }
        return trackerUrl;
    }

    /**
     * The currency symbol decides which character is the decimal separator. For "$" and "£",
     * commas are thousands separators: "$1,299.99" gives 1299.99. For "€", dots are thousands
     * separators and the comma is decimal. With no symbol, a comma becomes a dot: "4,99" gives
     * 4.99. Unparsable or null input is logged and yields 0.
     */
    public static float parsePrice(String currentPrice) {
        float floatPrice = 0.0f;
        try {
            // "$" is tested before "£" and "€", so a string that contains several symbols is read
            // with the dollar rules.
            if (currentPrice.contains("$")) {
                String currentPricePure = currentPrice.replace(",", "").replace("$", "");
                floatPrice = Float.parseFloat(currentPricePure);
            } else if (currentPrice.contains("£")) {
                String currentPricePure = currentPrice.replace(",", "").replace("£", "");
                floatPrice = Float.parseFloat(currentPricePure);
            } else if (currentPrice.contains("€")) {
                //4,99€ -> 4.99, 1.600,99€ -> 1600.99
                String currentPricePure = currentPrice.replace(".", "").replace(",", ".").replace("€", "");
                floatPrice = Float.parseFloat(currentPricePure);
            } else {
                String currentPricePure = currentPrice.replace(",", ".");
                floatPrice = Float.parseFloat(currentPricePure);
            }
        }catch(Exception ex){
            Log.e("floatPrice", "floatPrice: " + ex.getMessage());
        }
        return floatPrice;
    }

    /**
     * Checks "$", then "€", then "£", and stores the first one found. A price with none of these
     * leaves the previous symbol in place. A null price is caught and logged.
     */
    public static void updateCurrencySymbol(String price){
        try {
            if (price.contains("$")) {
                currencySymbol = "$";
            } else if (price.contains("€")) {
                currencySymbol = "€";
            } else if (price.contains("£")) {
                currencySymbol = "£";
            }
        }catch(Exception ex){
            Log.e("floatPrice", "floatPrice: " + ex.getMessage());
        }
    }

    /**
     * Chooses a date pattern and locale for the store domain, testing domains in the same order as
     * getCamelUrl. Unknown domains get "dd MMM yyyy" in the device's default locale.
     */
    public static SimpleDateFormat getDateFormat(String amazonUrl) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        if (amazonUrl.contains("amazon.fr")) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.forLanguageTag("fr-FR"));
        } else if (amazonUrl.contains("amazon.com.au")) {
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-AU"));
        } else if (amazonUrl.contains("amazon.es")) {
            dateFormat = new SimpleDateFormat("dd 'de' MMM 'de' yyyy", Locale.forLanguageTag("es-ES"));
        } else if (amazonUrl.contains("amazon.co.uk")) {
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-GB"));
        } else if (amazonUrl.contains("amazon.it")) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.forLanguageTag("it-IT"));
        } else if (amazonUrl.contains("amazon.de")) {
            // "LLL" is the stand-alone form of the month name, and the literal period after the
            // day matches German dates such as "05. Jan. 2020".
            dateFormat = new SimpleDateFormat("dd. LLL yyyy", new Locale("de", "DE"));
        } else if (amazonUrl.contains("amazon.ca")) {
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-CA"));
        } else if (amazonUrl.contains("amazon.com")) {
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.forLanguageTag("en-US"));
        }
        return dateFormat;
    }

    public static String stripToUrl(String amazonUrl){
        String result = amazonUrl;
        if(amazonUrl.contains("http")){
            int p = TextUtils.indexOf(amazonUrl,"http");
            result = amazonUrl.substring(p);
        }
        return result;
    }
}
