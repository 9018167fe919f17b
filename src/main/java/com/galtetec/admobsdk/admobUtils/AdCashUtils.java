/*
 * Keeps loaded rewarded and interstitial ads in per-id lists, shows them, and manages one banner
 * view. Every public load, show and banner call only posts a Message to the static handler, which
 * runs the matching private method one at a time in posting order. The query methods read the
 * lists directly. Loading tops each id's list up to AdmobInit's parallel count, and showing takes
 * and removes the oldest ad. Closing or failing to show a rewarded ad, or closing an interstitial,
 * posts a new load.
 */
package com.galtetec.admobsdk.admobUtils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCashUtils {
    /**
     * Each id maps to its own list of loaded ads. Its size is counted against parallel.
     */
    private static Map<String, List<RewardedAd>> rewardedAdMap;
    private static Map<String, List<InterstitialAd>> interstitialAdMap;
    /**
     * Id and callback of the most recent showInterstitial call; every interstitial listener sends
     * its open and close events here, whichever call loaded that ad.
     */
    private static String interstitialAdid;
    private static AdInterstitialCallBack interstitialCallBack;


    /**
     * Single banner container, created by the first showBanner call and kept afterwards;
     * shutDownBanner only empties and hides it.
     */
    public static RelativeLayout relativeLayout;


    /**
     * Returns before any request starts; the work runs in loadRewardedVideo when the handler picks
     * up the LOADREWD message.
     */
    public static void loadRewardedVideoAd(String ad_id) {
        Message message = new Message();
        message.what = LOADREWD;
        message.obj = ad_id;
        handler.sendMessage(message);
    }

    private static void loadRewardedVideo(String ad_id) {
        if (rewardedAdMap == null) {
            rewardedAdMap = new HashMap<>();
        }
        //初始化激励广告集合
        if (rewardedAdMap.get(ad_id) == null) {
            rewardedAdMap.put(ad_id, new ArrayList<>());
        }
        final List<RewardedAd> rewardedAdList = rewardedAdMap.get(ad_id);
        // Only finished loads count: with parallel 2 and one ad cached, one request starts, and
        // with 2 or more cached, none. Pending requests are not counted, so two quick calls on an
        // empty list start four requests and every success is added.
        final int num = AdmobInit.getInstance().getParallel() - rewardedAdList.size();//并发数量
        for (int i = 0; i < num; i++) {
            RewardedAd rewardedAd = new RewardedAd(GameConfig.getActivity(),
                    ad_id);
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // The ad joins the list only once loaded, so a show call never picks an
                    // unfinished ad; failures are only logged and nothing retries until the next
                    // load call.
                    rewardedAdList.add(rewardedAd);
                    Utils.log("激励成功" + rewardedAdMap.get(ad_id).size());

                }

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError adError) {
                    Utils.log("激励失败" + adError.getMessage() + "::::::" + adError.getCode());
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        }
    }

    public static void showRewardedVideoAd(String ad_id, AdRewardedCallBack adRewardedCallBack) {
        Message message = new Message();
        ShowAdBean showAdBean = new ShowAdBean();
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdRewardedCallBack(adRewardedCallBack);
        message.obj = showAdBean;
        message.what = SHOWREWD;
        handler.sendMessage(message);
    }

    private static void showRewardedVideo(String ad_id, final AdRewardedCallBack adRewardedCallBack) {
        Utils.log("触发激励");
        if (rewardedAdMap != null && rewardedAdMap.get(ad_id) != null && rewardedAdMap.get(ad_id).size() != 0) {

            // Index 0 is the oldest loaded ad, so ads are shown first in, first out.
            RewardedAd rewardedAd = rewardedAdMap.get(ad_id).get(0);

            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    adRewardedCallBack.onShow();
                }

                @Override
                public void onRewardedAdClosed() {
                    // Refills this id to replace the ad just used; the same happens when showing
                    // fails.
                    loadRewardedVideoAd(ad_id);
                    adRewardedCallBack.onClose();
                    // Ad closed.
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    adRewardedCallBack.onReward();
                    // User earned reward.
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    loadRewardedVideoAd(ad_id);
                    adRewardedCallBack.onAdError("激励展示失败" + errorCode);
                }
            };
            // The ad is removed right after show is called, not when it closes, so the next show
            // call takes a different ad.
            rewardedAd.show(GameConfig.getActivity(), adCallback);
            Utils.log(rewardedAd.getMediationAdapterClassName());
            rewardedAdMap.get(ad_id).remove(0);

            Utils.log(rewardedAdMap.get(ad_id).size() + "缓存长度");
        } else {
            Utils.log("未找到激励 或者激励失败");
            adRewardedCallBack.onAdError("未找到缓存广告");
        }
    }

    /**
     * True when at least one loaded ad is cached for the id; it reads the map directly, so a load
     * or show still queued on the handler is not reflected yet.
     */
    public static boolean queryCashRewardVideoA(String ad_id){
        if (rewardedAdMap != null && rewardedAdMap.get(ad_id) != null && rewardedAdMap.get(ad_id).size() != 0) {
            return true ;
        } else {
            return false ;
        }
    }

    public static void loadInterstitialAd(String ad_id){
        Message message = new Message();
        message.what = LOADINTERSTITIAL ;
        message.obj = ad_id ;
        handler.sendMessage(message);
    }

    private static void loadInterstitial(String ad_id){
        if (interstitialAdMap == null) {

            interstitialAdMap = new HashMap<>();
        }
        //初始化插屏广告集合
        if (interstitialAdMap.get(ad_id) == null) {
            interstitialAdMap.put(ad_id, new ArrayList<>());
        }
        final List<InterstitialAd> interstitialAdList = interstitialAdMap.get(ad_id);
        // Same top-up as the rewarded case: parallel 3 with one cached ad starts two loads, and
        // pending loads are not counted.
        final int num = AdmobInit.getInstance().getParallel() - interstitialAdList.size();//并发数量
        for (int i = 0; i < num; i++) {
            final InterstitialAd mInterstitialAd = new InterstitialAd(GameConfig.getActivity());
            mInterstitialAd.setAdUnitId(ad_id);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAdList.add(mInterstitialAd);
                    Utils.log("插页缓存成功" + interstitialAdMap.get(ad_id).size());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Utils.log("插页错误" + errorCode);

                }

                @Override
                public void onAdOpened() {
                    // Reports to the callback stored by the latest showInterstitial call, not to
                    // one tied to this ad.
                    interstitialCallBack.onShow();
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Reloads for the id of the latest show call, whose list this ad was taken from.
                    loadInterstitialAd(interstitialAdid);
                    interstitialCallBack.onClose();

                    // Code to be executed when the interstitial ad is closed.
                }
            });
        }

    }

    public static void showInterstitialAd(String ad_id, AdInterstitialCallBack callBack){
        Message message = new Message() ;
        ShowAdBean showAdBean = new ShowAdBean() ;
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdInterstitialCallBack(callBack);
        message.obj = showAdBean ;
        message.what = SHOWINTERSTITIAL ;
        handler.sendMessage(message);
    }

    private static void showInterstitial(String ad_id,AdInterstitialCallBack callBack){
        // Stored before the cache check, so even when no ad is found these fields already hold
        // this call's id and callback.
        interstitialAdid = ad_id ;
        interstitialCallBack = callBack ;
        //插屏广告展示
        if (interstitialAdMap != null && interstitialAdMap.get(ad_id) != null && interstitialAdMap.get(ad_id).size() != 0) {
            Utils.log("触发插页广告");
            InterstitialAd interstitialAd = interstitialAdMap.get(ad_id).get(0);
            interstitialAd.show();
            Utils.log(interstitialAd.getMediationAdapterClassName());
            // Removed right after show so a later show takes the next ad; the removed ad still
            // sends its open and close events through its listener.
            interstitialAdMap.get(ad_id).remove(0);
            Utils.log("触发插页广告完成");
        } else {
            Utils.log("未找到广告");
            // An empty or missing list reports the error at once; no load is started here.
            interstitialCallBack.onAdError("未找广告");
        }
    }

    public static void showBannerAd(String ad_id, float hight, AdBannerCallBack adBannerCallBack){
        Message message = new Message();
        ShowAdBean showAdBean = new ShowAdBean();
        showAdBean.setAd_id(ad_id);
        showAdBean.setAdBannerCallBack(adBannerCallBack);
        showAdBean.setY(hight);
        message.obj = showAdBean;
        message.what = SHOWBANNER;
        handler.sendMessage(message);
    }

    private static void showBanner(String ad_id, float hight, AdBannerCallBack adBannerCallBack){
        //banner
        if (relativeLayout == null) {
            relativeLayout = new RelativeLayout(GameConfig.getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The margin comes from the first call only, because the container is built once: a
            // first call with 100 and a later one with 300 both place the banner 100 pixels down,
            // and 99.7 becomes 99.
            layoutParams.topMargin = (int) hight;
            GameConfig.getActivity().addContentView(relativeLayout, layoutParams);
        }
        // Banners show only after AdmobInit's initialization has completed; otherwise the callback
        // gets an error and the container stays as it was.
        if (AdmobInit.getInstance().isCash()){
            relativeLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps at most one banner in the container; each call builds a new
            // AdView and sends a new request.
            relativeLayout.removeAllViews();
            AdView mAdView = new AdView(GameConfig.getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(ad_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The banner spans the full screen width in pixels, and its height follows its
            // content.
            int width = GameConfig.getActivity().getResources().getDisplayMetrics().widthPixels;//像素
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mAdView.setLayoutParams(layoutParams);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Utils.log("加载banner失败");
                    adBannerCallBack.onAdError(loadAdError.toString());
                }

                @Override
                public void onAdOpened() {
                    adBannerCallBack.onShow();
                }

                @Override
                public void onAdClosed() {
                    adBannerCallBack.onClose();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                }
            });
            relativeLayout.addView(mAdView);
            return ;
        }
        adBannerCallBack.onAdError("中介组还未初始完成");

    }

    public static void shutDownBanner(){
        handler.sendEmptyMessage(SHUTDOWNBANNER);
    }

    /**
     * Keeps the container for reuse, and the next successful showBanner makes it visible again;
     * does nothing if no banner was ever shown.
     */
    private static void shutDownBannerAD(){
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * what codes for the handler below; they only need to differ from each other.
     */
    private static final int SHOWREWD = 17;
    private static final int LOADREWD = 18;
    private static final int SHOWINTERSTITIAL = 19 ;
    private static final int LOADINTERSTITIAL = 20 ;
    private static final int SHOWBANNER = 21 ;
    private static final int SHUTDOWNBANNER = 22 ;

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that first loads
     * this class, and every queued job runs there one by one.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOWREWD:
                    ShowAdBean showAd = (ShowAdBean) msg.obj;
                    showRewardedVideo(showAd.getAd_id(), showAd.getAdRewardedCallBack());
                    break;
                case LOADREWD:
                    // msg.obj + "" turns the posted id back into a String; a null id becomes the
                    // text "null".
                    loadRewardedVideo(msg.obj + "");
                    break;
                case LOADINTERSTITIAL:
                    loadInterstitial(msg.obj +"");
                    break;
                case SHOWINTERSTITIAL:
                    ShowAdBean showAd2 = (ShowAdBean) msg.obj;
                    showInterstitial(showAd2.getAd_id(),showAd2.getAdInterstitialCallBack());
                    break ;
                case SHOWBANNER:
                    ShowAdBean showAd3 = (ShowAdBean) msg.obj;
                    showBanner(showAd3.getAd_id(),showAd3.getY(),showAd3.getAdBannerCallBack());
                    break ;
                case SHUTDOWNBANNER :
                    shutDownBannerAD();
                    break ;
            }
        }
    };

    /**
     * Same check as queryCashRewardVideoA, for interstitials; it reads the map directly, not
     * through the handler.
     */
    public static boolean queryCashInterstitialAd(String ad_id) {
        if (interstitialAdMap != null && interstitialAdMap.get(ad_id) != null && interstitialAdMap.get(ad_id).size() != 0) {
            return true ;
        } else {
            return false ;
        }

    }
}
