// Stand-in for MPAndroidChart's line data (obfuscated as b.c.a.a.e.i): the data sets a chart draws.
package b.c.a.a.e;

import java.util.Arrays;
import java.util.List;

public class i {
    public final List<j> sets;

    public i(j... sets) {
        this.sets = Arrays.asList(sets);
    }
}
