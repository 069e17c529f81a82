package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fare estimate's parts for a vehicle type, and the city's fare rules per vehicle type. */
@RunWith(RobolectricTestRunner.class)
public class CaculatPriceActivityTest {

    @Test
    public void showsTheEstimatesPartsThenTheRulesOfEachVehicleType() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000531", "abc123");
        AppRun.pickDestination(home, R.id.tv_destination_address, "世界之窗");
        // 豪华型, charged by the km
        AppRun.tap(AppRun.item(home.findViewById(R.id.wl_vehicles), 3).findViewById(R.id.ll_choice));
        CaculatPriceActivity estimate = AppRun.waitFor(CaculatPriceActivity.class, 2000);
        AppRun.settle(1000);
        View screen = estimate.getWindow().getDecorView();
        assertEquals("专车车费预估", BookRideTest.text(screen, R.id.tv_title));
        // fare_rules.tsv: 30 元 including 5 km, then 6 元 a km and 1 元 a minute; the parts make up the estimate
        assertEquals("套餐价", BookRideTest.text(screen, R.id.tv_start_name));
        assertEquals("30.00元", BookRideTest.text(screen, R.id.tv_walk_price));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_mileage).getVisibility());
        double parts = 30 + yuan(screen, R.id.tv_out_meli_price) + yuan(screen, R.id.tv_out_tiem_price);
        // a ride starting between 23:00 and 05:00 has a night fee among its parts
        if (screen.findViewById(R.id.rl_night_fee_wrap).getVisibility() == View.VISIBLE) {
            parts += yuan(screen, R.id.tv_night_fee_price);
        }
        assertEquals(parts, Double.parseDouble(BookRideTest.text(screen, R.id.tv_estimate_price)), 0.011);

        AppRun.tap(estimate.findViewById(R.id.tv_checkout_rule));
        CaculatPriceDetailActivity rules = AppRun.waitFor(CaculatPriceDetailActivity.class, 2000);
        AppRun.settle(1000);
        screen = rules.getWindow().getDecorView();
        assertEquals("豪华型", BookRideTest.text(screen, R.id.tv_car_type));
        assertEquals("6.00元/公里", BookRideTest.text(screen, R.id.tv_mileage_namal_price));
        AppRun.tap(rules.findViewById(R.id.iv_left));
        AppRun.settle(1000);
        assertEquals("商务型", BookRideTest.text(screen, R.id.tv_car_type));
        assertEquals("4.00元/公里", BookRideTest.text(screen, R.id.tv_mileage_namal_price));
    }

    private static double yuan(View screen, int id) {
        return Double.parseDouble(BookRideTest.text(screen, id).replace("元", ""));
    }
}
