/*
 * Fetches splash-page advertisement data for WelcomeActivity. It then tells the activity either to
 * show an AdvertisementBean or that no ad is available. getPageAds is a plain request, while
 * getPageV2Ads sends a cached ETag and stores any new one. Both convert the untyped result data
 * through JSON into an AdvertisementBean. Both keep the latest ad JSON under the "SPLASHADS" cache
 * key and rewrite it only when it changes.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.google.gson.Gson;
import com.dorlaria.ydx.passenger.beta.model.AdvertisementBean;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.WelcomeActivity;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomePressenter extends BasePresent<WelcomeActivity> {
    private static final String TAG = "WelcomePressenter";

    /**
     * A missing body, a body read failure and a network failure all send the view to the empty
     * state.
     */
    public void getPageAds(String app, String PageID) {

        Map<String, String> map = new HashMap<>();
        map.put("app", app);
        map.put("pageID", PageID);
        Api.getApiService().
                getPageAdsSec(Api.getRuestInfo(map))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.body() == null) {
                                getV().setAdvertisementEmpty();
                                return;
                            }
                            // Parsed with the raw ResultModel class, so getData() is untyped until
                            // it is re-serialized below.
                            ResultModel<AdvertisementBean> resultModel = GsonUtils.jsonToBean(new String(response.body().bytes()), ResultModel.class);
                            // A null getData() serializes with Gson to the string "null".
                            String advertsting = new Gson().toJson(resultModel.getData());
                            AdvertisementBean advertisementBean = GsonUtils.jsonToBean(advertsting, AdvertisementBean.class);
                            if (advertisementBean != null) {
                                getV().setAdvertisementBean(advertisementBean);
                            } else {
                                getV().setAdvertisementEmpty();
                            }
                            // The cache lookup defaults to "null", so null data with no cached
                            // entry writes nothing, and any other new JSON replaces the entry.
                            // Unlike getPageV2Ads, this runs whatever the response code is.
                            if (!advertsting.equals(CacheDoubleUtils.getInstance().getString("SPLASHADS","null"))) {
                                CacheDoubleUtils.getInstance().remove("SPLASHADS");
                                CacheDoubleUtils.getInstance().put("SPLASHADS", advertsting);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            getV().setAdvertisementEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        getV().setAdvertisementEmpty();
                    }
                });
    }
    /**
     * Conditional variant. The ETag key does not include app or PageID, so every call shares one
     * stored ETag.
     */
    public void getPageV2Ads(String app, String PageID) {

        Map<String, String> map = new HashMap<>();
        map.put("app", app);
        map.put("pageID", PageID);
       String etag= CacheDoubleUtils.getInstance().getString("ydxapp/ads/v2/getPageAdsSPLASH",(String)null);
        Api.getApiService().
                getPageAdsV2(map,etag)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A response without a body only logs, and the view is not told, so it
                            // keeps its current state.
                            if (response.body() != null && response.headers() != null) {
                                String headers = response.headers().toString();
                                String etag = response.headers().get("ETag");
                                // Empty ETags are not stored, so the previous one stays in the
                                // cache.
                                if(!TextUtils.isEmpty(etag)){
                                    CacheDoubleUtils.getInstance().put("ydxapp/ads/v2/getPageAdsSPLASH", etag);
                                }
                                ResultModel<AdvertisementBean> resultModel = GsonUtils.jsonToBean(new String(response.body().bytes()), ResultModel.class);
                                // Only code 0 updates the view and the cache; other codes leave
                                // both untouched.
                                if(resultModel.getCode()==0) {
                                    String advertsting = new Gson().toJson(resultModel.getData());
                                    AdvertisementBean advertisementBean = GsonUtils.jsonToBean(advertsting, AdvertisementBean.class);
                                    if (advertisementBean != null) {
                                        getV().setAdvertisementBean(advertisementBean);
                                    } else {
                                        getV().setAdvertisementEmpty();
                                    }
                                    if (!advertsting.equals(CacheDoubleUtils.getInstance().getString("SPLASHADS","null"))) {
                                        CacheDoubleUtils.getInstance().remove("SPLASHADS");
                                        CacheDoubleUtils.getInstance().put("SPLASHADS", advertsting);
                                    }
                                }
                            } else {
                                LogUtils.error(TAG, "net faile");
                            }
                        } catch (IOException e) {
                            // Only an IOException from reading the body is caught here, and it
                            // sends the view to the empty state.
                            getV().setAdvertisementEmpty();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        getV().setAdvertisementEmpty();
                    }
                });
    }
}
