/*
 * Stand-in for XDroidMvp (not the library itself), written from the app's calls: supplies the
 * OkHttp interceptors of the clients that XApi builds.
 */
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

public interface NetProvider {

    Interceptor[] configInterceptors();
}
