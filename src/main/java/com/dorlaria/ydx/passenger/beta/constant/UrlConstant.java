/*
 * Picks the server hosts once, when the class is loaded, from a stored boolean, and builds
 * web-page, API and socket addresses from them. The static block sets host and hostother, and
 * later fields are built from those or from isDev, so the choice holds until the class is loaded
 * again.
 */
package com.dorlaria.ydx.passenger.beta.constant;

import com.blankj.utilcode.util.SPUtils;

public class UrlConstant {

    public static final String downHost = "https://app.ridehail.example/";
    public static final String devHost = "http://dev.ridehail.example/";     //测试环境

    public static final String dataHost = "http://app.ridehail.example/";
    public static final String localHost = "http://192.168.2.12:9091/";
    public static final String realHost = "https://api.ridehail.example/" ; //正式环境
    public static final String devHostws = "dev.ridehail.example" ; //测试环境
    public static final String realHostws = "api.ridehail.example" ; //正式环境
    public static final String localHostws = "192.168.2.12" ; //本地环境
    /**
     * Read from SPUtils' default store, with false when the key is missing, so production is the
     * default.
     */
    public static boolean isDev = SPUtils.getInstance().getBoolean("ISDEV",false);

    public static String hostother = "";
    public static String host = "";
    static {
        if (isDev){
            hostother = devHostws;
            host = devHost;
        }else {
            hostother = realHostws;
            host = realHost;
        }
    }
    public static String BASE_URL = isDev ? devHost : realHost;
    public static String BASE_URL_LOG = devHost;
    public static String PAY_URL =  isDev ? devHost : realHost;
    /**
     * Removes host's final slash, so host's base address without its closing "/" becomes head.
     */
    public static final String head = host.substring(0,host.length()-1);

    public static final String schedulingUrl = host+"driverWebview/index.html#/scheduleInfo";   //公示
    public static final String invoiceUrl = host+"passengerWebview/index.html#/orderReceipt";   //发票单
    public static final String webviewUrl = host+"passengerWebview/index.html#/";
    public static final String platformUrl = webviewUrl+"serviceAgreement";                     //平台服务协议
    public static final String guideUrl = webviewUrl+"userGuide";                               //用户引导
    public static final String lawUrl = webviewUrl+"franchiseAgreement";                        //加盟协议
    public static final String luserUrl = webviewUrl+"userAgreement";                                //用户协议

    /**
     * Built from hostother, which has no scheme or slash, so each address adds its own scheme and
     * port.
     */
    public static String MERGE_URL  = "http://"+hostother+":9095/";
    public static final String STOMP_URL = "wss://"+hostother+"/ydx2";
    public static String SOCKET_URL = "ws://"+hostother+":9091/msg";
}
