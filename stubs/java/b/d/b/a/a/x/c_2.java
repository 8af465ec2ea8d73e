// Stand-in for Google Mobile Ads' start-up listener (obfuscated as b.d.b.a.a.x.c_2).
package b.d.b.a.a.x;

public interface c_2 {
    void a(b_2 status);
}
