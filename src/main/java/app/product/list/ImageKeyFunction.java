/*
 * Key extractor for de-duplicating products by image URL; a single shared instance is used in
 * stream collectors.
 */
package app.product.list;

import java.util.function.Function;

public final class ImageKeyFunction implements Function {
    public static final ImageKeyFunction instance = new ImageKeyFunction();

    @Override
    public final Object apply(Object obj) {
        return ((Product)obj).imageUrl;
    }

    private ImageKeyFunction() {
    }
}
