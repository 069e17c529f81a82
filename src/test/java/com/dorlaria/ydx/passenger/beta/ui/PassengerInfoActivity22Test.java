/*
 * Checks booking a ride for another passenger from the home screen's call mode. In the first test
 * a name and phone number are typed in. The confirm button turns on only for an eleven-digit
 * number, and a payment method is picked from the wheel. The passenger who pays goes with the
 * order to the backend. In the second, passengers booked for earlier are listed newest first and
 * can be picked to fill the form. Clearing them hides the list, and it stays hidden when the
 * screen is opened again.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.backend.Backend;

/** A ride booked for another passenger. */
@RunWith(RobolectricTestRunner.class)
public class PassengerInfoActivity22Test {

    @Test
    public void aPassengerTypedInWhoPaysHimselfIsMarkedAndGoesWithTheOrder() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000631", "abc123");
        // The other-passenger entry is reached in call mode, and it opens the passenger screen.
        AppRun.tap(home.findViewById(R.id.rb_call));
        AppRun.tap(home.findViewById(R.id.fl_other_passenger));
        PassengerInfoActivity22 who = AppRun.waitFor(PassengerInfoActivity22.class, 2000);
        AppRun.settle(500);
        // A new account has no earlier passengers, so the saved list is hidden.
        assertEquals(View.GONE, who.findViewById(R.id.rv_contants).getVisibility());

        ((EditText) who.findViewById(R.id.et_lastname)).setText("李四");
        // ten digits are no phone number: the confirm button stays off
        ((EditText) who.findViewById(R.id.et_cell)).setText("1370000111");
        assertFalse(who.findViewById(R.id.btn_certer).isEnabled());
        ((EditText) who.findViewById(R.id.et_cell)).setText("13700001111");
        assertTrue(who.findViewById(R.id.btn_certer).isEnabled());
        // This choice makes the rider pay, which opens the payment method choice used below.
        AppRun.tap(who.findViewById(R.id.rb_other));
        // the payment methods offered leave out 房账 and 免单 (payments.tsv 1 and 5)
        AppRun.tap(who.findViewById(R.id.tv_payment));
        DialogFragment pay = AppRun.dialog(who);
        AppRun.settle(500);
        WheelPicker methods = pay.getDialog().findViewById(R.id.wp_payment);
        assertEquals(Arrays.asList("现金", "微信", "支付宝", "银行卡"), methods.getData());
        // Index 1 of the shown list is 微信, which the form must then show.
        AppRun.turn(methods, 1);
        AppRun.tap(pay.getDialog().findViewById(R.id.tv_verify));
        assertEquals("微信", BookRideTest.text(who.getWindow().getDecorView(), R.id.tv_payment));
        AppRun.tap(who.findViewById(R.id.btn_certer));
        // returnResult hands the passenger screen's result to home, which marks that a passenger
        // was chosen.
        AppRun.returnResult(home, who);
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_choiced_passenger).getVisibility());

        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        // With another passenger, calling goes to the driver-assignment screen; the order number
        // may arrive later, hence the wait.
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000631") != null, 3000);
        JsonObject order = Backend.state().orderDetail(Backend.state().lastOrderNo("13800000631"));
        assertEquals("李四", order.getAsJsonObject("passenger").get("lastName").getAsString());
        assertEquals("13700001111", order.getAsJsonObject("passenger").get("cell").getAsString());
        // the rider pays
        assertEquals(-1, order.get("paymentStatus").getAsInt());
    }

    @Test
    public void thePassengersBookedForBeforeAreListedPickedAndCleared() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000632", "abc123");
        // Two earlier bookings for other passengers; 赵六 is booked last, so must be listed first.
        Backend.state().bookFor("13800000632", "深圳市民中心", "世界之窗", "王五", "13700002222");
        Backend.state().bookFor("13800000632", "深圳市民中心", "深圳北站", "赵六", "13700003333");
        AppRun.tap(home.findViewById(R.id.rb_call));
        AppRun.tap(home.findViewById(R.id.fl_other_passenger));
        PassengerInfoActivity22 who = AppRun.waitFor(PassengerInfoActivity22.class, 2000);
        AppRun.settle(500);
        RecyclerView saved = who.findViewById(R.id.rv_contants);
        assertEquals(2, saved.getAdapter().getItemCount());
        // the newest first
        View row = AppRun.item(saved, 0);
        assertEquals("赵六", BookRideTest.text(row, R.id.tv_name));
        assertEquals("(13700003333)", BookRideTest.text(row, R.id.tv_cell));
        // Picking the second row (王五) fills the form with that name and number, and the confirm
        // button turns on.
        AppRun.tap(AppRun.item(saved, 1));
        assertEquals("王五", BookRideTest.text(who.getWindow().getDecorView(), R.id.et_lastname));
        assertEquals("13700002222", BookRideTest.text(who.getWindow().getDecorView(), R.id.et_cell));
        assertTrue(who.findViewById(R.id.btn_certer).isEnabled());

        // The clear button removes the saved passengers from the backend, not only from the
        // screen.
        AppRun.tap(who.findViewById(R.id.tv_cls));
        AppRun.settle(500);
        assertEquals(View.GONE, saved.getVisibility());
        // the backend forgot them: the list stays empty the next time
        AppRun.tap(who.findViewById(R.id.img_back));
        // Closing the passenger screen and going back on home leaves call mode open, so the entry
        // can be tapped again.
        AppRun.back(home);
        AppRun.tap(home.findViewById(R.id.fl_other_passenger));
        PassengerInfoActivity22 again = AppRun.waitFor(PassengerInfoActivity22.class, 2000);
        AppRun.settle(500);
        // A fresh passenger screen loads the list again from the backend and finds it empty.
        assertEquals(View.GONE, again.findViewById(R.id.rv_contants).getVisibility());
    }
}
