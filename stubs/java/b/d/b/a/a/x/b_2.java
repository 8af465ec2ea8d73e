// Stand-in for Google Mobile Ads' start-up status (obfuscated as b.d.b.a.a.x.b_2).
package b.d.b.a.a.x;

public class b_2 {
}
