/*
 * Holds constants as static fields and has no methods: keys for passing and storing values, date
 * patterns, numeric codes for orders, payments, drivers and socket messages, request paths and
 * display labels. Nothing here runs logic; other code reads these fields by name, so a value can
 * be changed only when every reader agrees with it. The final fields with literal values are
 * compile-time constants that Java copies into the classes that use them, so changing one means
 * recompiling those classes. The non-final fields are read at run time and any code may reassign
 * them.
 */
package com.dorlaria.ydx.passenger.beta.constant;

/**
 * All members are static, so callers use the class name directly; the implicit public constructor
 * still allows an instance, which would carry no state of its own.
 */
public class ParmConstant {
    public static final String YUAN_NAME = "元";
    public static final int KILOMETER = 2;
    public static final int YUAN_KILOMETER = 4;
    // Bundle
    public static final String TITLE = "title";
    /**
     * Sender and reader must use the same field, because key matching is exact and case-sensitive:
     * "title" here and a key "TITLE" would be different entries.
     */
    public static final String HOME = "HOME";
    public static final String MAIN = "MAIN";
    public static final String ORDER_NO = "ORDER_NO";
    public static final String PASSENGER = "PASSENGER";
    public static final String REGISTER = "REGISTER";
    public static final String ORDER_INFO = "orderinfo";
    public static final String ORDELIST = "ORDELIST";
    public static final String WAlK_TIME = "walkTime";
    public static final String WALLET = "WALLET";
    public static final String LOGIN_STATUS = "loginStatus";
    public static final String LOGIN_ACCOUNT = "loginAccount";
    public static final String LOGIN_PWD = "loginPwd";
    public static final String CITY = "city";
    public static final String THELASTORDER = "THELASTORDER";
    public static final String UNPAIDORDERS = "UNPAIDORDERS";
    public static final String ORDER_COMPLETED = "ORDER_COMPLETED";
    public static final String USERINFO = "userinfo";
    public static final String USERINFOCACHE = "USERINFOCACHE";
    public static final String LOGIN = "LOGIN";
    public static final String ORDERDETAIL = "ORDERDETAIL";
    public static final String ORDERTRACK = "ORDERTRACK";
    public static final String ADDRESS_SEARCH = "ADDRESS_SEARCH";
    public static final String ORDER_FINISH_FlAG = "orderFinish";
    public static final String LOCTION_NAME = "LOCTION_NAME";
    /**
     * Display labels for the payment methods whose codes appear in the PAYMENT_ fields below,
     * matched by their Chinese comments: FZ_ORDER with PAYMENT_FZ (1), CASH_ORDER with
     * PAYMENT_CASH (2), WECHAT with PAYMENT_WETCHAT (3), ALIPAY with PAYMENT_ALIPAY (4) and
     * FREE_ORDER with PAYMENT_FREE (5).
     */
    public static final String ALIPAY = "支付宝";
    public static final String WECHAT = "微信";
    public static final String FZ_ORDER = "房账";
    public static final String FREE_ORDER = "免单";
    public static final String CASH_ORDER = "现金";
    //下单券状态
    public static final int AVAILABLE = 1;//可用
    public static final int NOTAVAILABLE = 0;//不可用
    public static final int PRICE_NULL = 0;//优惠价格为空
    public static final String SERVICE_ID_NAME = "PASSENGER_SERVICE_ID";
    public static final int CHECKPRESSMISSON_CODE = 1717;
    public static final int ERROR = 404;

    /**
     * Not final, so Java does not inline it into callers, and any code may overwrite it at run
     * time; readers see the last assigned value, starting from "19". It is paired with the key in
     * SERVICE_ID_NAME.
     */
    public static String SERVICE_ID_NAME_CONTENT = "19";

    public static final String PREFERENCEBYNAME = "PREFERENCEBYNAME";

