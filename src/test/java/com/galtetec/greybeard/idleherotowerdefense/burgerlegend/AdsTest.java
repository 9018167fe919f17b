/*
 * Robolectric tests of the AdMob module and of the game's Open_AD command. Each test points
 * GameConfig at an activity, drives the SDK, runs the main looper, and then reads two traces: the
 * events list that Calls fills from ad callbacks, and the printed log, from which loads counts ad
 * loads per unit id. Cases that depend on time advance the looper's clock with later instead of
 * waiting.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.admobUtils.AdCashUtils;
import com.galtetec.admobsdk.admobUtils.AdmobUtils;
import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdsTest extends GameTestBase {

    /**
     * Shared by every Calls instance in a test, so the order across several ads is kept.
     */
    private final List<String> events = new ArrayList<>();

    /** Records what an ad tells its caller. */
    private class Calls implements AdRewardedCallBack, AdInterstitialCallBack, AdBannerCallBack {
        public void onAdError(String error) {
            events.add("error " + error);
        }

        public void onReward() {
            events.add("reward");
        }

        public void onShow() {
            events.add("show");
        }

        public void onClose() {
            events.add("close");
        }
    }

    /** A host app's activity, as the SDK sees it without the game. */
    private Activity host() {
        // setup() takes the activity through its start-up lifecycle; setting it in GameConfig
        // makes it the context the SDK uses.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.setActivity(host);
        return host;
    }

    /** How many ads were loaded for each unit id. */
    private Map<String, Integer> loads() {
        Map<String, Integer> loads = new TreeMap<>();
        // Counts log lines like "[AdMob] rewarded ad loaded: r0"; two such lines give r0=2. The
        // TreeMap sorts keys, so toString compares as a fixed string such as "{i0=2, r0=2}".
        Matcher m = Pattern.compile("\\[AdMob] (?:rewarded ad|interstitial) loaded: (\\S+)").matcher(printed());
        while (m.find()) {
            loads.merge(m.group(1), 1, Integer::sum);
        }
        return loads;
    }

    private static void later(int seconds) {
        // Moves the main looper's clock forward and runs whatever falls due, so timers fire
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void initPreloadsTheFirstIdsOfEachList() {
        Activity host = host();
        // Four rewarded ids and one interstitial id are given through the chained calls.
        AdmobInit.getInstance().TTadInit("tt1", "Game", host.getApplication()).admobInit()
                .rewardVideoAdId("r0", "r1", "r2", "r3").interstitialAdId("i0");
        idle();
        assertTrue(printed().contains("[Pangle] init tt1 Game"));
        // Only the first three rewarded ids load, each twice, and r3 not at all; the single
        // interstitial id also loads twice.
        assertEquals("{i0=2, r0=2, r1=2, r2=2}", loads().toString());
    }

    @Test
    public void pairedIdsRefillEveryMinuteFromTheLastResume() {
        Activity host = host();
        // With setParallel(0), init loads nothing: the log is still empty at second 149.
        AdmobInit ads = AdmobInit.getInstance().setParallel(0).admobInit();
        ads.rewardVideoAdId("r0", "r1", "r2", "r3").interstitialAdId("i0", "i1", "i2", "i3");
        idle();
        later(30);
        // The resume comes at second 30.
        ads.onResume(host);
        later(60);
        // After setParallel(9), the test expects getParallel to read 5.
        assertEquals(5, ads.setParallel(9).getParallel());
        // Clock: 30 + 60 + 59 = 149 seconds with no loads; one second later, 120 seconds after the
        // resume, the first three ids of both lists have loaded five times each, while i3 and r3
        // never load.
        later(59);
        assertEquals("{}", loads().toString());
        later(1);
        assertEquals("{i0=5, i1=5, i2=5, r0=5, r1=5, r2=5}", loads().toString());
    }

    @Test
    public void rewardedShowsACachedAdAndRefillsOnClose() {
        host();
        AdmobInit.getInstance().admobInit().rewardVideoAdId("r");
        idle();
        // After init and this explicit load, two load lines exist for r.
        AdmobUtils.loadRewardedVideoAd("r");
        idle();
        assertEquals("{r=2}", loads().toString());
        AdmobUtils.showRewardedVideoAd("r", new Calls());
        // Nothing was ever loaded for "other"; its error is recorded ahead of r's show, reward and
        // close, as the list below expects.
        AdmobUtils.showRewardedVideoAd("other", new Calls());
        idle();
        assertEquals(Arrays.asList("error 未找到缓存广告", "show", "reward", "close"), events);
        // Closing triggers one more load, making three for r, so the cache reports r ready again.
        assertEquals("{r=3}", loads().toString());
        assertTrue(AdmobUtils.queryCashRewardVideoA("r"));
        assertFalse(AdmobUtils.queryCashRewardVideoA("other"));
    }

    @Test
    public void rewardedThatExpiredReportsAnErrorAndRefills() {
        host();
        AdmobUtils.loadRewardedVideoAd("r");
        idle();
        // 3601 seconds, one past an hour, go by between the load and the show.
        later(3601);
        AdmobUtils.showRewardedVideoAd("r", new Calls());
        idle();
        // The cached ad fails to show and reports this error instead of show; a reload follows, so
        // one load call's two lines plus one give three.
        assertEquals(Arrays.asList("error 激励展示失败2"), events);
        assertEquals("{r=3}", loads().toString());
    }

    @Test
    public void eachUnitIdFillsAndShowsItsOwnCache() {
        host();
        AdmobUtils.loadRewardedVideoAd("r0");
        AdmobUtils.loadInterstitialAd("i0");
        idle();
        // A second pair of ids must not replace the first: each id keeps its own two loads and its
        // own ad.
        AdmobUtils.loadRewardedVideoAd("r1");
        AdmobUtils.loadInterstitialAd("i1");
        idle();
        assertEquals("{i0=2, i1=2, r0=2, r1=2}", loads().toString());
        AdmobUtils.showRewardedVideoAd("r1", new Calls());
        AdmobUtils.showInterstitialAd("i1", new Calls());
        idle();
        // Showing r1 and i1 shows those ids' ads, not the ones loaded first.
        assertTrue(printed().contains("[AdMob] rewarded ad shown: r1"));
        assertTrue(printed().contains("[AdMob] interstitial shown: i1"));
    }

    @Test
    public void interstitialShowsACachedAdAndRefillsOnClose() {
        host();
        AdmobInit.getInstance().admobInit().interstitialAdId("i");
        idle();
        // Only init loaded i; the show, its close and the refill all run during the next idle.
        AdmobUtils.showInterstitialAd("i", new Calls());
        idle();
        AdmobUtils.showInterstitialAd("other", new Calls());
        idle();
        assertEquals(Arrays.asList("show", "close", "error 未找广告"), events);
        // Two loads from init plus one refill after the close.
        assertEquals("{i=3}", loads().toString());
        assertTrue(AdmobUtils.queryCashInterstitialAd("i"));
        assertFalse(AdmobUtils.queryCashInterstitialAd("other"));
    }

    @Test
    public void bannerShowsOnlyAfterInitAndShutsDown() {
        host();
        // Before admobInit the banner is refused with an error.
        AdmobUtils.showBanner("b", 100, new Calls());
        idle();
        assertEquals(Arrays.asList("error 中介组还未初始完成"), events);
        AdmobInit.getInstance().admobInit();
        idle();
        AdmobUtils.showBanner("b", 100, new Calls());
        idle();
        // The banner sits in AdCashUtils.relativeLayout as an AdView child; shutDownBanner hides
        // the layout and removes the view.
        assertEquals(View.VISIBLE, AdCashUtils.relativeLayout.getVisibility());
        assertSame(AdView.class, AdCashUtils.relativeLayout.getChildAt(0).getClass());
        AdmobUtils.shutDownBanner();
        idle();
        assertEquals(View.GONE, AdCashUtils.relativeLayout.getVisibility());
        assertEquals(0, AdCashUtils.relativeLayout.getChildCount());
    }

    @Test
    public void openAdTellsUnityOpenRewardClose() throws Exception {
        start();
        // Unity's Open_AD command with act revive goes in through ExtendFunc, as Unity would send
        // it.
        activity.ExtendFunc("{\"funcname\":\"Open_AD\",\"act\":\"revive\"}");
        idle();
        // Unity hears the ad open, the reward given and the close, in that order.
        assertEquals(Arrays.asList("reward_didopen", "reward_didgiven", "reward_didclose"), funcnames());
    }

    @Test
    public void openAdWithNothingCachedTellsUnityNotReady() throws Exception {
        start();
        // Three Open_AD calls are made before the looper runs at all.
        for (int i = 0; i < 3; i++) {
            activity.ExtendFunc("{\"funcname\":\"Open_AD\",\"act\":\"revive\"}");
        }
        idle();
        // The first two messages Unity receives are the load failure, then not-ready.
        assertEquals(Arrays.asList("reward_didloadfail", "reward_notReady"), funcnames().subList(0, 2));
    }
}
