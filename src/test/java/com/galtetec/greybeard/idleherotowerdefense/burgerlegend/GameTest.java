/*
 * Exercises UnityPlayerActivity under Robolectric: each test except the launch one calls start(),
 * sends JSON commands through ExtendFunc, and reads what reached Unity from the output
 * GameTestBase captures. Replies are taken by index from toUnity(), so the order of the ExtendFunc
 * calls fixes which reply each assertion sees, and a command that sends nothing back leaves the
 * indexes unchanged. The lifecycle test instead reads the plain "[Unity]" lines to check the order
 * of the activity's calls into the player.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.interactivesdk.config.GameConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GameTest extends GameTestBase {

    @Test
    public void startPutsUnityInRootAndRunsInitSDK() {
        start();
        // The lookup below uses this package's R, so both R classes must give the same id for root
        // or findViewById would miss the view.
        assertEquals(com.galtetec.greybeard.idleherotowerdefense.burgerlegend.resources.R.id.root, R.id.root);
        LinearLayout root = activity.findViewById(R.id.root);
        // The Unity player view must be the first child of root, not merely somewhere inside it.
        assertSame(activity.mUnityPlayer, root.getChildAt(0));
        assertSame(activity, GameConfig.getActivity());
        assertTrue(AdmobInit.getInstance().isCash());
        // TTAdSdk.init prints "[Pangle] init", the app id and the app name separated by spaces, so
        // this match needs the id followed by one space.
        assertTrue(printed().contains("[Pangle] init YOUR_TT_APP_ID "));
    }

    @Test
    public void launchOverARunningGameFinishesAtOnce() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<UnityPlayerActivity> second = Robolectric.buildActivity(UnityPlayerActivity.class, launch);
        // Marks the new activity as not the task root, which is the case this test expects to
        // finish during onCreate.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create().destroy();
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void initIsSentBackToUnity() throws Exception {
        start();
        String init = "{\"funcname\":\"Init\",\"version\":\"1.2\"}";
        // Sent as text here and compared as text below.
        activity.ExtendFunc(init);
        // The parsed reply's toString must equal the sent text exactly, so the reply has to keep
        // the key order and values unchanged; Android's JSONObject keeps insertion order, which
        // makes this comparison stable.
        assertEquals(init, toUnity().get(0).toString());
    }

    @Test
    public void savedArchiveIsSentBackOnGet() throws Exception {
        start();
        // file_str holds JSON as a string, not a nested object: its value is the text {"level":7},
        // and the reply must give back that same text.
        activity.ExtendFunc("{\"funcname\":\"SaveArchives\",\"file_str\":\"{\\\"level\\\":7}\"}");
        activity.ExtendFunc("{\"funcname\":\"GetArchives\"}");
        // Index 0 is the GetArchives reply only because SaveArchives sends nothing to Unity; a
        // reply from it would shift the index.
        assertEquals("{\"level\":7}", toUnity().get(0).getString("file_str"));
    }

    @Test
    public void archiveIsEmptyBeforeAnySave() throws Exception {
        start();
        activity.ExtendFunc("{\"funcname\":\"GetArchives\"}");
        assertEquals("GetArchives", toUnity().get(0).getString("funcname"));
        // getString throws JSONException on a missing key, so the reply must carry file_str as an
        // empty string, not leave it out.
        assertEquals("", toUnity().get(0).getString("file_str"));
    }

    @Test
    public void channelFollowsTheLanguage() throws Exception {
        start();
        // The default locale is set before each call because the channel is read per call;
        // GameTestBase.restore puts the previous locale back after the test.
        Locale.setDefault(Locale.TAIWAN);
        activity.ExtendFunc("{\"funcname\":\"GetChannel\"}");
        Locale.setDefault(Locale.JAPAN);
        activity.ExtendFunc("{\"funcname\":\"GetChannel\"}");
        assertEquals("tw", toUnity().get(0).getString("channel"));
        assertEquals("jp", toUnity().get(1).getString("channel"));
    }

    @Test
    public void storeOpensTheMarketElseTheWebElseAToast() throws Exception {
        start();
        String store = "{\"funcname\":\"GotoGoogleStore\"}";
        // Nothing that handles VIEW intents is installed yet, so the first call can only show the
        // toast.
        activity.ExtendFunc(store);
        assertEquals("You don't have an app market or even a browser", ShadowToast.getTextOfLatestToast());
        install("https");
        activity.ExtendFunc(store);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        // Installed handlers accumulate, so here both the https and the market handler exist and
        // the market link must win.
        install("market");
        activity.ExtendFunc(store);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    /**
     * Registers an activity whose filter takes ACTION_VIEW with the given scheme, so the package
     * manager resolves view intents for that scheme to it.
     */
    private void install(String scheme) {
        ComponentName app = new ComponentName(scheme, scheme + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit intents passed to startActivity match only filters that carry CATEGORY_DEFAULT,
        // so without it the handler would never be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        start();
        controller.windowFocusChanged(false);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onLowMemory();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause().stop().destroy();
        List<String> calls = new ArrayList<>();
        for (String line : printed().split("\n")) {
            // Messages sent to Unity also start with "[Unity] "; dropping the JavaCallBack lines
            // keeps only the lifecycle and input calls.
            if (line.startsWith("[Unity] ") && !line.contains("JavaCallBack")) {
                // Drops the 8-character "[Unity] " prefix and keeps the text before the first
                // space or brace, so "[Unity] input {...}" gives "input".
                calls.add(line.substring(8).split("[ {]")[0]);
            }
        }
        // The key event and the touch event each give one "input", hence the two in a row.
        assertEquals(Arrays.asList("start", "resume", "windowFocusChanged", "configurationChanged",
                "lowMemory", "input", "input", "pause", "stop", "destroy"), calls);
    }
}
