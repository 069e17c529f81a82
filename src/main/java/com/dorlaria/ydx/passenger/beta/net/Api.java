/*
 * Builds and caches the Retrofit service proxies used by the network layer and packs request
 * parameters into JSON bodies. Each getter creates its service lazily, checking it, taking the
 * Api.class lock and checking again, then returns that same instance on later calls. getRuestInfo
 * wraps a parameter map with the shared ApiProtocol instance in an ApiRequest and serializes it
 * with GsonUtils, while getSecRuestInfo leaves the protocol out.
 */
package com.dorlaria.ydx.passenger.beta.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;
import com.dorlaria.ydx.passenger.beta.model.base.ApiRequest;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络请求数据统一封装
 */
public class Api {

    private static volatile ApiService apiService;

    private static ApiService apiLogService;
    private static LoginApiService apiDataService;

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    apiService = XApi.getInstance()
                            .getRetrofit(UrlConstant.BASE_URL, true)
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    public static ApiService getSecApiService() {
        if (apiLogService == null) {
            synchronized (Api.class) {
                if (apiLogService == null) {
                    apiLogService = XApi.getInstance()
                            .getRetrofit(UrlConstant.BASE_URL_LOG, true)
                            .create(ApiService.class);
                }
            }
        }
        return apiLogService;
    }

    private static LoginApiService loginApiService;

    /**
     * Unlike the other getters, this one uses a literal base address through ExecuteApi rather
     * than a UrlConstant; AloneApiUtils calls it for the activity lists.
     */
    public static LoginApiService getDataApiService() {
        if (apiDataService == null) {
            synchronized (Api.class) {
                if (apiDataService == null) {
                    ExecuteApi.getInstance();
                    apiDataService = ExecuteApi.getRetrofit("http://app.example/")
                            .create(LoginApiService.class);
                }
            }
        }
        return apiDataService;
    }

    /**
     * Same LoginApiService interface as getDataApiService but on UrlConstant.BASE_URL;
     * AloneApiUtils.login uses it for its blocking call.
     */
    public static LoginApiService getExecuteApiService() {
        if (loginApiService == null) {
            synchronized (Api.class) {
                if (loginApiService == null) {
                    ExecuteApi.getInstance();
                    loginApiService = ExecuteApi.getRetrofit(UrlConstant.BASE_URL)
                            .create(LoginApiService.class);
                }
            }
        }
        return loginApiService;
    }

    /**
     * 封装请求参数，统一请求协议和请求参数。
     */
    public static RequestBody getRuestInfo(Map params) {
        ApiRequest<Map> request = new ApiRequest<>(ApiProtocol.getApiProtocolInstance(), params);
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.jsonToString(request));
    }

    public static RequestBody getSecRuestInfo(Map params) {
        ApiRequest<Map> request = new ApiRequest<>(params);
        return RequestBody.create(MediaType.parse("application/json"), GsonUtils.jsonToString(request));
    }

    /**
     * Passes null params, so the request carries the protocol with no parameters; used by the
     * parameterless list requests.
     */
    public static RequestBody getRuestInfo() {
        return getRuestInfo(null);
    }

}
