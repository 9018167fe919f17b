/*
 * Builds one Retrofit client for the game server on first use and keeps it in a static field.
 * getService reads the base URL from the app's manifest meta-data through GameConfig's activity,
 * so that activity must be set before the first call. Service then maps userSyn to a form POST
 * whose reply Gson turns into a ResultBean, delivered as an RxJava Observable.
 */
package com.galtetec.loginsdk.network;

import android.content.pm.PackageManager;

import com.galtetec.interactivesdk.config.GameConfig;
import com.galtetec.loginsdk.bean.ResultBean;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The game server's API. Its base URL is the manifest meta-data "login_server_url".
 */
public class NetworkInit {

    public interface Service {
        /**
         * Sends the six fields form-encoded to user/syn, relative to the base URL.
         */
        @FormUrlEncoded
        @POST("user/syn")
        Observable<ResultBean> userSyn(@Field("gaid") String gaid, @Field("account") String account,
                                       @Field("phone") String phone, @Field("type") String type,
                                       @Field("uid") String uid, @Field("nameplate") String nameplate);
    }

    private static Service service;

    public static Service getService() {
        if (service == null) {
            String baseUrl;
            try {
                baseUrl = GameConfig.getActivity().getPackageManager().getApplicationInfo(
                        GameConfig.getActivity().getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("login_server_url");
            } catch (PackageManager.NameNotFoundException e) {
                // Turns the checked exception into an unchecked one so getService needs no throws
                // clause.
                throw new IllegalStateException(e);
            }
            // Retrofit requires the base URL to end with "/", so the meta-data value must, or the
            // builder throws.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }
}
