package com.facebook;

/** Stand-in for FacebookException (stubs/). */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
