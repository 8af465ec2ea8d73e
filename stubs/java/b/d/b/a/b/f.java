// Stand-in for Play services' not-available exception (obfuscated as b.d.b.a.b.f).
package b.d.b.a.b;

public class f extends Exception {
}
