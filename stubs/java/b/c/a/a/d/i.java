// Stand-in for MPAndroidChart's y axis (obfuscated as b.c.a.a.d.i) and its side a_2.
package b.c.a.a.d;

public class i extends b.c.a.a.d.a_2 {
    public enum a_2 { LEFT }
}
