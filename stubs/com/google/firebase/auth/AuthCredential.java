package com.google.firebase.auth;

/** Stand-in for a Firebase AuthCredential (stubs/): a provider name and its token(s). */
public class AuthCredential {

    final String provider;
    final String token;
    final String accessToken;

    AuthCredential(String provider, String token, String accessToken) {
        this.provider = provider;
        this.token = token;
        this.accessToken = accessToken;
    }
}
