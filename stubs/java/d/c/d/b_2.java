// Stand-in for the setting the app-open ad manager is handed with the application (d.c.d.b_2);
// a is the one value the app names.
package d.c.d;

public enum b_2 {
    a
}
