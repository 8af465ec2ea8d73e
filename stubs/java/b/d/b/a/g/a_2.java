// Stand-in for Play services' security provider installer (obfuscated as b.d.b.a.g.a_2). Play
// services do no work here: the JVM's own TLS provider stays in place.
package b.d.b.a.g;

import android.content.Context;

import b.d.b.a.b.e_2;
import b.d.b.a.b.f;

public class a_2 {
    /**
     * Never throws here; ProviderInstaller throws these when Play services are missing or need
     * repair.
     */
    public static void a(Context context) throws e_2, f {
    }
}
