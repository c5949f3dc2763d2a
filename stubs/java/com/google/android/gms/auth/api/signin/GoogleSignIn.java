package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import r5.i_2;

/**
 * Stand-in for Google Sign-In, which is not rebuilt here: the sign-in screen's result carries the
 * chosen account's id token as the extra "idToken".
 */
public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static i_2<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null || idToken.isEmpty()) {
            return new i_2<>(null, new k4.b_2("no id token"));
        }
        return new i_2<>(new GoogleSignInAccount(idToken), null);
    }
}