    /**
     * In Java date pattern letters, MM is month and mm is minutes, and HH is the 24-hour hour, so
     * changing the case changes the output. Non-letter text such as 月, 日, "-" or "/" is copied
     * as-is.
     */
    public static final String FORMAT1 = "MM月dd日 HH:mm";
    public static final String FORMAT2 = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT3 = "MM-dd HH:mm";
    public static final String FORMAT4 = "yyyy-MM-dd HH:mm";
    /**
     * The pattern ends with a comma, so every formatted value ends with one too; the middle comma
     * separates the date part from the time part.
     */
    public static final String FORMAT5 = "MM/dd,HH:mm,";
    public static final String FORMAT6 = "MM月dd日";
    public static final String FORMAT7 = "yyyy-MM-dd";
    /**
     * Has no separators, so each result is a 14-digit string; with four-digit years these strings
     * sort in the same order as the times they encode.
     */
    public static final String FORMAT8 = "yyyyMMddHHmmss";
    public static final String CITY_NAME = "cityName";

    // Time Format:
    public static final String FORMAT9 = "yyyy-MM-dd";
    public static final String PARAMETERLIST = "PARAMETERLIST";

    public static final String PRICE_AREA = "PRICE_AREA";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Declared as a double, so dividing an int or long by it gives a fractional result instead of
     * Java's truncating integer division.
     */
    public static final double LATLNG_TRANS = 1e6;

    public static final int PAGE_SIZE = 20;

    //百度地图时间
    public static final int MAP_LOCATION_TIME = 2000;
    public static final int MAP_ANIMATION_TIME = 500;
    public static final int MAP_DEFAULT_ZOOM = 15;
    public static final int MAP_LOCATION_CIRCLE_RADIUS = 600;
    public static final int SUGGESTION_WALK_TIME = 300;
    /**
     * Like SERVICE_ID_NAME_CONTENT, these two are not final, so their values are read at run time
     * and can be reassigned by any code.
     */
    public static int BASE_HOUR = 60;
    public static int BASE_DISTANCE = 1000;

    public static final int WALK = 1;

    public static final String CURRENT_TIME = "current_time";
    public static final String CUR_DAY = "CUR_DAY";
    public static final String SPLASH = "SPLASH";
    public static final String SPLASH_ADS = "SPLASHADS";
    public static final String MAIN_ADS = "MAINADS";
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    public static final String IS_SECOND = "IS_SECOND";
    public static final String IS_SHOW_VOUCHER = "IS_SHOW_VOUCHER";
    public static int UN_TAKEN = 401;

    /**
     * These codes are Strings, so they are compared with equals and sent as text;
     * BUSINESS_BIND_PHONE below is an int, so code needing text must convert it, for example
     * String.valueOf(6).
     */
    public static final String BUSINESS_UNCHECKED = "0"; // 未验证
    public static final String BUSINESS_REGISTER = "1"; // 注册
    public static final String BUSINESS_VCODE_LOGIN = "2"; // 验证码登录
    public static final String BUSINESS_FIND_PWD = "3";  // 找回密码
    public static final String BUSINESS_MODIFY_PWD = "4";   // 修改密码
    public static final String BUSINESS_RESET_PWD = "5"; // 重置密码
    public static final int BUSINESS_BIND_PHONE = 6; // 绑定手机号
    /**
     * The time-selection codes are 0, 1 and 3; none of these fields uses 2.
     */
    public static int TIME_SLECT_NOW_TYPE = 0; //立即用车
    public static int TIME_SLECT_SCHE_TYPE = 1; //预约用车
    public static int TIME_SLECT_OTHER_TYPE = 3;
    /**
     * Each prefix ends with a hyphen, so appending a name directly gives text such as "专车-"
     * followed by that name, with no extra separator needed.
     */
    public static final String AIRPORT = "接送机-";
    public static final String MELI_CAR = "专车-";
    public static final String HOUR_CAR = "包车-";
    public static final String YGT = "粤港通-";
    public static final String YAT = "粤澳通-";
    public static final int AIRPORT_SERVICEPLACE = 3; //接送机专车服务场所
    public static final int MILEAGEPRICE = 2;  //专车里程费
    public static final int DATA_EMPTY = 1;
    public static final int DATA_ERROR = 2;
    public static final String METER_NAME = "公里";
    //城市列表上传的日期数据类型
    public static final int ADDRESS_ALL_TYPE = 0;             //全部
    public static final int ADDRESS_NOMAL_TYPE = 1;           //属于普通数据
    public static final int ADDRESS_X_TYPE = 2;               //属于机场数据
    public static final int ADDRESS_A_TYPE = 3;               //属于车站数据
    public static final int ADDRESS_X_S_TYPE = 4;             //属于机场 + 车站数据
    public static final int ADDRESS_A_G_TYPE = 5;             //属于车站+港口数据

