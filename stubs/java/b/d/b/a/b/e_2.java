// Stand-in for Play services' repairable-error exception (obfuscated as b.d.b.a.b.e_2).
package b.d.b.a.b;

public class e_2 extends Exception {
}
