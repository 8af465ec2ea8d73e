// Stand-in for MPAndroidChart's entry (obfuscated as b.c.a.a.e.h): one point.
package b.c.a.a.e;

public class h {
    public final float x;
    public final float y;

    public h(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
