/*
 * Robolectric tests of the game's analytics commands. Unity's JSON goes in through the activity's
 * ExtendFunc; the tests then check the printed log of AppsFlyer and Umeng calls, and the funcnames
 * Unity receives. Purchases are set up with BillingClient.nextFlow, as in BillingTest.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.galtetec.umengsdk.init.UmInit;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class AnalyticsTest extends GameTestBase {

    @Test
    public void tapRecordIsAnAppsFlyerEvent() throws Exception {
        start();
        activity.ExtendFunc("{\"funcname\":\"TapRecord\",\"evntType\":\"tap_shop\"}");
        // Starting the game starts AppsFlyer; TapRecord's evntType becomes the event name, with no
        // values.
        assertTrue(printed().contains("[AppsFlyer] start YOUR_APPSFLYER_DEV_KEY"));
        assertTrue(printed().contains("[AppsFlyer] event tap_shop {}"));
    }

    @Test
    public void trackMapCarriesTheContentId() throws Exception {
        start();
        activity.ExtendFunc("{\"funcname\":\"TrackMap\",\"evntType\":\"map_open\",\"content\":\"level_3\"}");
        // TrackMap puts content under af_content_id, printed as a one-element list.
        assertTrue(printed().contains("[AppsFlyer] event map_open {\"af_content_id\":[\"level_3\"]}"));
    }

    @Test
    public void revenueAfterAPurchaseIsValidatedAndRefused() throws Exception {
        start();
        // Queues a successful flow with an unconsumed purchase, so the next Pay succeeds.
        BillingClient.nextFlow(BillingResponse.OK, BillingTest.purchase("token-4", 0));
        activity.ExtendFunc("{\"funcname\":\"Pay\",\"skuid\":\"gems_100\"}");
        idle();
        // Revenue uses the last purchase: its data goes to AppsFlyer validation with price 0.99 in
        // USD.
        activity.ExtendFunc("{\"funcname\":\"Revenue\",\"num\":\"0.99\"}");
        idle();
        assertTrue(printed().contains("[AppsFlyer] validate 0.99 USD {\"orderId\":\"GPA.1234\""));
        // Unity hears the purchase, then onQuerySuccess, as in BillingTest, then the refused
        // validation as pay_valid_fail.
        assertEquals(Arrays.asList("onPurchaseSuccess", "onQuerySuccess", "pay_valid_fail"), funcnames());
    }

    @Test
    public void revenueBeforeAnyPurchaseSendsNothing() throws Exception {
        start();
        // With no purchase made, Revenue validates nothing and Unity hears nothing.
        activity.ExtendFunc("{\"funcname\":\"Revenue\",\"num\":\"0.99\"}");
        idle();
        assertFalse(printed().contains("[AppsFlyer] validate"));
        assertEquals(Collections.emptyList(), funcnames());
    }

    @Test
    public void gameTimeEventAtStartAndEveryMinute() {
        start();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of events: one act_gametime at start, then one more each minute, three after two
        // minutes.
        assertEquals(1, printed().split("event act_gametime", -1).length - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(3, printed().split("event act_gametime", -1).length - 1);
    }

    @Test
    public void umengStartsAndGetsEventsResumeAndPause() {
        start();
        // Sent directly through UmInit, not through ExtendFunc.
        UmInit.getInstance().event(activity, Collections.singletonMap("level", 3), "level_up");
        controller.pause();
        String printed = printed();
        // Init uses the app key and channel en; resume and pause each print the SDK's line and
        // then the game's, back to back.
        assertTrue(printed.contains("[Umeng] init YOUR_UMENG_APP_KEY channel en"));
        assertTrue(printed.contains("[Umeng] page mode AUTO"));
        assertTrue(printed.contains("[Umeng] event level_up {level=3}"));
        assertTrue(printed.contains("[Umeng] resume UnityPlayerActivity\n[Umeng] game resume UnityPlayerActivity"));
        assertTrue(printed.contains("[Umeng] pause UnityPlayerActivity\n[Umeng] game pause UnityPlayerActivity"));
    }
}
