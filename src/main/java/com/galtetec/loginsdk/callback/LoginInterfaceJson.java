/*
 * Receives a login's outcome: the server's reply as JSON text, or an error message.
 */
package com.galtetec.loginsdk.callback;

public interface LoginInterfaceJson {

    /**
     * @param json the game server's reply as JSON
     */
    void onfull(String json);

    void onError(String error);
}
