// Stand-in for the ads SDK's start-up entry (obfuscated as a.b.k.k). No ads SDK runs here: the
// start-up reports itself complete at once.
package a.b.k;

import android.content.Context;

import b.d.b.a.a.x.b_2;
import b.d.b.a.a.x.c_2;

public class k {
    public static final k i = new k();

    public void l0(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
