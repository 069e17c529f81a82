package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The older home screen (MainActivity) opens on the map: the pick-up point where the device is, the service places
 * and the cars around it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void opensOnTheMapAtTheDeviceWithTheCarsAround() throws Exception {
        MainActivity home = (MainActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRun.settle(1500);
        // the device stands at 深圳市民中心 (the first place of the stand-in's list)
        assertEquals("广东省深圳市福田区福中三路", BookRideTest.text(home.getWindow().getDecorView(), R.id.tv_depart_address));
        MapView mapView = (MapView) ((ViewGroup) home.findViewById(R.id.fl_map)).getChildAt(0);
        AMap map = mapView.getMap();
        Field markers = AMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        Set<String> plates = new TreeSet<>();
        Marker car = null;
        for (Marker m : (List<Marker>) markers.get(map)) {
            if (m.getTitle() != null) {
                plates.add(m.getTitle());
            }
            car = "粤B12345".equals(m.getTitle()) ? m : car;
        }
        // the backend's service places, and its cars within 10 km
        assertEquals("[人民广场服务点, 国贸服务点, 天河服务点, 宝安机场服务点, 拱北服务点, 福田服务点, 粤B12345, 粤B23456, 粤B88888, 粤BT1234]",
                plates.toString());

        // a tap on a car shows its driver above it: plate, name and phone (drivers.tsv)
        Method toScreen = AMap.class.getDeclaredMethod("toScreen", LatLng.class);
        toScreen.setAccessible(true);
        float[] at = (float[]) toScreen.invoke(map, car.getPosition());
        long t = SystemClock.uptimeMillis();
        AppRun.touchable(mapView).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        AppRun.settle(1500);
        ViewGroup window = (ViewGroup) mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("粤B12345", ((TextView) window.getChildAt(0)).getText().toString());
        assertEquals("王建国", ((TextView) window.getChildAt(1)).getText().toString());
        assertEquals("13700000001", ((TextView) window.getChildAt(2)).getText().toString());
    }
}
