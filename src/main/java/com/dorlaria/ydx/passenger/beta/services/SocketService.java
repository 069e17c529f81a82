/*
 * Runs as a HelloDaemon work service that listens on the app-wide websocket and turns incoming
 * protocol frames into UI events and screen jumps. startWork attaches one handler to the shared
 * SocketThread client, first creating and starting that thread with the stored token if App holds
 * none. The handler records heartbeat times and parses other frames into SocketModel. It then
 * switches on the protocol type and either posts EventBus events while the expected activity is on
 * top, or fetches the order detail before opening StartJourneyActivity. The static sDisposable and
 * sShouldStopService are what the daemon checks to decide whether the work is running and whether
 * to restart it.
 */
package com.dorlaria.ydx.passenger.beta.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.xdandroid.hellodaemon.AbsWorkService;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.event.DriverStatusChangeEvent;
import com.dorlaria.ydx.passenger.beta.event.PaySuccessEvent;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.model.Status;
import com.dorlaria.ydx.passenger.beta.model.socket.ArriveDestination;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;
import com.dorlaria.ydx.passenger.beta.model.socket.NoDriver;
import com.dorlaria.ydx.passenger.beta.model.socket.SocketModel;
import com.dorlaria.ydx.passenger.beta.model.socket.StartJourney;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.socket.ChatClient;
import com.dorlaria.ydx.passenger.beta.socket.DriverPosition;
import com.dorlaria.ydx.passenger.beta.socket.SocketThread;
import com.dorlaria.ydx.passenger.beta.ui.AssignDriverActivity;
import com.dorlaria.ydx.passenger.beta.ui.StartJourneyActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverActivity;
import com.dorlaria.ydx.passenger.beta.ui.WalkNavActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.DesUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SocketService extends AbsWorkService {
    private static final String TAG = "SocketService";
    /**
     * Set to an empty, undisposed Disposable once startWork attaches its handler; disposing it
     * through stopService is what makes isWorkRunning report false.
     */
    public static Disposable sDisposable;
    /**
     * Read by shouldStopService. stopService sets it to true, and onServiceKilled resets it to
     * false so the daemon starts the service again.
     */
    public static boolean sShouldStopService;
    private AloneApiUtils aloneApiUtils;

    /**
     * 是否 任务完成, 不再需要服务运行?
     *
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, null.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        // The preference defaults to true, so the handler is attached only when
        // STOMP_ENABLE_STATUS has been stored as false; otherwise startWork returns without
        // setting sDisposable.
        if (SPUtils.getInstance().getBoolean("STOMP_ENABLE_STATUS", true)) {
            return;
        }
        aloneApiUtils = new AloneApiUtils();
        startSocket((message) -> {
            // "%1%" is handled as a heartbeat: its arrival time in epoch milliseconds is saved
            // under "xintiao" and the frame is not parsed.
            if (message.equals("%1%")) {
                SPUtils.getInstance().put("xintiao", new Date().getTime());
            } else {
                Log.e(TAG, message.toString());
                // A frame that does not parse to SocketModel yields null and is ignored. Types
                // that have no case below fall into default and are dropped.
                SocketModel socketModel = GsonUtils.jsonToBean(message, SocketModel.class);
                if (socketModel != null) {
                    switch (socketModel.getProtocol().getType()) {
                        // Driver positions are always parsed but reach the bus only while
                        // WaitingDriverActivity is the top activity.
                        case 1301:
                            DriverPosition driverPosition = GsonUtils.jsonToBean(message, DriverPosition.class);
                            if (ActivityUtils.getTopActivity() instanceof WaitingDriverActivity) {
                                EventBus.getDefault().post(driverPosition);
                            }
                            break;
                        case 2002:
                            if (ActivityUtils.getTopActivity() instanceof AssignDriverActivity) {
                                //分配订单成功
                                DriverAcceptOrder driverAcceptOrder = GsonUtils.jsonToBean(message, DriverAcceptOrder.class);
                                EventBus.getDefault().post(driverAcceptOrder);
                            }
                            break;
                        case 2010:
                            if (ActivityUtils.getTopActivity() instanceof AssignDriverActivity) {
                                //无司机接单
                                NoDriver noDriver = GsonUtils.jsonToBean(message, NoDriver.class);
                                EventBus.getDefault().post(noDriver);
                            }
                            break;
                        // Types 1213 and 1214 post the same PaySuccessEvent, and only while
                        // StartJourneyActivity is on top.
                        case 1213:
                        case 1214:
                            if (ActivityUtils.getTopActivity() instanceof StartJourneyActivity) {
                                EventBus.getDefault().post(new PaySuccessEvent());
                            }
                            break;
                        case 2003:
                            ArriveDestination destination = GsonUtils.jsonToBean(message, ArriveDestination.class);
                            Activity activity = ActivityUtils.getTopActivity();

                            // When the journey screen is already on top, it receives the
                            // ArriveDestination through EventBus; any other screen triggers an
                            // order detail lookup before deciding whether to open it.
                            if (!(activity instanceof StartJourneyActivity)) {
                                Bundle bundle = new Bundle();
                                String orderId = destination.getData().getOrderNo();
                                bundle.putString("ORDER_NO", orderId);
                                bundle.putBoolean("PASSENGER_ARRIVE", true);

                                AloneApiUtils arriveApi = new AloneApiUtils();
                                arriveApi.getOrderDetail(orderId);
                                // Opens StartJourneyActivity with ORDER_NO and
                                // PASSENGER_ARRIVE=true when the order has no passenger, or when
                                // it has one and its payment status is -2. Any other status leaves
                                // the current screen as it is.
                                arriveApi.setResultListener((resultModel, url) -> {
                                    OrderDetail orderDetail = (OrderDetail) resultModel.getData();
                                    if (orderDetail.getPassenger() == null) {
                                        ActivityJumpUtils.jump(bundle, StartJourneyActivity.class);
                                    } else {
                                        if (orderDetail.getPaymentStatus() == -2) {
                                            ActivityJumpUtils.jump(bundle, StartJourneyActivity.class);
                                        }
                                    }
                                });
                            } else {
                                EventBus.getDefault().post(destination);
                            }
                            break;
                        case 1304:
                            //司机确认开始行程
                            Activity topActivity = ActivityUtils.getTopActivity();
                            StartJourney startJourney = GsonUtils.jsonToBean(message, StartJourney.class);
                            Bundle bundle = new Bundle();
                            String orderNo = startJourney.getData().getOrderNo();
                            bundle.putString("ORDER_NO", orderNo);
                            AloneApiUtils startApi = new AloneApiUtils();
                            startApi.getOrderDetail(orderNo);
                            startApi.setResultListener((resultModel, url) -> {
                                OrderDetail orderDetail = (OrderDetail) resultModel.getData();
                                // No passenger: stores isPAssenger=false, closes the
                                // walking-navigation or waiting screen if one was on top, and then
                                // always opens StartJourneyActivity.
                                if (orderDetail.getPassenger() == null) {
                                    SPUtils.getInstance().put("isPAssenger", false);
                                    if (topActivity instanceof WalkNavActivity || topActivity instanceof WaitingDriverActivity) {
                                        topActivity.finish();
                                    }
                                    ActivityJumpUtils.jump(bundle, StartJourneyActivity.class);
                                } else {
                                    SPUtils.getInstance().put("isPAssenger", true);
                                    // With a passenger, isPAssenger is stored as true. The jump
                                    // happens only when isCenterSec is true and the captured top
                                    // activity is WalkNavActivity or WaitingDriverActivity.
                                    if (!SPUtils.getInstance().getBoolean("isCenterSec")) {
                                        return;
                                    }
                                    if (topActivity instanceof WalkNavActivity || topActivity instanceof WaitingDriverActivity) {
                                        topActivity.finish();
                                        ActivityJumpUtils.jump(bundle, StartJourneyActivity.class);
                                    }
                                }
                            });
                            break;
                        case 2007:
                            ToastUtils.showShort("通知乘客司机已评价");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The handler stays on the socket, so the work counts as running until stopService.
        sDisposable = Disposables.empty();
    }

    /**
     * Wraps the type and status in a DriverStatusChangeEvent and posts it on the default EventBus.
     */
    private void driverStatusChange(int type, Status data) {
        DriverStatusChangeEvent driverStatusChangeEvent = new DriverStatusChangeEvent(type, data);
        EventBus.getDefault().post(driverStatusChangeEvent);
    }

    /**
     * 停止服务
     */
    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        //取消对任务的订阅
        if (sDisposable != null) sDisposable.dispose();
        //取消 Job / Alarm / Subscription
        cancelJobAlarmSub();
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        // Daemon stop requests take the same static path, so the flag, the disposable and the job
        // or alarm are cleared together.
        stopService();
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        // True only between startWork setting the empty disposable and stopService disposing it.
        // It is false before any start, including when STOMP_ENABLE_STATUS blocked the start.
        return sDisposable != null && !sDisposable.isDisposed();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        //如果不小心被杀的时候, 复原标志位, 以便再次开启
        DaemonEnv.initialize(com.dorlaria.ydx.passenger.beta.App.getContext(), SocketService.class, 360000);
        // Cleared after re-initializing DaemonEnv with a 360000 wake-up interval, so
        // shouldStopService returns false when the restarted service is checked.
        sShouldStopService = false;
        DaemonEnv.startServiceMayBind(SocketService.class);
    }

    public void startSocket(ChatClient.OnHandMessage msg) {
        SocketThread socketThread;
        // The socket thread is shared through App: the first caller creates it with the token from
        // DesUtils.spWrapDesGet and starts it, later callers reuse it, and each call adds one more
        // handler to its client.
        if (App.getSocketThread() == null) {
            socketThread = App.createWebsocketClient(DesUtils.spWrapDesGet("token", ""));
            socketThread.start();
        } else {
            socketThread = App.getSocketThread();
        }
        socketThread.getClient().addOnHandMessage(msg);
    }
}
