package com.google.android.gms.common.api;

/** Stand-in for Play services' API exception: a failed sign-in. */
public class ApiException extends Exception {
    /**
     * The real ApiException is built from a Status, not from a message.
     */
    public ApiException(String message) {
        super(message);
    }
}