    //订单列表类型
    public static final int ORDER_TYPE_NO1 = 1;             //里程单
    public static final String ORDER_TYPE_NO1_NAME = "里程单";
    public static final int ORDER_TYPE_NO2 = 2;             //接机单
    public static final String ORDER_TYPE_NO2_NAME = "接机单";
    public static final int ORDER_TYPE_NO3 = 3;             //包车单
    public static final String ORDER_TYPE_NO3_NAME = "包车单";
    public static final int ORDER_TYPE_NO5 = 4;             //出租车
    public static final String ORDER_TYPE_NO5_NAME = "出租车";
    public static final String ORDER_TYPE_NO4_NAME = "多程单";
    public static final int ORDER_TYPE_NO6 = 5;             //送机单
    public static final String ORDER_TYPE_NO6_NAME = "送机单";
    public static final int ORDER_TYPE_NO7 = 6;             //雄狮单
    public static final int ORDER_TYPE_NO8 = 7;             //共乘单
    public static final int ORDER_TYPE_NO9 = 8;             //专线单
    public static final int ORDER_TYPE_NO10 = 9;                 //跑腿
    public static final int ORDER_TYPE_NO11 = 10;                 //出差
    public static final int ORDER_TYPE_NO12 = 11;                 //上下班

    public static final int ORDER_TODAY = 4;              //今日

    /**
     * shareLink repeats shareOnlyShow's text and shareOnlyLink's address as its own literal rather
     * than joining the two fields, so editing one of the three leaves the others unchanged. All
     * three are non-final.
     */
    public static String shareLink = "示例出行为您提供机场接送等商务专车，VIP 享受、独一无二的服务，您的私人定制！ ：http://www.ridehail.example/app/download/passenger.html";
    public static String shareOnlyLink = "http://www.ridehail.example/app/download/passenger.html";
    public static String shareOnlyShow = "示例出行为您提供机场接送等商务专车，VIP 享受、独一无二的服务，您的私人定制！";
    public static String shareTitle = "示例出行";
    public static String text = "text";
    public static String webpage = "webpage";
    public static String weChatAppId = "YOUR_WECHAT_APP_ID";

    //佣金类型
    public static final int YUAN = 0;
    public static final String YUAN_KILOMETER_NAME = "元/米";
    public static final int YUAN_MINUTE = 3;
    public static final String YUAN_MINUTE_NAME = "元/分钟";
    public static final String MINUTE_NAME = "分钟";
    public static final String KILOMETER_NAME = "米";
    public static final String HOUR_NAME = "小时";
    public static final String YUAN_METER_NAME = "元/公里";
    public static final int YUAN_METER = 7;
    public static final String APPKEY = "YOUR_APPKEY";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String REDIRECT_URL = "http://www.sina.com";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static String ORDER_PRICE = "price";
    public static String ORDER_PRICE_SEC = "priceSec";
    public static String ORDER_PAY_PRICE = "payPrice";
    //推送标识：当前界面正常
    public static final int MESSAGES = 9999;
    public static final int FINISH_REFRESH = 5000;
    public static final int ORDER_CANCELED = 10;
    public static final int PRICE = 1;
    public static final String ASSIGN_DRIVER_AGAIN = "ASSIGN_DRIVER_AGAIN";
    public static final int NO_DRIVER = 59;
    public static final int NO_SECDRIVER = 888;
    /**
     * Read together with ORDER_CANCELED above and ORDER_CREATE through ORDER_REFUND below, these
     * status codes use each value from 1 to 10 exactly once, so a new code in that set needs a
     * value above 10.
     */
    public static final int ORDER_ARRIVE = 5;
    public static final int ORDER_COMPLETE = 7;
    public static final int ORDER_EVALUATE = 8;
    public static final String IS_CENTER_ORDER = "IS_CENTER_ORDER";
    public static String ORDER_STAE = "android.log.close.ORDER_LIST_STATE";
    public static final int ORDER_UN_FINISH = 2;             //未完成
    public static final int ORDER_FINISH = 1;               //已完成
    public static final String ORDER_IS_CHARTERED = "ORDER_IS_CHARTERED";
    public static final String ORDER_VEHIClE_TYPE = "ORDER_VEHIClE_TYPE";
    /**
     * The field name and the stored key text differ. Code that reads the stored value must use
     * this field or the text STOMP_ENABLE_STATUS, not the field's name.
     */
    public static final String AUTO_DISPATCHING = "STOMP_ENABLE_STATUS";
    public static final String ORDER_PAYMENT_NO = "ORDER_PAYMENT_NO";        /*订单支付序号*/

