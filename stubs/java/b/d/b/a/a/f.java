// Stand-in for Google Mobile Ads' AdSize (obfuscated as b.d.b.a.a.f): an adaptive banner's width in dp.
package b.d.b.a.a;

import android.content.Context;

public class f {
    public final int width;

    private f(int width) {
        this.width = width;
    }

    /**
     * The context is ignored and no height is worked out, unlike the real adaptive AdSize.
     */
    public static f a(Context context, int width) {
        return new f(width);
    }
}
