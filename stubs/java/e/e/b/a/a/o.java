// Stand-in for the Google Mobile Ads entry point (e.e.b.a.a.o): i(q) sets the request
// configuration. A plain stand-in: it keeps nothing and loads nothing.
package e.e.b.a.a;

public class o {
    public static void i(q requestConfiguration) {
    }
}
