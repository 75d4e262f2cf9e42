package com.telrivia.admin.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the application's default preferences (the IM token lives there under "DEMO_TOKEN").
 * getInstance() is null until init has run.
 */
public class PrefsHolder {

    private static PrefsHolder instance;

    private final SharedPreferences prefs;

    private PrefsHolder(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Called once from TelriViaApplication.onCreate.
     */
    public static void init(Context context) {
        instance = new PrefsHolder(context);
    }

    public static PrefsHolder getInstance() {
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

}
