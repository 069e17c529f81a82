/*
 * Robolectric test that builds an Order from JSON with Gson, starts ModifyOrderActivity with it as
 * the "orderinfo" extra, and checks that each order field shows in its view. It then moves the
 * start time one hour later on a wheel-picker dialog and confirms the end-time picker unchanged.
 * The local calendar depart is moved forward in step with these edits and is compared through the
 * same month, day, hour and minute format the screen uses. The departure is always tomorrow at
 * 09:00 local time, so the expected texts follow the device clock.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.order.Order;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The order editing screen, started with the order it edits ("orderinfo"). */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderActivityTest {

    @Test
    public void showsTheOrderAndTakesNewStartAndEndTimes() throws Exception {
        Calendar depart = Calendar.getInstance();
        depart.add(Calendar.DATE, 1);
        depart.set(Calendar.HOUR_OF_DAY, 9);
        depart.set(Calendar.MINUTE, 0);
        // The journey's waitingTime is 3600000 ms, one hour, matching the end time expected below:
        // departure plus one hour.
        Order order = new Gson().fromJson("{departTime:" + depart.getTimeInMillis() + ",orderPrice:320.0,extraCharge:50.0,"
                + "realPrice:0,description:'带儿童座椅',"
                + "driver:{name:'王师傅',vehicle:{plateNo:'沪A34567',vehicleModel:{model:'帕萨特'}}},"
                + "passenger:{name:'李四',cell:'13900139000'},servicePlace:{fullName:'深圳市民中心服务点'},"
                + "journeyList:[{destination:{address:'世界之窗'},waitingTime:3600000}],"
                + "payment:{methodName:'现金'},receipt:{title:'单位'},vehicleType:{typeName:'舒适型'}}", Order.class);
        ModifyOrderActivity screen = (ModifyOrderActivity) AppRun.start(
                new Intent(RuntimeEnvironment.getApplication(), ModifyOrderActivity.class).putExtra("orderinfo", order));
        View v = screen.getWindow().getDecorView();
        SimpleDateFormat shown = new SimpleDateFormat("MM月dd日 HH:mm");
        // The plate is shown masked: 沪A34567 appears as 沪A3XX67, and it follows the driver's name
        // and the car model.
        assertEquals("王师傅 - 帕萨特·沪A3XX67", BookRideTest.text(v, R.id.tv_driver));
        assertEquals("李四", BookRideTest.text(v, R.id.et_name));
        assertEquals("13900139000", BookRideTest.text(v, R.id.et_contact));
        assertEquals("深圳市民中心服务点", BookRideTest.text(v, R.id.tv_service_address));
        assertEquals("世界之窗", BookRideTest.text(v, R.id.et_go_where));
        assertEquals(shown.format(depart.getTime()), BookRideTest.text(v, R.id.et_start_time));
        // depart now holds the expected end time, 10:00; it is reused as the expected new start
        // once the hour wheel moves.
        depart.add(Calendar.HOUR_OF_DAY, 1);
        assertEquals(shown.format(depart.getTime()), BookRideTest.text(v, R.id.tv_end_time));
        assertEquals("320.0", BookRideTest.text(v, R.id.et_price));
        assertEquals("50.0", BookRideTest.text(v, R.id.et_cash_pledge));
        assertEquals("现金(未)", BookRideTest.text(v, R.id.tv_pay_type));
        assertEquals("发票：单位", BookRideTest.text(v, R.id.tv_receipt));
        assertEquals("带儿童座椅", BookRideTest.text(v, R.id.et_remark));
        assertEquals("舒适型", BookRideTest.text(v, R.id.tv_car_type));

        // the start moves an hour later on the picker's hour wheel; the end keeps what the picker opens on
        AppRun.tap(v.findViewById(R.id.et_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        View hours = picker.findViewById(R.id.wp_hour);
        // Dragging the hour wheel up by a fifth of its height moves it one hour, from 09:00 to
        // 10:00, which is what the next check expects.
        AppRun.drag(hours, 0, -hours.getHeight() / 5f);
        AppRun.tap(picker.findViewById(R.id.tv_verify));
        assertEquals(shown.format(depart.getTime()), BookRideTest.text(v, R.id.et_start_time));
        AppRun.tap(v.findViewById(R.id.tv_end_time));
        // The end-time picker is confirmed unchanged; it opens on the new start, so the end also
        // reads 10:00.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        assertEquals(shown.format(depart.getTime()), BookRideTest.text(v, R.id.tv_end_time));
    }
}
