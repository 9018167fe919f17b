/*
 * Gson fills the fields from the userSyn JSON reply. There are no setters, and data is a loose map
 * of whatever the server sends.
 */
package com.galtetec.loginsdk.bean;

import java.util.Map;

/**
 * The game server's reply to userSyn: a code, a message and the user record it holds.
 */
public class ResultBean {
    private int code;
    private String msg;
    private Map<String, Object> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