    public static final int ORDER_CREATE = 1;                   /*订单已经创建*/
    public static final int ORDER_DRIVER_ACCEPT = 2;            /*司机已经接单*/
    public static final int ORDER_DRIVER_REFUSE = 3;            /*司机拒绝乘客*/
    public static final int ORDER_PASSENGER_COME = 4;           /*司机已经到达乘客所在地方*/
    public static final int ORDER_DRIVER_VERIFY = 6;            /*车辆校验结束*/
    public static final int ORDER_REFUND = 9;                   /*退款*/

    //订单修改类型
    public static final int MODIFY_ORDER_STATUS = 1;
    public static final int MODIFY_ORDER_PAYMENT_ID = 2;
    public static final int MODIFY_ORDER_CASH_PLEDGE = 3;
    public static final int MODIFY_ORDER_DEPART_TIME = 4;
    public static final int MODIFY_ORDER_RECEIPT = 5;
    public static final int MODIFY_ORDER_DRIVER = 6;
    public static final int MODIFY_ORDER_VEHICLE_TYPE = 7;
    public static final int MODIFY_ORDER_FRANCHISEE = 8;
    public static final int MODIFY_ORDER_JOURNEY_LIST = 9;
    public static final int MODIFY_ORDER_PASSENGER = 10;
    public static final int MODIFY_ORDER_PRICE = 11;
    public static final int MODIFY_ORDER_REAL_PRICE = 12;
    public static final int MODIFY_ORDER_ = 13;
    public static final int MODIFY_ORDER_PAYMENT_AND_REAL_PRICE = 14;

    public static final String LAST_ORDER_NM = "LAST_ORDER_NM";
    public static final String ORDER_STATUS_YES = "已收款";
    public static final String ORDER_STATUS_NO = "未收款";
    /**
     * PAYMENT_NO and PAYMENT_YES are paid-state values, while PAYMENT_FZ onward are method codes.
     * Value 1 appears in both groups, so a number means something only together with the field it
     * was read from.
     */
    public static final int PAYMENT_NO = 0;                 //未付款
    public static final int PAYMENT_YES = 1;                //已付款
    public static final int PAYMENT_FZ = 1;                 //房账
    public static final int PAYMENT_CASH = 2;               //现金
    public static final int PAYMENT_WETCHAT = 3;            //微信
    public static final int PAYMENT_FREE = 5;               //免单
    public static final int PAYMENT_ALIPAY = 4;             //支付宝
    public static final int PAYMENT_BANK = 6;               //银行卡

    /**
     * DEFAULT_PAYMENT equals PAYMENT_CASH. The pay-mode codes below use their own numbering:
     * Alipay is 1 here but 4 as PAYMENT_ALIPAY, and WeChat is 2 here but 3 as PAYMENT_WETCHAT, so
     * convert between the two rather than passing one as the other.
     */
    public static final int DEFAULT_PAYMENT = 2;            //默认付款方式
    public static final int PAY_MODE_ALIPAY = 1;//支付宝支付模式
    public static final int PAY_MODE_WECHAT = 2;//微信支付模式;

    public static final int DEFAULT_INTEGER = -1;
    public static final int EMPTY = -1;

