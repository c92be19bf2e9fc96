// Stand-in for the colour picker library's colour-changed listener (e.d.a.e_2), as
// SettingsActivity and CustomeActivity add it to the picker view: a(colour) runs on every tap of
// a swatch.
package e.d.a;

public interface e_2 {
    void a(int color);
}
