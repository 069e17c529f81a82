package com.dorlaria.ydx.passenger.beta.net;

import com.dorlaria.ydx.passenger.beta.model.DataActivitiesModel;
import com.dorlaria.ydx.passenger.beta.model.LoginDataModel;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 不经过 Rx 的同步/回调请求（ExecuteApi 创建）
 */
public interface LoginApiService {

    /**
     * 登录
     */
    @POST("passenger/login")
    Call<LoginDataModel> login(@Body RequestBody requestBody);

    /**
     * 微信登录
     */
    @GET("passenger/wxlogin")
    Call<LoginDataModel> wxLogin(@Query("code") String code);

    /**
     * 查询所有activities
     */
    @GET("/index.php/wp-json/wp/v2/posts")
    Call<List<DataActivitiesModel>> getActivities(@QueryMap Map<String, String> params);

    /**
     * 分页查询activities，分页数据在响应头 X-WP-Total / X-WP-TotalPages 中
     */
    @GET("/index.php/wp-json/wp/v2/posts")
    Call<ResponseBody> getActivitiesSec(@QueryMap Map<String, Object> params);
}
