// Stand-in for MPAndroidChart's line data set (obfuscated as b.c.a.a.e.j): r holds the points,
// a the line colours, E the line width; m0() works out the points' range. The other fields are
// kept as given.
package b.c.a.a.e;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class j {
    public final String label;
    public List<h> r;
    public List<Integer> a = new ArrayList<>();
    public List<Integer> d = new ArrayList<>();
    public List<Integer> H;
    public int D;
    public a_2 G;
    public boolean F;
    public Drawable C;
    public float E = 1f;
    public float J;
    public float p;
    public b.c.a.a.d.i.a_2 f;
    public float xMin, xMax, yMin, yMax;

    public enum a_2 { CUBIC_BEZIER }

    public j(List<h> values, String label) {
        this.r = values;
        this.label = label;
    }

    public void m0() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (h entry : r) {
            xMin = Math.min(xMin, entry.x);
            xMax = Math.max(xMax, entry.x);
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }
}
