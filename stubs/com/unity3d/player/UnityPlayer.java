package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view (stubs/): no game runs; it prints each call it gets
 * and each message that Unity's scripts would receive.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("[Unity] " + gameObject + "." + method + " " + message);
    }

    private void call(String what) {
        System.out.println("[Unity] " + what);
    }

    public void pause() {
        call("pause");
    }

    public void resume() {
        call("resume");
    }

    public void start() {
        call("start");
    }

    public void stop() {
        call("stop");
    }

    public void destroy() {
        call("destroy");
    }

    public void lowMemory() {
        call("lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        call("configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        call("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        call("input " + event);
        return true;
    }
}
