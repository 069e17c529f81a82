/*
 * Holds process-wide state: the one Application instance reached through getContext, the current
 * chat socket thread, and the last city and location that callers set and read. onCreate sets up
 * the shared libraries once per process. startAppStomp launches StompService through DaemonEnv.
 */
package com.dorlaria.ydx.passenger.beta;

import android.app.Application;

import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.XApi;

import com.blankj.utilcode.util.Utils;
import com.dorlaria.ydx.passenger.beta.net.IsUnTokenInterceptor;
import com.dorlaria.ydx.passenger.beta.services.StompService;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.orm.SugarContext;
import com.xdandroid.hellodaemon.DaemonEnv;

import okhttp3.Interceptor;

/**
 * 应用入口：保存当前城市与定位信息，管理聊天 socket 线程，启动 STOMP 服务。
 */
public class App extends Application {

    /**
     * Set in onCreate, so getContext returns null, and createWebsocketClient passes null, if
     * either runs before the process has created the Application.
     */
    private static App app;

    /**
     * 当前的聊天 socket 线程，关闭后由调用方置空，下次登录时重新创建
     */
    public static SocketThread socketThread;

    private String cityCode;        //当前城市编码
    private String cityName;        //当前城市名
    private double latitude;        //当前纬度
    private double longitude;       //当前经度
    private String locationAddress; //当前定位地址

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so getContext already returns this instance
        // while that setup runs.
        app = this;
        //工具类（SPUtils、ToastUtils、ActivityUtils 等）取用的 Application
        Utils.init(this);
        //数据库
        SugarContext.init(this);
        //守护服务运行环境
        DaemonEnv.initialize(this, StompService.class, 360000);
        //网络请求：token 失效时自动重新登录
        XApi.registerProvider(new NetProvider() {
            // Requests built through XApi after this registration get IsUnTokenInterceptor from
            // this provider's interceptor array.
            @Override
            public Interceptor[] configInterceptors() {
                return new Interceptor[]{new IsUnTokenInterceptor()};
            }
        });
    }

    public static App getContext() {
        return app;
    }

    public static SocketThread getSocketThread() {
        return socketThread;
    }

    /**
     * 以 token 新建聊天 socket 线程并保存，由调用方 start
     */
    public static SocketThread createWebsocketClient(String token) {
        // Overwrites socketThread unconditionally, so from now on getSocketThread returns this new
        // thread whether or not it has been started.
        socketThread = new SocketThread(app, token);
        return socketThread;
    }

    /**
     * 开启 STOMP 守护服务
     */
    public void startAppStomp() {
        // Repeats the onCreate setup with the same service class and interval before the stop flag
        // is cleared and the service is started.
        DaemonEnv.initialize(this, StompService.class, 360000);
        // Reset before starting, because a true value left from an earlier stop would otherwise
        // still be set when the service comes up.
        StompService.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(StompService.class);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }
}
