package com.firebase.ui.auth;

import android.content.Intent;

/** Stand-in for FirebaseUI IdpResponse (stubs/): the error comes from the result intent's "error" extra. */
public class IdpResponse {

    private final Exception error;

    IdpResponse(Exception error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String message = data.getStringExtra("error");
        // Any non-null intent gives a response here, with a null error when the extra is absent;
        // FirebaseUI gives null for an intent carrying no response.
        return new IdpResponse(message == null ? null : new Exception(message));
    }

    public Exception getError() {
        return error;
    }
}
