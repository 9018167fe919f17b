package com.facebook;

/** Stand-in for the Facebook login callback (stubs/). */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
