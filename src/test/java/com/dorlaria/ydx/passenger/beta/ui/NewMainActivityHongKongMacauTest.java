/*
 * Robolectric test of the Guangdong–Hong Kong–Macau tab on the home screen. It switches to the
 * Macau options, picks the trip back to Guangdong, and checks that place search looks in Macau for
 * the pick-up and in Guangdong for the destination. found opens the place-search dialog, types a
 * keyword, waits for the searching row to hide, returns each result as snippet followed by title,
 * and clears the keyword afterwards. The booked order is then read from Backend.state(), and its
 * first leg is checked for order type 10 and the two addresses.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.amap.api.services.core.PoiItem;
import com.aigestudio.wheelpicker.WheelPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.Backend;

/** A ride to or from Hong Kong or Macau. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityHongKongMacauTest {

    @Test
    public void fromMacauBackToGuangdongEachEndIsSearchedInItsRegion() throws Exception {
        NewMainActivity home = AppRun.loggedIn("13800000611", "abc123");
        AppRun.tap(home.findViewById(R.id.rb_ygat_car));
        // The tab opens on the Hong Kong direction; rb_yat switches the direction picker to the
        // two Macau options.
        assertEquals("去香港", text(home, R.id.tv_ydt_where));
        AppRun.tap(home.findViewById(R.id.rb_yat));
        AppRun.tap(home.findViewById(R.id.tv_ydt_where));
        WheelPicker directions = (WheelPicker) ((LinearLayout) home.findViewById(R.id.optionspicker)).getChildAt(0);
        assertEquals(Arrays.asList("去澳门", "回广东"), directions.getData());
        // One step on the wheel moves from the first entry to the second, the trip back to
        // Guangdong.
        AppRun.turn(directions, 1);
        AppRun.tap(home.findViewById(R.id.tv_finish));
        assertEquals("回广东", text(home, R.id.tv_ydt_where));

        // the crossings (口岸) found for the pick-up are Macau's, for the destination Guangdong's
        AppRun.tap(home.findViewById(R.id.tv_depart_ygt_address));
        assertEquals(Arrays.asList("澳门特别行政区大堂区港珠澳大桥澳门口岸人工岛港珠澳大桥澳门口岸"), found(home, "口岸"));
        AppRun.searchAndPick(home, "口岸");
        AppRun.tap(home.findViewById(R.id.tv_ygt_address));
        // The same keyword yields two destination results, each of which must be in Zhuhai,
        // Guangdong.
        List<String> destinations = found(home, "口岸");
        assertEquals(2, destinations.size());
        for (String place : destinations) {
            assertTrue(place, place.startsWith("广东省珠海市"));
        }
        AppRun.searchAndPick(home, "拱北口岸");
        AppRun.until(() -> home.findViewById(R.id.btn_verify_call).getVisibility() == View.VISIBLE, 8000);
        // the Macau fare (fare_rules.tsv, order type 10): 舒适型 320 元 including 40 km, and 40 元 other fees
        assertEquals("约360.00元", BookRideTest.text(AppRun.item(home.findViewById(R.id.wl_vehicles), 0), R.id.tv_price));

        AppRun.tap(home.findViewById(R.id.btn_verify_call));
        AppRun.waitFor(AssignDriverActivity.class, 3000);
        AppRun.until(() -> Backend.state().lastOrderNo("13800000611") != null, 5000);
        JsonObject order = Backend.state().orderDetail(Backend.state().lastOrderNo("13800000611"));
        JsonObject leg = order.getAsJsonArray("journeyList").get(0).getAsJsonObject();
        assertEquals(10, leg.getAsJsonObject("orderType").get("orderTypeNo").getAsInt());
        assertTrue(leg.getAsJsonObject("departure").get("address").getAsString().startsWith("澳门特别行政区"));
        assertTrue(leg.getAsJsonObject("destination").get("address").getAsString().endsWith("拱北口岸"));
    }

    /** The places the open place search finds for a keyword, by address. */
    private static List<String> found(NewMainActivity home, String keyword) throws Exception {
        GoWhereDialog where = AppRun.placeSearch(home);
        ((EditText) where.getDialog().findViewById(R.id.et_where)).setText(keyword);
        View searching = where.getDialog().findViewById(R.id.ll_searching);
        // Polls at most 50 × 100 ms = 5 s while the searching row is visible, then reads whatever
        // results are listed.
        for (int t = 0; t < 50 && searching.getVisibility() == View.VISIBLE; t++) {
            AppRun.settle(100);
        }
        List<String> places = new ArrayList<>();
        for (Object p : ((BaseQuickAdapter<?, ?>) ((RecyclerView) where.getDialog().findViewById(R.id.rv_address)).getAdapter()).getData()) {
            // Snippet followed by title gives the full address string that the test compares.
            places.add(((PoiItem) p).getSnippet() + ((PoiItem) p).getTitle());
        }
        ((EditText) where.getDialog().findViewById(R.id.et_where)).setText("");
        return places;
    }

    private static String text(NewMainActivity home, int id) {
        return BookRideTest.text(home.getWindow().getDecorView(), id);
    }
}
