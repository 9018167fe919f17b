/*
 * Holds the app-wide ad setup: it starts MobileAds, stores the reward and interstitial id lists
 * and the parallel count, and keeps the ad cache filled. When initialization completes, isCash
 * turns true and cashAd asks AdmobUtils to load the first MAXAD ids of each list. onResume then
 * starts a handler loop that repeats cashAd every MAXTIME milliseconds. AdCashUtils reads
 * getParallel and isCash from the shared instance.
 */
package com.galtetec.admobsdk.admobInit;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.galtetec.admobsdk.admobUtils.AdmobUtils;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdmobInit {

    /**
     * Only ids at index 0 to MAXAD-1 of each list are loaded by cashAd; with 3, a fourth id is
     * stored but never loaded from here.
     */
    private int MAXAD = 3 ;
    private int MAXPARALLEL = 5 ;
    private int MINPARALLEL = 2 ;

    private int parallel = MINPARALLEL ;

    private static AdmobInit admobInit;
    private List<String> rewardVideoList ;
    private List<String> interstitialAdList ;

    /**
     * False until MobileAds initialization completes; while false, onResume starts no timer and
     * AdCashUtils refuses to show banners.
     */
    private boolean isCash = false ;
    private Activity activity ;

    private final int CASHHANDLE = 274;
    /**
     * Delay between refills in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private final int MAXTIME = 60 * 1000;

    public static AdmobInit getInstance() {
        if (admobInit == null) {
            admobInit = new AdmobInit();
        }
        return admobInit;
    }

    /**
     * Returns at once; the first cache fill and the refill timer start only inside the completion
     * listener, so id lists set before it fires are picked up.
     */
    public AdmobInit admobInit(){
        //初始化admob
        MobileAds.initialize(GameConfig.getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                //下面是初始化的一些状态的log
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Utils.log(
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                }

                // Set before onResume below, because onResume skips starting the timer while
                // isCash is false.
                isCash = true ;

                //缓存广告
                cashAd(GameConfig.getActivity());

                onResume(GameConfig.getActivity());
            }
        });

        return this ;
    }

    /**
     * 初始化 pangle 广告
     * @param appId
     * @param appName
     * @param application
     */
    public AdmobInit TTadInit(String appId, String appName , Application application){
        TTAdSdk.init(application,
                new TTAdConfig.Builder().appId(appId) //appid
                        .appName(appName)
                        .supportMultiProcess(false)
                        .coppa(0)
                        .setGDPR(0)
                        .build());
        return this ;
    }




    /**
     * 设置激励广告ID
     * @param rewardad
     */
    public AdmobInit rewardVideoAdId(String... rewardad){
        // Replaces any earlier list; order matters because cashAd pairs index i with the
        // interstitial list's index i and stops at MAXAD.
        rewardVideoList = new ArrayList<>(rewardad.length) ;
        Collections.addAll(rewardVideoList, rewardad);
        return this ;
    }

    /**
     * 设置插屏广告ID
     * @param interstitialad
     */
    public AdmobInit interstitialAdId(String... interstitialad){
        interstitialAdList = new ArrayList<>(interstitialad.length) ;
        Collections.addAll(interstitialAdList, interstitialad);
        return this ;
    }

    public int getParallel() {
        return parallel;
    }

    /**
     * 并发数量
     * @param par 并发数量
     */
    public AdmobInit setParallel(int par) {
        // Caps at MAXPARALLEL but keeps smaller values as given: 8 stores 5, 1 stores 1, and 0 or
        // below makes the loaders start nothing because parallel minus the cached count is not
        // positive.
        this.parallel = par > MAXPARALLEL ? MAXPARALLEL : par ;
        return this ;
    }

    /**
     * 缓存一些广告
     * @param activity
     */
    private void cashAd(Activity activity){
        //若设置为空，则初始化一下
        if (interstitialAdList == null){
            interstitialAdList = new ArrayList<>() ;
        }
        if (rewardVideoList == null){
            rewardVideoList = new ArrayList<>() ;
        }
        //缓存插屏广告 激励广告，下面是简单配对
        if (interstitialAdList.size() == rewardVideoList.size()){
            for (int i = 0; i < rewardVideoList.size(); i++) {
                //超过缓存限制则不添加
                if (i < MAXAD){
                    AdmobUtils.loadRewardedVideoAd(rewardVideoList.get(i)) ;
                    AdmobUtils.loadInterstitialAd(interstitialAdList.get(i));
                }
            }
        }else {
            for (int i = 0; i < rewardVideoList.size(); i++) {
                //超过缓存限制则不添加
                if (i < MAXAD){
                    AdmobUtils.loadRewardedVideoAd(rewardVideoList.get(i));
                }
            }
            for (int i = 0; i < interstitialAdList.size(); i++) {
                //超过缓存限制则不添加
                if (i < MAXAD){
                    AdmobUtils.loadInterstitialAd(interstitialAdList.get(i));
                }
            }
        }
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity){

        if (isCash){
            setActivity(activity);
            // Removing the pending message first keeps a single refill chain; without it each
            // resume would add another one-minute loop.
            handler.removeMessages(CASHHANDLE);
            handler.sendEmptyMessageDelayed(CASHHANDLE,MAXTIME);
        }else {
            Utils.log("跳过加载");
        }

    }

    /**
     * Only records the activity; the refill chain keeps running.
     */
    public void onPause(Activity activity){
        setActivity(activity);
    }


    /**
     * 广告缓存
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CASHHANDLE :
                    cashAd(GameConfig.getActivity());
                    Utils.log("TopOnInit.handleMessage");
                    // Reposting after each run keeps refills going once a minute until a
                    // removeMessages call cancels them; cashAd uses GameConfig's activity, not the
                    // one stored by setActivity.
                    handler.sendEmptyMessageDelayed(CASHHANDLE,MAXTIME);
                    break ;
            }
        }
    } ;

    public boolean isCash(){
        return isCash ;
    }


}
