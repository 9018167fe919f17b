package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/** Stand-in for the Facebook LoginButton (stubs/): registers the login callback with a CallbackManager. */
public class LoginButton extends Button {

    public LoginButton(Context context) {
        super(context);
    }

    /**
     * Empty here; Facebook's button keeps these for its login.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }
}
