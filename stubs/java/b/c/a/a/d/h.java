// Stand-in for MPAndroidChart's x axis (obfuscated as b.c.a.a.d.h): P is where the labels stand,
// p how many labels at most; s, r, q and N are kept as given.
package b.c.a.a.d;

public class h extends b.c.a.a.d.a_2 {
    public a_2 P;
    public int p;
    public boolean s;
    public boolean r;
    public float q;
    public float N;

    /**
     * Only BOTTOM here; MPAndroidChart also has TOP, BOTH_SIDED and the inside positions.
     */
    public enum a_2 { BOTTOM }
}
