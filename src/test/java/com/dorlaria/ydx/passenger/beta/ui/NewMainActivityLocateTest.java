/*
 * Drives the home map through one long scenario, with each step settling before its assertions.
 * The device position gives the pick-up address and the city title. A map drag sets a new pick-up,
 * the locate button brings the first one back, and the search dialog picks a place by keyword. The
 * city picker switches to 广州市, and losing the network shows a banner. The two helpers find a shown
 * fragment by class and send a synthetic finger drag to the map.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.GoWhereDialog;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home map locates the user and sets the pick-up point. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityLocateTest {

    @Test
    public void pickUpFollowsTheMapRelocatesTypesAPlaceAndPicksACity() throws Exception {
        // Waiting up to 10 s for the home screen, then settling 1.5 s, lets the first location fix
        // and its address lookup reach the views before they are read.
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 10000);
        AppRun.settle(1500);
        TextView pickUp = home.findViewById(R.id.tv_depart_address);
        TextView title = home.findViewById(R.id.tv_title);
        // the device stands at 深圳市民中心 (the first place of the stand-in's list)
        assertEquals("广东省深圳市福田区福中三路", pickUp.getText().toString());
        assertEquals("深圳市", title.getText().toString());

        // at the default mdpi density, this drag moves the map centre to 1.3 km from 福田口岸, nearer than to any other place
        drag(home, 250, 440, 100, 40);
        // Read before any settle: the pending text must show as soon as the finger lifts, before
        // the address lookup answers.
        assertEquals("正在获取上车地点...", pickUp.getText().toString());
        AppRun.settle(500);
        assertEquals("广东省深圳市福田区福强路1011号", pickUp.getText().toString());

        // The locate button moves the map back to the device position, so the first address comes
        // back.
        AppRun.tap(home.findViewById(R.id.img_location));
        AppRun.settle(500);
        assertEquals("广东省深圳市福田区福中三路", pickUp.getText().toString());

        AppRun.tap(pickUp);
        GoWhereDialog where = fragment(home, GoWhereDialog.class);
        EditText keyword = where.getView().findViewById(R.id.et_where);
        RecyclerView list = where.getView().findViewById(R.id.rv_address);
        // Each keyword gets 300 ms to filter; a keyword with no match must leave the adapter with
        // zero rows, while 口岸 must leave exactly two.
        keyword.setText("火星");
        AppRun.settle(300);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        keyword.setText("口岸");
        AppRun.settle(300);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // Choosing the first match closes the dialog and makes that place the pick-up, the same
        // address the drag reached.
        AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView);
        AppRun.settle(500);
        assertFalse(where.isAdded());
        assertEquals("广东省深圳市福田区福强路1011号", pickUp.getText().toString());

        AppRun.tap(home.findViewById(R.id.ll_select_city));
        DialogFragment picker = fragment(home, DialogFragment.class);
        // The city list is taken as the second child of the picker's root view, so a change to the
        // picker's layout breaks this cast.
        ListView cities = (ListView) ((ViewGroup) picker.getView()).getChildAt(1);
        int guangzhou = 0;
        while (!"广州市".equals(cities.getAdapter().getItem(guangzhou))) guangzhou++;
        AppRun.touchable(cities).performItemClick(null, guangzhou, guangzhou);
        AppRun.settle(500);
        assertEquals("广州市", title.getText().toString());
        assertEquals("广东省广州市越秀区北京路", pickUp.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast must make the home screen show its
        // no-network view.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.settle(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_net).getVisibility());
    }

    /**
     * Returns the first fragment of the class that is still added, so dialogs already dismissed
     * but still listed are skipped; if none is found, the test fails.
     */
    private static <T extends Fragment> T fragment(NewMainActivity home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " shown");
    }

    /** A finger drags the map from one point to another. */
    private static void drag(NewMainActivity home, float x0, float y0, float x1, float y1) throws Exception {
        // The map is taken as the first child of the map container.
        MapView map = (MapView) ((ViewGroup) home.findViewById(R.id.fl_map)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves at 20 ms steps follow a straight line, all sharing the down time t. For the
        // drag from (250, 440) to (100, 40), step i = 5 gives 250 + (100 − 250) · 5 / 10 = 175 and
        // 440 + (40 − 440) · 5 / 10 = 240. The up event then comes at t + 220 ms.
        for (int i = 1; i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
