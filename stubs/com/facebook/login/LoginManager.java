package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;

/** Stand-in for the Facebook LoginManager (stubs/): starts the login screen with request code 64206. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions are ignored here, unlike Facebook.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), 64206);
    }
}
