package com.google.firebase;

/** Stand-in for FirebaseException (stubs/). */
public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
