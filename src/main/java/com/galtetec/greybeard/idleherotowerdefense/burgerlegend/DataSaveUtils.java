/*
 * Keeps one archive string under the "archive" key of the shared preferences file and, when asked,
 * sends it back to Unity as a GetArchives message. Both methods use GameConfig's activity as
 * context, so it must be set first.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;

import org.json.JSONException;

/**
 * Keeps the game's archive on the device and hands it back to Unity.
 */
public class DataSaveUtils {

    private static final String ARCHIVE = "archive";

    private static DataSaveUtils dataSaveUtils;

    public static DataSaveUtils GetInstance() {
        if (dataSaveUtils == null) {
            dataSaveUtils = new DataSaveUtils();
        }
        return dataSaveUtils;
    }

    /**
     * Overwrites any earlier archive; only one is ever kept.
     */
    public void insertArchive(String file_str) {
        SharedPreferencesUtils.setParam(GameConfig.getActivity(), ARCHIVE, file_str);
    }

    /**
     * Sends {"funcname":"GetArchives","file_str": …}; "" when nothing was saved.
     */
    public void queryArchive() {
        String file_str = SharedPreferencesUtils.getParam(GameConfig.getActivity(), ARCHIVE, "").toString();
        try {
            // If the JSON cannot be built, only a stack trace is printed and Unity gets no reply.
            UnityJavaBridge.GetInstance().InvokeJson("GetArchives", "file_str", file_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
