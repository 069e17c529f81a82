/*
 * Stand-in for cachewebviewlib (not the library itself), written from the app's calls. It keeps
 * no cache: loadUrl loads the page into the WebView, and interceptRequest finds no cached copy
 * (null), so the WebView fetches the resource itself.
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {

    private static WebViewCacheInterceptorInst instance;

    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (instance == null) {
            instance = new WebViewCacheInterceptorInst();
        }
        return instance;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return null;
    }

    public WebResourceResponse interceptRequest(String url) {
        return null;
    }
}
