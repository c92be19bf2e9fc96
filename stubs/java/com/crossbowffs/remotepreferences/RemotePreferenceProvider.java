// Stand-in for RemotePreferenceProvider of the RemotePreferences library, which
// PreferenceProvider extends: it answers queries for the named SharedPreferences files at
// content://<authority>/<file>/<key> with the key's row (key, value, type), value as text and the
// type one of the RemotePreferences.VALUE_TYPE_* codes. It is read-only.
package com.crossbowffs.remotepreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RemotePreferenceProvider extends ContentProvider {
    public static final String[] COLUMNS = {"key", "value", "type"};
    public final String authority;
    public final List<String> prefNames;

    public RemotePreferenceProvider(String authority, String[] prefNames) {
        this.authority = authority;
        this.prefNames = Arrays.asList(prefNames);
    }

    public static int typeOf(Object value) {
        if (value instanceof String) return RemotePreferences.VALUE_TYPE_STRING;
        if (value instanceof Integer) return RemotePreferences.VALUE_TYPE_INT;
        if (value instanceof Long) return RemotePreferences.VALUE_TYPE_LONG;
        if (value instanceof Float) return RemotePreferences.VALUE_TYPE_FLOAT;
        if (value instanceof Boolean) return RemotePreferences.VALUE_TYPE_BOOLEAN;
        return RemotePreferences.VALUE_TYPE_NONE;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (!authority.equals(uri.getAuthority()) || path.size() < 2 || !prefNames.contains(path.get(0))) {
            throw new IllegalArgumentException("unknown preferences: " + uri);
        }
        Map<String, ?> all = getContext().getSharedPreferences(path.get(0), Context.MODE_PRIVATE).getAll();
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            int type = typeOf(entry.getValue());
            if (type != RemotePreferences.VALUE_TYPE_NONE && path.get(1).equals(entry.getKey())) {
                cursor.addRow(new Object[]{entry.getKey(), String.valueOf(entry.getValue()), type});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
