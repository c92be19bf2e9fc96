// Stand-in for the Google Mobile Ads banner size (e.e.b.a.a.g_2); g is the one size the app names.
package e.e.b.a.a;

public class g_2 {
    public static final g_2 g = new g_2();
}
