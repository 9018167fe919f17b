package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for GoogleSignInClient (stubs/): hands out the sign-in screen intent. */
public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    /**
     * This bare action has no handler unless the app declares one, and starting it otherwise
     * throws; Google's intent targets Play services.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
