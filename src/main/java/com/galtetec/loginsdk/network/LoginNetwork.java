/*
 * Sends a signed-in Firebase user's details to the backend user-sync call and reports the server's
 * reply through a caller-supplied callback. loginNet reads the user's uid, phone, email and
 * display name, and reads the stored gaid through the activity held by GameConfig, so that
 * activity must be set first. The request runs on an IO thread and its result is delivered on the
 * Android main thread, so both callback methods run on the UI thread.
 */
package com.galtetec.loginsdk.network;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.interactivesdk.utils.SharedPreferencesUtils;
import com.galtetec.interactivesdk.utils.Utils;
import com.galtetec.loginsdk.bean.ResultBean;
import com.galtetec.loginsdk.callback.LoginInterfaceJson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginNetwork {

    /**
     * 将 Firebase 用户信息同步到服务器，缺失的字段以 "0" 代替
     */
    public static void loginNet(FirebaseUser user, LoginInterfaceJson loginInterfaceJson) {
        String uid=user.getUid();
        Utils.log(user.getUid()+"::::"+user.getTenantId()+":::"+user.getProviderId());
        String phone = "0";
        if (user.getPhoneNumber()!=null){
            phone=user.getPhoneNumber();
        }
        String account = "0";
        if (user.getEmail()!=null){
            account=user.getEmail();
        }
        // Read from preferences under the key "gaid" with "nul" passed as the default, unlike the
        // "0" used for the user fields.
        String gaid= SharedPreferencesUtils.getParam(GameConfig.getActivity(),"gaid","nul")
                .toString();
        String nameplate="0";
        if (user.getDisplayName()!=null){
            nameplate=user.getDisplayName();
        }
        // The fourth argument is always the literal "0". The returned Disposable is not kept, so
        // this method gives no way to cancel the request.
        NetworkInit.getService().userSyn(gaid,account,phone,"0",uid,nameplate)
                .subscribeOn(Schedulers.io())//执行在io线程
                .observeOn(AndroidSchedulers.mainThread())//执行在主线程
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResultBean resultBean) {
                        // The whole ResultBean is serialized with fastjson, so the callback
                        // receives JSON text rather than the bean.
                        loginInterfaceJson.onfull(JSON.toJSONString(resultBean));
                    }
                    @Override
                    public void onError(Throwable e) {
                        Utils.log(e.getMessage());
                        // The message may be null, and it is forwarded unchanged.
                        loginInterfaceJson.onError(e.getMessage());

                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }



}
