/*
 * Holds a lazily created singleton and a static factory that builds a Retrofit for a given base
 * URL. That Retrofit uses Gson conversion, a cookie-keeping OkHttp client and a 5000 ms connect
 * timeout.
 */
package com.dorlaria.ydx.passenger.beta.net;

import cn.droidlover.xdroidmvp.net.XApi;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExecuteApi {

    private static ExecuteApi instance;

    public static ExecuteApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null)
                    instance = new ExecuteApi();
            }
        }
        return instance;
    }

    public static Retrofit getRetrofit(String baseUrl) {
        // Each call makes a fresh CookieManager and client, so cookies are not shared between
        // Retrofit objects from separate calls.
        CookieManager manager = new CookieManager();
        OkHttpClient mClient = new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(manager))
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
