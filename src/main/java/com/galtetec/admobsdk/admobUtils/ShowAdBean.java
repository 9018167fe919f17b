/*
 * Carries one show request through a Message to AdCashUtils' handler, since Message.obj holds a
 * single object. Each show method sets the id and only the callback for its own ad type, leaving
 * the others null. y is set only by banner requests and becomes the banner container's top margin.
 */
package com.galtetec.admobsdk.admobUtils;

import com.galtetec.admobsdk.callBack.AdBannerCallBack;
import com.galtetec.admobsdk.callBack.AdInterstitialCallBack;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;

public class ShowAdBean {

    public String Ad_id ;

    public AdRewardedCallBack adRewardedCallBack ;

    public AdInterstitialCallBack adInterstitialCallBack ;

    public AdBannerCallBack adBannerCallBack ;

    /**
     * Top offset in pixels, truncated to int when used; only the first banner call's value takes
     * effect.
     */
    public float y ;

    public String getAd_id() {
        return Ad_id;
    }

    public void setAd_id(String ad_id) {
        Ad_id = ad_id;
    }

    public AdRewardedCallBack getAdRewardedCallBack() {
        return adRewardedCallBack;
    }

    public void setAdRewardedCallBack(AdRewardedCallBack adRewardedCallBack) {
        this.adRewardedCallBack = adRewardedCallBack;
    }

    public AdInterstitialCallBack getAdInterstitialCallBack() {
        return adInterstitialCallBack;
    }

    public void setAdInterstitialCallBack(AdInterstitialCallBack adInterstitialCallBack) {
        this.adInterstitialCallBack = adInterstitialCallBack;
    }

    public AdBannerCallBack getAdBannerCallBack() {
        return adBannerCallBack;
    }

    public void setAdBannerCallBack(AdBannerCallBack adBannerCallBack) {
        this.adBannerCallBack = adBannerCallBack;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
