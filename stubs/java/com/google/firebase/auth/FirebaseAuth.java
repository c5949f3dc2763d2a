package com.google.firebase.auth;

import java.util.UUID;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Auth, which is not rebuilt here: a credential with an id token signs in a
 * user whose uid is computed from that token; one without fails.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<Object> signInWithCredential(AuthCredential credential) {
        String idToken = credential.idToken;
        if (idToken == null || idToken.isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("no id token"));
        }
        // The same token always gives the same uid, with no network call, while Firebase gets the
        // user from its servers.
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(idToken.getBytes()).toString());
        return new Task<>(currentUser, null);
    }
}
