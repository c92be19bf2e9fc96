// Stand-in for the colour picker library's renderer factory (c.v.a_2.t), as SettingsActivity and
// CustomeActivity call it.
package c.v;

public class a_2 {

    public static e.d.a.h.c_2 t(int type) {
        return new e.d.a.h.c_2(type);
    }
}