    /**
     * Each message code is the number in its field name's suffix, so the name says nothing about
     * its meaning; the trailing comments are the only description, and SOCKET_1111 has none.
     */
    public static final int SOCKET_1111 = 1111;
    public static final int SOCKET_2002 = 2002; //司机取消
    public static final int SOCKET_2003 = 2003; //司机接单
    public static final int SOCKET_1201 = 1201; //乘客取消
    public static final int SOCKET_1203 = 1203; //司机到达
    public static final int SOCKET_1204 = 1204; //取消订单（付款完成之前）
    public static final int SOCKET_1206 = 1206; //创建订单成功
    public static final int SOCKET_1207 = 1207; //撤销订单成功
    public static final int SOCKET_1208 = 1208; //乘客评价成功
    public static final int SOCKET_1209 = 1209; //司机评价成功
    public static final int SOCKET_1230 = 1230; //要求乘客付款
    public static final int SOCKET_2004 = 2004; //开启旅程
    public static final int SOCKET_2006 = 2006; //结束旅程
    public static final int SOCKET_2007 = 2007; //付款成功
    public static final int SOCKET_2008 = 2008; //重新评价
    public static final int SOCKET_1212 = 1212; //告诉乘客新的座驾司机
    public static final int SOCKET_1304 = 1304; //派送多辆车
    public static final int SOCKET_1301 = 1301; //站点变更
    public static final int SOCKET_2009 = 2009; //站点变更
    public static final String STOMP_XINTIAO = "stomp_xintiao";
    public static final String SOCKET_XINTIAO = "xintiao";
    public static final int SOCKET_1006 = 1006; //被踢
    public static final int SOCKET_2010 = 2010; //推送订单加价
    public static final int SOCKET_1213 = 1213; //上报家庭、公司地址
    public static final int SOCKET_1214 = 1214; //机场下一个往返单信息
    /**
     * These use the same values, 17 and 21, as DRIVER_STATUS_17 and DRIVER_STATUS_21 below.
     */
    public static final int FRANCHISEE_STATUS_17 = 17;   //加盟商未抢单狀態
    public static final int FRANCHISEE_STATUS_21 = 21;   //加盟商已抢单狀態

    public static int FOREMPTYNAME = 1; //为空判断
    public static int FORBOTHDAY = 2;  //中间时间判断
    public static int FOREMPTYDAY = 0;  //中间时间判断
    public static int FORWORKNAME = 0;  //中间时间判断
    public static int FORWORKDAY = 1;  //中间时间判断

    public static final int MINUTE = 1;
    public static final int HOUR = 6;
    public static final int METER = 5;
    //api请求接口
    public static final String V2_GETTRACK = "basedata/v2/getTrack";
    public static final String V2_GETPREFERENCES = "passenger/v2/getPreferences";
    public static final String V2_GETPREFERENCEBYNAME = "passenger/v2/getPreferencesByName";
    public static final String V2_GATORDERINFORPAGER = "passenger/order/v2/getOrderInfoPage";
    public static final String V2_GETORDERINFORBYNO = "passenger/order/v2/getOrderInfoByNo";
    /**
     * Most values are distinct powers of two (1, 2, 4, 8, 16, 32, 64, 128), so they can be
     * combined into one int with bitwise OR. 9 equals 1|8 and 20 equals 4|16, so a bit test on a
     * combined value cannot tell them apart from those pairs.
     */
    public static final int VEHICLE_COMFORTABLE1 = 1;               // 五座轿车
    public static final int VEHICLE_COMFORTABLE2 = 2;               // 七座商务
    public static final int VEHICLE_COMFORTABLE4 = 4;               // 七座豪华
    public static final int VEHICLE_COMFORTABLE8 = 8;               // 五座豪华
    public static final int VEHICLE_COMFORTABLE16 = 16;             // 五座舒适
    public static final int VEHICLE_COMFORTABLE32 = 32;             // 十一座商务
    public static final int VEHICLE_COMFORTABLE9 = 9;               // 五座商务
    //服务产品类型
    public static final int VEHICLE_COMFORTABLE20 = 20;
    public static final int VEHICLE_COMFORTABLE64 = 64;
    public static final int VEHICLE_COMFORTABLE128 = 128;
    public static final String INVOICE_INFO = "invoiceinfo";
    public static final String CALL_DRIVER_INFO = "call_driver";
    public static final String CALL_DRIVER_NAME = "call_driver_name";
    public static final String CALL_DRIVER_CELL = "call_driver_cell";
    public static final String CAR_POSITION = "car_position";
    public static final String CAR_TYPE = "car_type";
    // 商务专车关键词
    public static final String COMPANY         = "COMPANY";
    // 二维码控制标识
    public static final String QR_MODE = "QR_MODE";
    // 以下为数据请求参数名称, 该包下函数名已包含操作类型, 故不做说明
    public static final String CELL                          = "cell";
    public static final int WAITING_DRIVER_TIME = 180;
    //司机的接单情况一般业务
    public static final int DRIVER_ARRIVE        = 0;                   // 未到达服务停车点
    public static final int DRIVER_STATUS_0      = 0;
    public static final int DRIVER_STATUS_17     = 17;                  // 等待司机接单狀態
    public static final int DRIVER_STATUS_19     = 19;                  // 到达服务停车点
    public static final int DRIVER_STATUS_21     = 21;
    public static final int DRIVER_STATUS_23     = 23;                     //  酒店开房操作
    public static final int DRIVER_STATUS_25    = 25;                     // 司机暂未激活
    public static final String PREFERENCE_CONTACTS = "PREFERENCE_CONTACTS";
    public static final String PREFERENCE_TAXI = "IS_TAXI_OPEN";

