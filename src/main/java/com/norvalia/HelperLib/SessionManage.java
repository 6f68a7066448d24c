/*
 * Keeps session strings in a private shared-preferences file named "session". saveString writes
 * one key and clearSession empties the whole file; both use apply, which writes asynchronously.
 */
package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in the app's shared preferences.
 */
public class SessionManage {

    public static final String KEY_SESSION_VALUE = "session_value";
    private final SharedPreferences preferences;

    public SessionManage(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clearSession() {
        preferences.edit().clear().apply();
    }
}
