/*
 * Downloads one file through Retrofit and writes it to a local path. Start, progress, finish and
 * failure go to a listener, and the end result goes to an RxJava subscriber. An OkHttp interceptor
 * swaps each response body for a wrapper whose source counts bytes as they are read, so progress
 * is reported while writeFile copies the stream. The request runs on the io scheduler, the file is
 * written on the computation scheduler, and the subscriber is called on the main thread.
 */
package com.dorlaria.ydx.passenger.beta.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 下载文件并保存到指定路径，下载进度（0-100）通过 JsDownloadListener 回调
 */
public class DownloadUtils {

    private static final int DEFAULT_TIMEOUT = 15;

    private Retrofit retrofit;
    /**
     * Shared with the interceptor. onStartDownload runs on the caller's thread, while onProgress,
     * onFinishDownload and onFail run on the writing thread, not the main thread.
     */
    private JsDownloadListener listener;

    public DownloadUtils(String baseUrl, JsDownloadListener listener) {
        this.listener = listener;
        // Only the connect timeout is set here; retryOnConnectionFailure lets the client retry a
        // failed connection attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DownloadInterceptor(listener))
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 下载 url 到 filePath；文件写完后在主线程把输入流交给 subscriber
     *
     * @param url 相对 baseUrl 的路径或完整地址
     */
    public void download(String url, final String filePath, ResourceSubscriber<InputStream> subscriber) {
        // Called before the request is built, so the listener hears a start even if the request
        // then fails.
        listener.onStartDownload();
        retrofit.create(DownLoadService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) {
                        // Only wraps the body; no bytes are read until writeFile pulls them
                        // through the counting source.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // By the time the subscriber's onNext runs, this write has finished and
                        // closed the stream, so the item only signals a written file. An exception
                        // thrown here goes to onError instead.
                        writeFile(inputStream, filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 把输入流写入文件，已有的同名文件先删除
     */
    private void writeFile(InputStream inputStream, String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            listener.onFinishDownload();
        } catch (IOException e) {
            listener.onFail("IOException : " + e.getMessage());
            // Rethrown so the stream ends in onError rather than onNext.
            throw e;
        } finally {
            // Runs on success and failure alike, closing both streams.
            inputStream.close();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 把响应体换成统计读取字节数的响应体，读取时回调进度
     */
    private static class DownloadInterceptor implements Interceptor {

        private JsDownloadListener listener;

        DownloadInterceptor(JsDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response.newBuilder()
                    .body(new DownloadResponseBody(response.body(), listener))
                    .build();
        }
    }

    private static class DownloadResponseBody extends ResponseBody {

        private ResponseBody responseBody;
        private JsDownloadListener listener;
        private BufferedSource bufferedSource;

        DownloadResponseBody(ResponseBody responseBody, JsDownloadListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                // Built once and cached, so the counting wrapper and its running total survive
                // repeated source() calls.
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // End of stream returns -1, which adds nothing; that final read still reports
                    // the same percentage again.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    //长度未知时不报进度
                    if (responseBody.contentLength() > 0) {
                        // Long arithmetic avoids overflow before the division, e.g. 500000 of
                        // 2000000 bytes gives 50000000 / 2000000 = 25.
                        listener.onProgress((int) (totalBytesRead * 100 / responseBody.contentLength()));
                    }
                    return bytesRead;
                }
            };
        }
    }
}
