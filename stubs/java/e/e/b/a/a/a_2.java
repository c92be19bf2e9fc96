// Stand-in for the Google Mobile Ads error (e.e.b.a.a.a_2) handed to a failed load. It carries
// nothing: no caller reads it.
package e.e.b.a.a;

public class a_2 {
}
