// Stand-in for AndroidX's ContextCompat (obfuscated as a.g.e.a_2): returns a drawable resource.
package a.g.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
