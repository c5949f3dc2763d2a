package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Sign-In, which is not rebuilt here: the sign-in screen's result carries the
 * chosen account's id token as the extra "idToken".
 */
public class GoogleSignIn {
    /**
     * Both arguments are ignored, while the real client is configured by the options.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null || idToken.isEmpty()) {
            return new Task<>(null, new ApiException("no id token"));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
