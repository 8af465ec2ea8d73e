// Stand-in for the Picasso image loader (obfuscated as b.e.a.u): u.d() is the shared loader and
// e(url) starts a request for the image at that URL.
package b.e.a;

public class u {
    private static final u shared = new u();

    public static u d() {
        return shared;
    }

    public y e(String url) {
        return new y(url);
    }
}
