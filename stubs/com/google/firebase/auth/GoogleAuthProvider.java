package com.google.firebase.auth;

/** Stand-in for GoogleAuthProvider (stubs/): wraps a Google id token. */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken, accessToken);
    }
}
