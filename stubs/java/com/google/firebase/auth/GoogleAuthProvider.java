package com.google.firebase.auth;

/** Stand-in for Firebase's Google auth provider: makes a credential from a Google id token. */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The access token is dropped here, while Firebase's credential keeps both tokens.
        return new AuthCredential(idToken);
    }
}
