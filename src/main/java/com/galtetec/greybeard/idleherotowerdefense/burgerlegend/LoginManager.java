/*
 * Opens LoginUtils' sign-in UI and forwards its outcome to Unity through UnityJavaBridge. Success
 * nests the server's parsed reply as an object under "data"; failure sends the error text under
 * "msg".
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.loginutils.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's own login: FirebaseUI's sign-in, whose result goes to Unity as LoginSelfBack (the
 * server's reply) or LoginSelfFail (the error).
 */
public class LoginManager {

    private static LoginManager loginManager;

    public static LoginManager instance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * Each call starts a new sign-in with its own callback; the singleton keeps no login state.
     */
    public void firbaseLogin() {
        LoginUtils.getInstance().loginUi(new LoginInterfaceJson() {
            @Override
            public void onfull(String json) {
                try {
                    // The reply is parsed so Unity gets an object rather than an escaped string;
                    // if it is not valid JSON, the exception is only printed and Unity hears
                    // neither success nor failure.
                    UnityJavaBridge.GetInstance().InvokeJson("LoginSelfBack", "data", new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                try {
                    // Same reply shape as success, with the error text in place of the server's
                    // data.
                    UnityJavaBridge.GetInstance().InvokeJson("LoginSelfFail", "msg", error);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
