package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginResult;

/** Stand-in for the Facebook CallbackManager (stubs/): routes login results (request code 64206) to the callback. */
public class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (requestCode != 64206) {
            return false;
        }
        final FacebookCallback<LoginResult> callback = loginCallback;
        final String token = data == null ? null : data.getStringExtra("access_token");
        if (callback != null) {
            // Posts the callback to the main looper, where the Facebook SDK calls it at once.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (resultCode == Activity.RESULT_OK && token != null) {
                        callback.onSuccess(new LoginResult(new AccessToken(token)));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Login failed"));
                    }
                }
            });
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
