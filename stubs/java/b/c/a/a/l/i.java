// Stand-in for MPAndroidChart's utilities (obfuscated as b.c.a.a.l.i): d converts dp to pixels.
package b.c.a.a.l;

import android.content.res.Resources;

public class i {
    public static float d(float dp) {
        // Uses the system density directly; MPAndroidChart needs Utils.init first, else returns dp
        // unchanged.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
