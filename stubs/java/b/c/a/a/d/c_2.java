// Stand-in for MPAndroidChart's chart description (obfuscated as b.c.a.a.d.c_2): a shows it, g is
// its text, e its text size in pixels.
package b.c.a.a.d;

public class c_2 {
    public boolean a = true;
    /**
     * Empty here, while MPAndroidChart's description text starts as "Description Label".
     */
    public String g = "";
    public float e = b.c.a.a.l.i.d(8f);
}
