package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for the Google Sign-In client: the intent that opens the sign-in screen. */
public class GoogleSignInClient {
    /**
     * This intent has only an action, while Play services' intent carries the client's sign-in
     * options.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
