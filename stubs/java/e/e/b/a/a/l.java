// Stand-in for the Google Mobile Ads listener (e.e.b.a.a.l): a() the ad was closed, b(error) it
// failed, c() it loaded. A plain stand-in: ads never fill, so only b() is ever reported.
package e.e.b.a.a;

public abstract class l {

    public void a() {
    }

    public void b(a_2 error) {
    }

    public void c() {
    }
}
