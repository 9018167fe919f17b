/*
 * Every method builds one JSON object with a funcname field and hands its text to Invoke, which
 * passes it to UnityPlayer.UnitySendMessage. The game object and method names are fixed constants
 * that must match the receiving Unity object. The singleton holds no state, so calls can come from
 * any module in any order.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java's answers to Unity: one JSON message a call, {"funcname": …}, sent to the Unity game
 * object's callback.
 */
public class UnityJavaBridge {

    private static final String GAME_OBJECT = "UnityJavaBridge";
    private static final String CALLBACK = "JavaCallBack";

    private static UnityJavaBridge unityJavaBridge;

    public static UnityJavaBridge GetInstance() {
        if (unityJavaBridge == null) {
            unityJavaBridge = new UnityJavaBridge();
        }
        return unityJavaBridge;
    }

    /**
     * Takes already-built JSON text; the other methods all end here.
     */
    public void Invoke(String json) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, CALLBACK, json);
    }

    /**
     * Sends {"funcname": funcname, key: value}. A null value leaves the key out.
     */
    public void InvokeJson(String funcname, String key, Object value) throws JSONException {
        Invoke(new JSONObject().put("funcname", funcname).put(key, value).toString());
    }

    /**
     * The strings become a JSON array; e.g. InvokePurchaseJson("onPurchaseSuccess", "GPA.1234",
     * "token-1") sends {"funcname":"onPurchaseSuccess","params":["GPA.1234","token-1"]}, as
     * BillingTest checks.
     */
    public void InvokePurchaseJson(String funcname, String... params) throws JSONException {
        InvokeJson(funcname, "params", new JSONArray(params));
    }

    /**
     * Passing null drops "params", so Unity gets only {"funcname": funcname}.
     */
    public void InvokeTopOnADJson(String funcname) throws JSONException {
        InvokeJson(funcname, "params", null);
    }

    public void SendChannelToUnity(String channel) throws JSONException {
        InvokeJson("GetChannel", "channel", channel);
    }

    /**
     * Unlike the other senders, it catches JSONException itself, so callers need no try block.
     */
    public void InvokeLoginOutSelfBack() {
        try {
            InvokeJson("LoginOutSelfBack", "params", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
