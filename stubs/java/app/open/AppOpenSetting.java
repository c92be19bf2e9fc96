// Stand-in for the setting the app-open ad manager is handed with the application; FIRST is the one
// value the app names, and nothing reads it.
package app.open;

public enum AppOpenSetting {
    FIRST
}
