package com.google.firebase.auth;

/** Stand-in for a Firebase phone credential (stubs/): a verification id and the typed code. */
public class PhoneAuthCredential extends AuthCredential {

    final String verificationId;
    final String code;

    PhoneAuthCredential(String verificationId, String code) {
        super("phone", null, null);
        this.verificationId = verificationId;
        this.code = code;
    }
}
