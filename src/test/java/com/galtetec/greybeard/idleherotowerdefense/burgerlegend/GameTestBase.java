/*
 * Shared setup for the activity tests. Before each test it empties the static state that the game
 * and library classes keep between runs, then sends System.out into a buffer; after the test it
 * puts System.out and the default locale back. Tests read that buffer through printed(), toUnity()
 * and funcnames(), and drive the main looper through start(), idle() and await(), since the
 * library classes answer by posting to it.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.admobUtils.AdCashUtils;
import com.galtetec.loginsdk.loginutils.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * What the tests share: a fresh start of the game's singletons, what the stand-ins print, and the
 * main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    /**
     * Holds everything printed during one test; JUnit makes a new instance per test, so the buffer
     * starts empty each time.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Locale locale;
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void freshStart() throws Exception {
        // Must run before start(), so a singleton or cached value from an earlier test can't leak
        // into this one.
        reset(UnityPlayerActivity.class, "mHandler", "app_purchase");
        reset(AdmobInit.class, "admobInit");
        reset(AdCashUtils.class, "rewardedAdMap", "interstitialAdMap", "relativeLayout");
        reset(LoginUtils.class, "loginUtils");
        // held is a final list, so reset clears it in place; setting a static final field through
        // reflection would throw.
        reset(BillingClient.class, "held");
        stdout = System.out;
        locale = Locale.getDefault();
        // Auto-flush makes each println reach the buffer at once, and UTF-8 matches the decoding
        // in printed(), which keeps non-ASCII reply text intact.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
    }

    @After
    public void restore() {
        System.setOut(stdout);
        Locale.setDefault(locale);
    }

    /**
     * getDeclaredField finds only fields declared on that exact class, so a misspelled or
     * inherited name throws NoSuchFieldException and fails the setup.
     */
    private static void reset(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Field.get(null) works only on static fields; an instance field would throw
            // NullPointerException. A field that is already null is set to null again.
            if (field.get(null) instanceof Collection) {
                ((Collection<?>) field.get(null)).clear();
            } else {
                field.set(null, null);
            }
        }
    }

    /** Starts the game as Android does, and lets what InitSDK posted run. */
    protected void start() {
        // setup() runs create, start, postCreate, resume and visible in order, as Android would on
        // launch.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        // Runs every task already due on the main looper; the billing, Facebook and AppsFlyer
        // classes post their answers there, so replies appear only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as a reply from another thread comes. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pause; at most 500 pauses of 10 ms, about 5
        // seconds, then it returns without failing, leaving the caller's next assertion to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The messages that Unity received, in order. */
    protected List<JSONObject> toUnity() throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (String line : printed().split("\n")) {
            // Only lines with this prefix are messages; the JSON starts at the first brace, so
            // "[Unity] UnityJavaBridge.JavaCallBack {"funcname":"Init"}" gives an object whose
            // funcname is Init.
            if (line.startsWith("[Unity] UnityJavaBridge.JavaCallBack ")) {
                messages.add(new JSONObject(line.substring(line.indexOf('{'))));
            }
        }
        return messages;
    }

    protected List<String> funcnames() throws JSONException {
        List<String> names = new ArrayList<>();
        for (JSONObject message : toUnity()) {
            // getString throws if any message lacks funcname, which fails the test.
            names.add(message.getString("funcname"));
        }
        return names;
    }

    /** Starts the game-server stand-in at the port of the manifest's login_server_url. */
    public static GameServer startServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("login_server_url");
        // Only the port of the URL is used; Uri.getPort gives -1 when the URL names no port.
        return new GameServer(Uri.parse(url).getPort());
    }
}
