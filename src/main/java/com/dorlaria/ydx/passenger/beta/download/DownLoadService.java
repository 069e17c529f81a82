/*
 * Retrofit endpoint that streams a GET response body from any given URL without buffering it in
 * memory.
 */
package com.dorlaria.ydx.passenger.beta.download;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadService {
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);

}
