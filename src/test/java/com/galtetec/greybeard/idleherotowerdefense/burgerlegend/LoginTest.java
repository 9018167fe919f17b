/*
 * Tests LoginUtils sign-in paths against a GameServer started on the manifest's port before each
 * test and stopped after it. Calls writes every callback into events in arrival order, and
 * answer(n) waits until the n-th one has come. Logins that open a screen (Facebook, Google,
 * LoginSelf) are finished by screenResult, which hands a result for the earliest not yet answered
 * started-for-result intent back to the activity, so each screenResult must follow the login that
 * opened its screen.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtetec.loginsdk.callback.LoginInterfaceJson;
import com.galtetec.loginsdk.callback.PhoneInterface;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.galtetec.loginsdk.network.LoginNetwork;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gameserver.GameServer;

public class LoginTest extends GameTestBase {

    /**
     * Each entry is a reply's JSON text, "sent" for a sent code, or "error " followed by the
     * message.
     */
    private final List<String> events = new ArrayList<>();
    private final Calls calls = new Calls();
    private GameServer server;
    private LoginUtils login;

    /** Records what a login tells its caller. */
    private class Calls implements LoginInterfaceJson, PhoneInterface {
        /**
         * The one-argument onfull gets a login's reply, whose user object user() reads from
         * "data".
         */
        public void onfull(String json) {
            events.add(json);
        }

        /**
         * The no-argument onfull marks that a code was sent.
         */
        public void onfull() {
            events.add("sent");
        }

        public void onError(String error) {
            events.add("error " + error);
        }
    }

    @Before
    public void serverAndGame() throws Exception {
        // The same port is used by every test, so each server must be stopped before the next test
        // starts one.
        server = startServer();
        start();
        login = LoginUtils.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the n-th answer and returns it. */
    private String answer(int n) throws InterruptedException {
        // n counts from 1. If fewer than n answers come before await gives up, get throws
        // IndexOutOfBoundsException and the test fails.
        await(() -> events.size() >= n);
        return events.get(n - 1);
    }

    private static JSONObject user(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data");
    }

    /** Hands the sign-in screen's result to the activity, as Android does. */
    private void screenResult(int resultCode, Intent data) {
        // Takes the earliest started-for-result intent not yet taken; with none left this gives
        // null and the next line throws.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult matches the intent to the request code it was started with and calls
        // onActivityResult, so a Facebook result reaches CallbackManager under code 64206.
        shadowOf(activity).receiveResult(screen, resultCode, data);
    }

    @Test
    public void phoneCodeSignsInAndSyncsTheUser() throws Exception {
        login.phoneLogin("+15551234567", calls);
        assertEquals("sent", answer(1));
        // The code is read back from the captured output: six digits after the number it was sent
        // to.
        Matcher code = Pattern.compile("SMS code for \\+15551234567: (\\d{6})").matcher(printed());
        assertTrue(code.find());
        // The six digits found above.
        login.phoneValidation(code.group(1), calls);
        assertEquals("+15551234567", user(answer(2)).getString("phone"));
        assertTrue(printed().contains("[GameServer] userSyn"));
    }

    @Test
    public void phoneRefusesAWrongCodeAndAMalformedNumber() throws Exception {
        login.phoneLogin("555-1234", calls);
        assertTrue(answer(1).startsWith("error The format of the phone number"));
        login.phoneLogin("+15557654321", calls);
        // Waits for "sent", so the wrong code below is checked against a pending verification; the
        // answer itself is ignored.
        answer(2);
        login.phoneValidation("wrong", calls);
        assertEquals("error 验证码错误", answer(3));
    }

    @Test
    public void emailRegistersThenSignsInAndRefusesWrongOrTaken() throws Exception {
        // The first sign-in with an unknown address registers the account; the second must return
        // the same uid with the login count at 2.
        login.emailLogin("a@example.com", "secret1", calls);
        JSONObject registered = user(answer(1));
        login.emailLogin("a@example.com", "secret1", calls);
        JSONObject again = user(answer(2));
        assertEquals("a@example.com", again.getString("account"));
        assertEquals(registered.getString("uid"), again.getString("uid"));
        assertEquals(2, again.getInt("logins"));
        // A different LoginUtils method, given the right address and a wrong password, must answer
        // with an error.
        login.emailLogins("a@example.com", "wrong", calls);
        assertEquals("error 验证失败", answer(3));
        // Even with the password that worked above, this method must answer with the same error as
        // the wrong password.
        login.email("a@example.com", "secret1", calls);
        assertEquals("error 验证失败", answer(4));
    }

    @Test
    public void facebookResultSignsInAndCancelIsReported() throws Exception {
        login.facebookBt(calls);
        // CallbackManager reads the token from the access_token extra, and only an OK result with
        // a token counts as a success.
        screenResult(Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token"));
        assertEquals("0", user(answer(1)).getString("account"));
        login.facebookBt(calls);
        // A cancelled result makes CallbackManager call onCancel, which must reach the caller as
        // an error.
        screenResult(Activity.RESULT_CANCELED, null);
        assertEquals("error 取消登录", answer(2));
    }

    @Test
    public void googleResultSignsInAndAnErrorIsReported() throws Exception {
        login.googleLogin(calls);
        // The result carries the token in the id_token extra.
        screenResult(Activity.RESULT_OK, new Intent().putExtra("id_token", "g-token"));
        // The reply's uid must be the FirebaseAuth current user's uid, so the Google sign-in has
        // to go through FirebaseAuth.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user(answer(1)).getString("uid"));
        login.googleLogin(calls);
        screenResult(Activity.RESULT_CANCELED, null);
        // 12501 is Google Sign-In's status code for a cancelled sign-in.
        assertEquals("error 12501: Sign-in was cancelled", answer(2));
    }

    @Test
    public void loginSelfSendsTheSignedInUserOrTheErrorToUnity() throws Exception {
        // Creating the user also signs it in, so the OK screen result below finds a current user
        // to sync.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ui@example.com", "secret1");
        activity.ExtendFunc("{\"funcname\":\"LoginSelf\"}");
        screenResult(Activity.RESULT_OK, null);
        // The sync answers later, so the test polls until the LoginSelfBack reply has been
        // printed.
        await(() -> printed().contains("LoginSelfBack"));
        // The user sits two levels down: the message's data holds the reply, whose data holds the
        // user.
        assertEquals("ui@example.com", toUnity().get(0).getJSONObject("data").getJSONObject("data").getString("account"));
        activity.ExtendFunc("{\"funcname\":\"LoginSelf\"}");
        // A cancelled screen with an error extra must pass that text to Unity as msg.
        screenResult(Activity.RESULT_CANCELED, new Intent().putExtra("error", "network error"));
        activity.ExtendFunc("{\"funcname\":\"LoginSelf\"}");
        // A cancelled screen with no intent must give a fixed message instead.
        screenResult(Activity.RESULT_CANCELED, null);
        // Replies 1 and 2 follow the order of the two cancelled LoginSelf calls.
        assertEquals("network error", toUnity().get(1).getString("msg"));
        assertEquals("登录失败", toUnity().get(2).getString("msg"));
    }

    @Test
    public void loginOutSelfSignsOutAndTellsUnity() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("out@example.com", "secret1");
        activity.ExtendFunc("{\"funcname\":\"LoginOutSelf\"}");
        // Runs what the sign-out posted to the main looper before the checks.
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("LoginOutSelfBack", funcnames().get(0));
    }

    @Test
    public void syncWithTheServerDownIsAnError() throws Exception {
        // With the server stopped the sync can't be answered, so any error text passes.
        server.stop();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("down@example.com", "secret1");
        LoginNetwork.loginNet(FirebaseAuth.getInstance().getCurrentUser(), calls);
        assertTrue(answer(1).startsWith("error "));
    }
}
