package com.google.firebase.auth;

/** Stand-in for a Firebase AuthResult (stubs/): wraps the signed-in user. */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
