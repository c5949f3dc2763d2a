/*
 * Keeps itself in a static field for getInstance and hands out fresh Account and Settings views
 * over one preferences file. It also owns the Volley queue, made on first use, whose HTTP stack
 * rewrites each URL before sending.
 */
package com.raccoonsquare.anonymo.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/** The application: settings and account from the "app" SharedPreferences, and the one request queue. */
public class App extends Application {
    /** The API address that the screens name; the "api" setting takes its place. */
    private static final String API = "https://api.example";

    private static App instance;
    private SharedPreferences preferences;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is set only here, so getInstance returns null until the application has been
        // created.
        instance = this;
        preferences = getSharedPreferences("app", MODE_PRIVATE);
    }

    public static App getInstance() {
        return instance;
    }

    public Settings getSettings() {
        return new Settings(preferences);
    }

    public Account getAccount() {
        return new Account(preferences);
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the result is null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The "api" setting is read once, when the first request is queued, and later changes to
        // it reach no request. Every occurrence of API in a URL is replaced, so the path after it
        // is kept. Without an "api" setting the replacement text equals API and URLs pass
        // unchanged.
        if (requestQueue == null) {
            String api = preferences.getString("api", API);
            requestQueue = Volley.newRequestQueue(this, new HurlStack(url -> url.replace(API, api)));
        }
        requestQueue.add(request);
    }
}