    public static int IS_TAKEN = 304;
    //返回SP码,操作值
    public static final int SUCCESS   = 0;
    public static final int NET_ERROR = 3;
    public static final int TOKEN_INVALID = 999;

    //网络超时（毫秒）
    public static final int NET_TIEM_OUT = 5000;
    public static final int NET_READ_TIME_OUT = 10000;

    //请求选择司机或上车码
    public static final int REQUEST_CODE_ASSIGN_DRIVER = 10001;
    public static final int NO_TIME = 3;
    public static final int NO_USED = 1;
    public static final int USED = 2;

    public static final int SOCKET_9999 = 9999;
    public static final int REQUEST_LIST = 88888;
    public static final int REQUEST_ORDER = 11111;
    public static final int ORDER_CANCEL = 3;


    public static final int DRIVER_STATUS_1       = 1;                  // 服务完成
    /**
     * Both values are negative, so they cannot equal any of the PAYMENT_ method codes above, which
     * run from 0 to 6.
     */
    public static final int SIT_PAY            = -1;
    public static final int SELF_PAY           = -2;

    public static final String DriverAccept = "DriverAccept";

    /**
     * 乘客到达
     */
    public static final String PASSENGER_ARRIVE = "PASSENGER_ARRIVE";

    /**
     * 支持设备
     */
    public static final String DEVICE_TAG = "android";

    /**
     * 校验密码长度
     */
    public static final int PWD_LENGTH = 6;

    /**
     * 司机激活状态
     */
    public static final int NOT_ACTIVE = 25;                                    // 司机暂未激活

    public static final String V2_GETUSERINFO = "passenger/v2/getUserInfo";
    public static final String V2_GETUNPAIDORDERS = "passenger/v2/getUnpaidOrders";
    public static final String V2_GETTHELASTORDER = "passenger/order/v2/theLastOrderInfoNotScheduledOrder";
    public static final String V2_GETPAGEADS = "ydxapp/ads/v2/getPageAds";
    public static final String V2_GETPARAMETERLIST = "driverapp/v2/getParameterList";



    public static final int CALL_DRIVER = 500;

    public static final String ACTIVITIES_LIST = "ACTIVITIES_LIST";

    /**
     * 钱包预存款的最大上限
     */
    public static final String CHARGE_PRICE = "CHARGE_PRICE";
    public static final String LOGIN_AGAIN = "loginAgain";

    /**
     * Starts with a slash, so appending it to UrlConstant.head, which has its trailing slash
     * removed, gives exactly one slash between host and path.
     */
    public static final String HEAD_PREFIX = "/upload";

    /**
     * 账户相关常量
     */
    public static final String LOGIN_TOKEM = "token";

    public static final String CHANNEL_LEAVE = "CHANNEL_LEAVE";
    public static final String CHANNEL_ARRIVE = "CHANNEL_ARRIVE";

    /**
     * BEFOR and AFTER are non-final, so they can be reassigned at run time like the other
     * non-final fields.
     */
    public static int BEFOR = 0;

    public static int AFTER = 1;

    /**
     * Has no initializer, so it is null until some code assigns it; readers must handle null.
     */
    public static String ONRECEIPT;

    public static final int RECEIPT_PERSON   =  0;
    public static final int RECEIPT_COMPANY  =  1;

}
