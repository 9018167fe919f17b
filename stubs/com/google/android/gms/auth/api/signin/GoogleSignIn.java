package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/** Stand-in for GoogleSignIn (stubs/): reads the id token from the result intent's "id_token" extra. */
public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * Success needs only an "id_token" string extra, whereas Google's client reads the account
     * that its sign-in activity returns.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("id_token");
        if (idToken == null) {
            return new Task<>(null, new ApiException(12501, "Sign-in was cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(idToken), null);
    }
}
