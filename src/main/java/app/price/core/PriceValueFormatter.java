package app.price.core;

import java.text.DecimalFormat;

/**
 * Y axis labels: the price with two decimals and the current currency symbol.
 */
public class PriceValueFormatter implements b.c.a.a.f.e {
    @Override
    public String a(float value) {
        // The decimal separator follows the default locale, so 1149.99 may print as "1149,99 €".
        return new DecimalFormat("0.00").format(value) + " " + PriceUtils.currencySymbol;
    }
}
