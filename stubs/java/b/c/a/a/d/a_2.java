// Stand-in for MPAndroidChart's axis base (obfuscated as b.c.a.a.d.a_2): g formats the axis labels.
package b.c.a.a.d;

import b.c.a.a.f.e;

public class a_2 {
    public e g;
}
