/*
 * Opens "SETTINGS_DB", schema version 1, and creates the settings, package and emoji tables on
 * first use. getInstance keeps one shared helper built from the application context.
 * getSettingValue reads one column of the first settings row by position.
 */
package app.emojipicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsDbHelper extends SQLiteOpenHelper {
    /**
     * Opened in the constructor; getSettingValue reopens it if it is null.
     */
    public SQLiteDatabase database = null;
    public static SettingsDbHelper instance;

    /**
     * Calling getWritableDatabase here opens the file at once, and on the first run this also
     * calls onCreate.
     */
    public SettingsDbHelper(Context context) {
        super(context, "SETTINGS_DB", null, 1);
        database = getWritableDatabase();
    }

    /**
     * Builds the helper on the first call and hands the same one out after, so one database is open.
     */
    public static synchronized SettingsDbHelper getInstance(Context context) {
        SettingsDbHelper settingsDbHelper;
        synchronized (SettingsDbHelper.class) {
            if (instance == null)
                instance = new SettingsDbHelper(context.getApplicationContext());
            settingsDbHelper = instance;
        }
        return settingsDbHelper;
    }

    /**
     * Queries every column of SETTINGS_TABLE in table order, so column 0 is PRIMARY_KEY and column
     * 1 is ON_OFF. Only the first row is read, and an empty table gives the literal text "null".
     */
    public String getSettingValue(int column) {
        if (database == null) {
            database = getWritableDatabase();
        }
        Cursor query = database.query("SETTINGS_TABLE", null, null, null, null, null, null, null);
        String string = query.moveToFirst() ? query.getString(column) : "null";
        query.close();
        return string;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the tables are created here, with no rows, so getSettingValue returns "null" until
        // some code inserts a settings row.
        db.execSQL("CREATE TABLE SETTINGS_TABLE(PRIMARY_KEY INTEGER PRIMARY KEY,ON_OFF INTEGER DEFAULT 0,WHICH_RADIO_ITEM_SELECTED INTEGER DEFAULT 0,DEVICE_HAS_NAV_BAR INTEGER DEFAULT -1,SHOW_BATTERY_VIEW INTEGER DEFAULT 0,STATIC_COLOR_INTEGER INTEGER DEFAULT -695786,WHICH_DEFAULT_IMAGE INTEGER DEFAULT 0,CUSTOM_IMAGE_URI TEXT DEFAULT null,BATTERY_VIEW_POSITION INTEGER DEFAULT 0,BATTERY_VIEW_SIZE INTEGER DEFAULT 100,BATTERY_VIEW_COLOR INTEGER DEFAULT -16711809,BATTERY_VIEW_STYLE INTEGER DEFAULT 0,HIDE_IMAGE_ON_HOME_SCREEN INTEGER DEFAULT 0,HIDE_BATTERY_ON_HOME_SCREEN INTEGER DEFAULT 0,SHOW_MUSIC_VIEW INTEGER DEFAULT 0, BAR_SIZE INTEGER DEFAULT 1,BAR_STYLE INTEGER DEFAULT 1,DEFAULT_COLOR INTEGER DEFAULT -1,SHOW_EMOJI_VIEW INTEGER DEFAULT 0,EMOJI_PREFERENCE_DATA TEXT DEFAULT '' )");
        db.execSQL("CREATE TABLE SELECTED_PACKAGES(PACKAGE_NAME TEXT PRIMARY KEY,USE_CUSTOM INTEGER DEFAULT 0,IS_BLACK_LIST INTEGER DEFAULT 0,CUSTOM_COLOR INTEGER DEFAULT -695786)");
        db.execSQL("create TABLE EMOJI_TABLE (EMOJI_ID INTEGER PRIMARY KEY,category TEXT,emoji TEXT,header BOOLEAN DEFAULT 'false',name TEXT ,popular BOOLEAN DEFAULT 'false');");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
