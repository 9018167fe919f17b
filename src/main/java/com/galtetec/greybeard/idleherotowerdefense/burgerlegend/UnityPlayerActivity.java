/*
 * Hosts the Unity player full-screen in portrait and connects the game to in-app billing, rewarded
 * ads, attribution and analytics events, and sign-in. Unity sends a JSON command string to
 * ExtendFunc, which maps "funcname" to an action code and dispatches it to the purchase, ad,
 * event, store-link, archive and channel helpers. Results go back to Unity through UnityJavaBridge
 * callbacks whose names are fixed strings. onCreate must run first: it builds the player and calls
 * InitSDK, which starts the libraries, consumes leftover purchases and starts a one-minute event
 * timer. Lifecycle, key and motion callbacks are forwarded to the player.
 */
package com.galtetec.greybeard.idleherotowerdefense.burgerlegend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.galtetec.admobsdk.admobInit.AdmobInit;
import com.galtetec.admobsdk.admobUtils.AdmobUtils;
import com.galtetec.admobsdk.callBack.AdRewardedCallBack;
import com.galtetec.appsflyersdk.callback.PlayCallback;
import com.galtetec.appsflyersdk.init.AppsflyerInit;
import com.galtetec.googleplaysdk.callback.ConsumptionInterface;
import com.galtetec.googleplaysdk.callback.PlayInterface;
import com.galtetec.googleplaysdk.callback.PurchasesResultInterface;
import com.galtetec.googleplaysdk.utils.GooglePlayUtils;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.loginutils.LoginUtils;
import com.galtetec.umengsdk.init.UmInit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity {
    /**
     * Created in onCreate and used by every lifecycle and input override; onDestroy checks it for
     * null because the early finish path in onCreate returns before it is created.
     */
    protected UnityPlayer mUnityPlayer;
    //publick constant
    public static final String tt_appid = "YOUR_TT_APP_ID";
    public static final String tt_name  = "Burger Legend II";
    public static final String admob_appid = "YOUR_ADMOB_APP_ID";
    public static final String admob_appid_rewardvideo_all = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String af_dev_key ="YOUR_APPSFLYER_DEV_KEY";
    public static final String umen_appKey ="YOUR_UMENG_APP_KEY";

    //private function constant
    private static String Function_Reward_DidOpen = "reward_didopen";
    private static String Function_Reward_DidClose = "reward_didclose";
    private static String Function_Reward_DidGivien = "reward_didgiven";
    private static String Function_Reward_DidLoadFail = "reward_didloadfail";
    private static String Function_Reward_NotReady = "reward_notReady";


    //private variable
    private static Purchase app_purchase;
    private static UnityPlayerActivity app;
    /**
     * Overwritten on every getChanel call.
     */
    private static String channel = "";//渠道值
    private static String PUBLIC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    /**
     * Delay in milliseconds between "act_gametime" events: 60000 ms is one minute.
     */
    private static int mDelay = 60000;
    /**
     * Starts true; initHandler clears it when the timer starts, onDestroy sets it again, and the
     * handler checks it before re-posting.
     */
    private static boolean isDestory = true;
    /**
     * Static, so it outlives the activity instance; onDestroy sets it back to null so that the
     * next initHandler call can start a new timer.
     */
    private static Handler mHandler;

    // --------------------------------------------------------------
    // Game Start Run Code 
    // --------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent that arrives while this activity is not the task root would stack
        // a second copy of the game on the running task, so that copy finishes at once and skips
        // all setup.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // requestWindowFeature must be called before setContentView, so both window settings come
        // first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The player is built before the layout is inflated and then added as a child of the
        // R.id.root LinearLayout; requestFocus makes key events reach it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.main);

        LinearLayout rootView = findViewById(R.id.root);
        rootView.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        app = this;

        InitSDK();

    }

    /**
     * GameConfig receives the activity before any library is initialised. Attribution and
     * analytics are started with the application context, and the analytics channel comes from the
     * device locale through getChanel. The rewarded ad unit is then registered, leftover purchases
     * are consumed, and the timer is started before login is initialised.
     */
    private void InitSDK() {
        GameConfig.setActivity(this);
        GameConfig.setDebug(true);
        AppsflyerInit.getInstance().init(getApplication(), af_dev_key);
        UmInit.getInstance().init(getApplication(), umen_appKey, getChanel());
        //touTiao
        AdmobInit.getInstance().TTadInit(tt_appid,tt_name,getApplication());
        //admob
        AdmobInit.getInstance().admobInit().rewardVideoAdId(admob_appid_rewardvideo_all);
        AdmobInit.getInstance().setParallel(2);
        queryPurchasesList();
        //login
        initHandler();
        LoginUtils.getInstance().loginInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //login
        LoginUtils.getInstance().firBaseonActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success the purchase is stored for later validation, Unity gets "onPurchaseSuccess" with
     * the order id and token, and the token is then consumed, which sends a second message
     * ("onQuerySuccess" or "queryFail"). On failure error code 1 is reported as "onFailbuyCancel"
     * and every other code as "onFail".
     */
    private void googleplayInapp(String skuid){
        GooglePlayUtils.googlePlay(this, skuid, GooglePlayUtils.INAPP, new PlayInterface() {
            @Override
            public void succ(Purchase purchase) {
                Log.i("2.purchase:","onPurchaseSuccess");
                app_purchase = purchase;
                String purchaseToken = purchase.getPurchaseToken();
                String transactionId = purchase.getOrderId();
                try {
                    UnityJavaBridge.GetInstance().InvokePurchaseJson("onPurchaseSuccess",transactionId,purchaseToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Consuming the token after Unity has been told lets the same consumable product
                // be bought again.
                consumption(purchaseToken);
            }

            @Override
            public void fail(int erroCode,String errorMsg) {
                Log.i("1.purchase fail:",erroCode+"==>"+errorMsg);
                app_purchase = null;
                try {
                    if(erroCode == 1){
                        UnityJavaBridge.GetInstance().InvokePurchaseJson("onFailbuyCancel");
                    }else{
                        UnityJavaBridge.GetInstance().InvokePurchaseJson("onFail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void googleplaySubs(String skuid) {
        GooglePlayUtils.googlePlay(this, skuid, GooglePlayUtils.SUBS, new PlayInterface() {
            @Override
            public void succ(Purchase purchase) {

            }

            @Override
            public void fail(int erroCode,String errorMsg) {

            }
        });
    }

    /**
     * Shared by new purchases and by the startup query; each token produces exactly one
     * "onQuerySuccess" or "queryFail" message to Unity.
     */
    private void consumption(String purchaseToken){
        GooglePlayUtils.consumption(purchaseToken, new ConsumptionInterface() {
            @Override
            public void successful() {
                Log.i("1.Query:","onQuerySuccess");
                try {
                    UnityJavaBridge.GetInstance().InvokePurchaseJson("onQuerySuccess");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("2.Query:","queryFail");
                try {
                    UnityJavaBridge.GetInstance().InvokePurchaseJson("queryFail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * At startup every purchase the billing library returns is consumed, for example one that was
     * paid for but not consumed before the app closed. An empty list sends Unity nothing; each
     * entry sends one consumption result.
     */
    private void queryPurchasesList(){
        GooglePlayUtils.queryPurchasesList(new PurchasesResultInterface() {
            @Override
            public void onBillingSetupFinished(List<Purchase> list) {
                for (Purchase purchase : list) {
                    consumption(purchase.getPurchaseToken());
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.i("3.Query:","queryFail");
                try {
                    UnityJavaBridge.GetInstance().InvokePurchaseJson("queryFail");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *
     * @param event  事件名称
     * @param content_str 事件参数
     */
    private void afEvent(String event, String... content_str) {
        // Without extra arguments extend stays null and the event is sent without parameters. With
        // arguments the whole String array is stored under "af_content_id", so afEvent("x", "abc")
        // puts the array ["abc"], not the string.
        Map<String, Object> extend = null;
        if(content_str != null && content_str.length > 0){
            extend = new HashMap<>();
            extend.put("af_content_id",content_str);
        }
        Log.i("afEvent:", event);
        AppsflyerInit.getInstance().event(this,extend,event);
    }

    /**
     * Every ad event is logged twice, once under an aggregate name and once per placement: act
     * "revive" with event "show" sends "iaa_rwdall_show" and then "iaa_revive_show". A null or
     * empty act sends nothing.
     */
    private void afEvent_AD(String act,String event){
        if(act != null && act.length() > 0){
            Log.i("afEvent_AD:", act +"===>"+ event);
            String all = "iaa_rwdall_"+event;
            String event_name = "iaa_"+act+"_"+event;
            afEvent(all);
            afEvent(event_name);
        }
    }

    /**
     * @param  price 金额
     */
    private void afPalyValidation(float price) {
        // Validation needs the signature and original JSON of the stored purchase together with
        // PUBLIC_KEY. The price is passed as text in USD, so 4.99f becomes "4.99". When no
        // purchase is stored, Unity receives no reply at all.
        if(app_purchase != null){
            String str_price = String.valueOf(price);
            AppsflyerInit.getInstance().palyValidation(this,PUBLIC_KEY,app_purchase.getSignature(),app_purchase.getOriginalJson(),str_price,"USD",null ,new PlayCallback() {
                @Override
                public void onValidateInApp() {
                    Log.i("afPalyValidation:", "success");
                    try {
                        UnityJavaBridge.GetInstance().InvokePurchaseJson("pay_valid_success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onValidateInAppFailure(String msg) {
                    Log.i("afPalyValidation error:",msg);
                    try {
                        UnityJavaBridge.GetInstance().InvokePurchaseJson("pay_valid_fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void afPurchase(float priceFloat){
        if(app_purchase != null){
            AppsflyerInit.getInstance().purchase(this,priceFloat,"",app_purchase.getOrderId(),"USD");
        }
    }

    /**
     * act names the placement and is used only in the event names. onClose tells Unity without
     * logging an attribution event.
     */
    private void showRewardVideoAd(final String act) {
        AdmobUtils.showRewardedVideoAd(admob_appid_rewardvideo_all,
                new AdRewardedCallBack() {
                    @Override
                    public void onAdError(String error) {
                        try {
                            afEvent_AD(act,"adfail");
                            // A load failure is always reported. "reward_notReady" is sent as well
                            // only when queryCashRewardVideoA returns false for the same unit.
                            UnityJavaBridge.GetInstance().InvokeTopOnADJson(Function_Reward_DidLoadFail);
                            if(!AdmobUtils.queryCashRewardVideoA(admob_appid_rewardvideo_all)){
                                afEvent_AD(act,"ad_not_ready");
                                UnityJavaBridge.GetInstance().InvokeTopOnADJson(Function_Reward_NotReady);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReward() {
                        try {
                            afEvent_AD(act,"reward");
                            UnityJavaBridge.GetInstance().InvokeTopOnADJson(Function_Reward_DidGivien);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onShow() {
                        try {
                            afEvent_AD(act,"show");
                            UnityJavaBridge.GetInstance().InvokeTopOnADJson(Function_Reward_DidOpen);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClose() {
                        try {
                            UnityJavaBridge.GetInstance().InvokeTopOnADJson(Function_Reward_DidClose);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    private void umEvent(String event) {
        UmInit.getInstance().event(this, null, event);
    }

    // --------------------------------------------------------------
    // JAVA CALL UNITY CODE
    // --------------------------------------------------------------
    private static void SendChannel2Unity(String channel){
        Log.d("TAG", "channelTAG: "+channel);
        try {
            UnityJavaBridge.GetInstance().SendChannelToUnity(channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void GotoGoogleStore(){
        Log.e("tag", "GotoGoogleStore==>");
        // The market scheme opens the store app. If nothing resolves it, the web URL is tried in a
        // browser, and a toast is shown when neither resolves. The resolveActivity checks mean
        // startActivity is only called with a handler present.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.greybeard.idleherotowerdefense.burgerlegend"));
        if (intent.resolveActivity(getPackageManager())!=null) {
            startActivity(intent);
            Log.e("tag", "GotoGoogleStore==>1");
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.greybeard.idleherotowerdefense.burgerlegend"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                Log.e("tag", "GotoGoogleStore==>2");
            } else {
                Toast.makeText(this, "You don't have an app market or even a browser", Toast.LENGTH_SHORT).show();
                Log.e("tag", "GotoGoogleStore==>3");
            }
        }
    }
    // --------------------------------------------------------------
    // UNITY CALL JAVA CODE 
    // --------------------------------------------------------------

    private String getChanel(){
        // Maps the default locale to a channel code. Language "zh" is split by the full locale
        // string: "zh_CN" gives cn and anything else, such as "zh_TW" or "zh_HK", gives tw. A
        // locale string that carries a script, such as "zh_CN_#Hans", is not equal to "zh_CN" and
        // so also gives tw. en gives en, ja gives jp, ko gives kr, and every other language falls
        // back to cn.
        String language = Locale.getDefault().getLanguage();
        String lang = Locale.getDefault().toString();
        switch (language){
            case "zh" :
                if(lang.equals("zh_CN")){
                    channel = "cn";
                }else {
                    channel = "tw";
                }
                break;
            case "en" :
                channel = "en";
                break;
            case "ja" :
                channel = "jp";
                break;
            case "ko"  :
                channel = "kr";
                break;
            default:
                channel = "cn";
                break;
        }
        return channel;
    }

    /**
     * Entry point for Unity commands. data must be a JSON object with a "funcname" string, or
     * getString throws a JSONException to the caller. A name that is not listed leaves action at
     * -1, which matches no case below. The input string is always returned unchanged, so results
     * reach Unity only through the bridge callbacks.
     */
    public String ExtendFunc(String data) throws JSONException {

        Log.i("ExtendFunc",data);
        JSONObject json = new JSONObject(data);
        String funcname = json.getString("funcname");
        int action = -1;

        switch (funcname){
            case "Init":
                action = 0;
                break;
            case "Login":
                action = 1;
                break;
            case "LoginSelf":
                action = 2;
                break;
            case "LoginOutSelf":
                action = 3;
                break;
            case "Pay":
                action = 4;
                break;
            case "TapRecord" :
                action = 5;
                break;
            case "Revenue":
                action = 6;
                break;
            case "TrackMap" :
                action = 7;
                break;
            case "Open_AD" :
                action = 8;
                break;
            case "GotoGoogleStore" :
                action = 9;
                break;
            case "SaveArchives":
                action = 10;
                break;
            case "GetArchives":
                action = 11;
                break;
            case "GetChannel":
                action = 12;
                break;
        }
        switch (action){
            case 0:
                // Init passes the entire JSON string through to the bridge.
                UnityJavaBridge.GetInstance().Invoke(data);

                break;
            case 2:

                LoginManager.instance().firbaseLogin();

                break;
            case 3:
                // Signs out first, then tells Unity.
                LoginUtils.getInstance().firbaseSignOut();
                UnityJavaBridge.GetInstance().InvokeLoginOutSelfBack();
                break;
            case 4:

                // Pay requires a "skuid" key; the result arrives later through googleplayInapp's
                // callbacks.
                String skuid = json.getString("skuid");
                googleplayInapp(skuid);

                break;
            case 5:
                // The key is spelled "evntType"; Unity must send exactly that key.
                String event_type = json.getString("evntType");
                afEvent(event_type);

                break;
            case 6:

                // "num" is read as text and parsed, so "0.99" becomes 0.99f. Text that is not a
                // number throws NumberFormatException, which is not a JSONException and is not
                // caught here.
                String num =  json.getString("num");
                float price = Float.parseFloat(num);
                afPalyValidation(price);
                break;
            case 7:
                String event_type2 = json.getString("evntType");
                // The content value is passed as the single extra argument and so ends up inside
                // the "af_content_id" array.
                String content =  json.getString("content");
                afEvent(event_type2,content);

                break;
            case 8:
                String act = json.getString("act");
                showRewardVideoAd(act);

                break;
            case 9:
                GotoGoogleStore();
                break;
            case 10:
                String file_str = json.getString("file_str");
                // The archive text is handed to DataSaveUtils as it arrives.
                DataSaveUtils.GetInstance().insertArchive(file_str);
                break;

            case 11:
                Log.e("tag%%","GetArchives==>");
                // Any archive data is delivered by DataSaveUtils, not through this method's return
                // value.
                DataSaveUtils.GetInstance().queryArchive();
                break;
            case 12:
                // The channel is recomputed from the current locale, so a locale change since
                // startup is reflected here.
                SendChannel2Unity(getChanel());
                break;
        }

        return data;
    }

    /**
     * The guard keeps a second timer from starting while the static handler exists. The
     * no-argument Handler binds to the calling thread's Looper, which is the main thread when
     * called from InitSDK. The first message has zero delay, so "act_gametime" fires at once and
     * then every mDelay ms.
     */
    private void initHandler() {
        if(mHandler != null){
            return;
        }
        isDestory = false;
        mHandler = new Handler() {

            // Must match the literal 1 posted below and removed in onDestroy.
            final int TAG = 1;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TAG) {
                    afEvent("act_gametime");
                    // Clearing pending messages before re-posting keeps at most one queued, and
                    // the isDestory check ends the chain after onDestroy.
                    removeMessages(TAG);
                    if(!isDestory){
                        sendEmptyMessageDelayed(TAG, mDelay);
                    }
                }

            }

        };
        mHandler.sendEmptyMessageDelayed(1, 0);
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so that later getIntent calls see the most recent launch.
        setIntent(intent);
    }
    /**
     * Stops the timer by raising the flag, dropping the pending message and clearing the static
     * handler, so that a later onCreate starts a fresh one.
     */
    @Override protected void onDestroy ()   { if (mUnityPlayer != null) { mUnityPlayer.destroy(); isDestory = true; mHandler.removeMessages(1); mHandler = null; }  super.onDestroy();  }
    @Override protected void onPause() {
        super.onPause(); 
        mUnityPlayer.pause();
        // Lets the screen turn off while the game is paused.
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        // Analytics session pauses here pair with the resume calls in onResume.
        MobclickAgent.onPause(this);
        UMGameAgent.onPause(this);
    }
    @Override protected void onResume() { super.onResume(); mUnityPlayer.resume(); MobclickAgent.onResume(this); UMGameAgent.onResume(this);}
    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }
    @Override protected void onStop()       { super.onStop();       mUnityPlayer.stop();       }
    @Override protected void onRestart() { super.onRestart(); }
    @Override 
    public void onLowMemory() 
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override  
    public void onTrimMemory(int level) 
    {
        super.onTrimMemory(level);
        // Only the critical trim level is forwarded as a low-memory signal; other levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) 
        {
            mUnityPlayer.lowMemory();     
        }
    }

    @Override 
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override  
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override 
    public boolean dispatchKeyEvent(KeyEvent event) 
    {
        // ACTION_MULTIPLE events go straight to the player. Other key events take normal dispatch,
        // where onKeyUp and onKeyDown inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Key, touch and generic motion events are all injected into the player, and its return value
     * reports whether the event was handled.
     */
    @Override  
    public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    @Override  
    public boolean onTouchEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }
    
    @Override
    public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer.injectEvent(event); }

}
