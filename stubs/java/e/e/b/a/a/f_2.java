// Stand-in for the Google Mobile Ads request (e.e.b.a.a.f_2), made by its builder:
// new f_2.a_2().a(). A plain stand-in: it carries nothing.
package e.e.b.a.a;

public class f_2 {

    public static class a_2 {
        public f_2 a() {
            return new f_2();
        }
    }
}
