package com.facebook;

/** Stand-in for a Facebook AccessToken (stubs/): just the token string. */
public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
