package com.google.android.gms.common.api;

/** Stand-in for the Play services ApiException (stubs/): message is "statusCode: message". */
public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
