/*
 * Reads the account id and access token, and reads and writes the linked Google uid, in the
 * preferences App hands in; nothing is cached, so each call sees the latest stored value.
 */
package com.raccoonsquare.anonymo.app;

import android.content.SharedPreferences;

/** The signed-in account, as the login screen stored it. */
public class Account {
    private final SharedPreferences preferences;

    Account(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public long getId() {
        return preferences.getLong("account_id", 0);
    }

    public String getAccessToken() {
        return preferences.getString("access_token", "");
    }

    /** The linked Google account's uid, or "" when none is linked. */
    public String getGoogleUid() {
        return preferences.getString("google_uid", "");
    }

    public void setGoogleUid(String googleUid) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so
        // getGoogleUid returns the new value immediately.
        preferences.edit().putString("google_uid", googleUid).apply();
    }
}
