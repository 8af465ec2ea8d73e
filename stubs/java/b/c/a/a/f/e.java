// Stand-in for MPAndroidChart's value formatter (free name): the label of an axis value.
package b.c.a.a.f;

public interface e {
    String a(float value);
}
