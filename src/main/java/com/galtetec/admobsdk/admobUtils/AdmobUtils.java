/*
 * Public entry point that passes each ad call unchanged to AdCashUtils. Load, show and banner
 * calls return before their work starts, since AdCashUtils posts them to its handler and results
 * arrive through the given callbacks. The two query methods answer at once from the current cache.
 */
package com.galtetec.admobsdk.admobUtils;

import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;

public class AdmobUtils {

    /**
     * 加载 RewardedVideo
     * @param ad_id ad_id
     */
    public static void loadRewardedVideoAd(String ad_id){
        AdCashUtils.loadRewardedVideoAd(ad_id);
    }

    public static void showRewardedVideoAd(String ad_id, AdRewardedCallBack adRewardedCallBack){
        AdCashUtils.showRewardedVideoAd(ad_id,adRewardedCallBack);
    }

    /**
     * 返回激励广告是否缓存成功
     * @param adId
     */
    public static boolean queryCashRewardVideoA(String adId) {
        // True only after an ad has finished loading, not while its request is still pending.
        return AdCashUtils.queryCashRewardVideoA(adId) ;
    }

    public static void loadInterstitialAd(String ad_id){
        AdCashUtils.loadInterstitialAd(ad_id);
    }

    public static void showInterstitialAd(String ad_id, AdInterstitialCallBack adInterstitialCallBack){
        AdCashUtils.showInterstitialAd(ad_id,adInterstitialCallBack);
    }

    public static void showBanner(String ad_id , float hight ,AdBannerCallBack adBannerCallBack){
        AdCashUtils.showBannerAd(ad_id,hight,adBannerCallBack);
    }

    public static void shutDownBanner(){
        AdCashUtils.shutDownBanner();
    }

    /**
     * 返回插屏广告是否缓存成功
     * @param adId
     */
    public static boolean queryCashInterstitialAd(String adId) {
        return AdCashUtils.queryCashInterstitialAd(adId) ;
    }



}
