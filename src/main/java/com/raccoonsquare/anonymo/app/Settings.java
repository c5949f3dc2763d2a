/*
 * A thin reader over the preferences App hands in; each call reads the stored value afresh.
 */
package com.raccoonsquare.anonymo.app;

import android.content.SharedPreferences;

/** The server's settings for this app, as the login screen stored them. */
public class Settings {
    private final SharedPreferences preferences;

    Settings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** 1 when accounts may be linked to Google. */
    public int getGoogleAuth() {
        // An unset value means 1, so linking counts as allowed until a 0 is stored.
        return preferences.getInt("google_auth", 1);
    }
}
