package com.google.firebase.auth;

/** Stand-in for a Firebase user (stubs/): plain fields filled in by FirebaseAuth. */
public class FirebaseUser {

    String uid;
    String phoneNumber;
    String email;
    /**
     * FirebaseAuth here never sets it, so even Google or Facebook users have no name, unlike
     * Firebase.
     */
    String displayName;

    public String getUid() {
        return uid;
    }

    public String getTenantId() {
        return null;
    }

    public String getProviderId() {
        return "firebase";
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
