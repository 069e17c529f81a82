/*
 * Collects a located city, hot cities, a parsed list of all cities and a listener through chained
 * setters. show hands them to a full-screen DialogFragment that lists them in one ListView. show
 * joins the hot cities first and the normal cities after into one list. The fragment maps a tapped
 * row back to that list with an offset of one for the located-city row. setFragmentManager must be
 * called before show, since the fragment is shown through it.
 */
package com.dorlaria.ydx.passenger.beta.view.citypicker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.view.citypicker.adapter.OnPickListener;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.City;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器
 * CityPicker.getInstance().setFragmentManager(..).setLocatedCity(..).setHotCities(..)
 * .setNomalCities(..).setOnPickListener(..).show() 弹出城市列表：第一行是定位城市，然后是热门城市、全部城市。
 * <p>
 * setNomalCities 的数据格式（字符串资源 city / cityOnly / cityold）：城市之间用 ";" 分隔，
 * 每个城市 6 项用 "," 分隔，依次为 名称,省份,拼音,城市编码,纬度,经度，例如
 * "深圳市,广东省,shenzhen,0755,22.543096,114.057865;"。空白会被去掉。
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    private FragmentManager mFragmentManager;
    private City mLocatedCity;
    private List<HotCity> mHotCities;
    /**
     * Starts empty so show works when setNomalCities was never called.
     */
    private List<City> mNomalCities = new ArrayList<>();
    private OnPickListener mOnPickListener;

    private CityPicker() {
    }

    /**
     * 每次调用得到一个新的选择器
     */
    public static CityPicker getInstance() {
        return new CityPicker();
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        return this;
    }

    /**
     * 定位到的城市；null 时第一行提示重新定位
     */
    public CityPicker setLocatedCity(City locatedCity) {
        this.mLocatedCity = locatedCity;
        return this;
    }

    /**
     * 热门城市；null 时不显示
     */
    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.mHotCities = hotCities;
        return this;
    }

    /**
     * 全部城市，格式见类注释
     */
    public CityPicker setNomalCities(String data) {
        // Each call replaces the previous list; null data leaves it empty.
        mNomalCities = new ArrayList<>();
        if (data == null) {
            return this;
        }
        for (String entry : data.split(";")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            // Each entry needs at least six comma-separated fields; fewer throw
            // ArrayIndexOutOfBoundsException, and extra fields are ignored. In the class comment's
            // example the code is 0755, the lat is 22.543096 and the lon is 114.057865.
            String[] f = entry.split(",");
            mNomalCities.add(new City(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(), f[5].trim()));
        }
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.mOnPickListener = listener;
        return this;
    }

    public void show() {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.locatedCity = mLocatedCity;
        // The joined list is new, so adding hot cities leaves mNomalCities unchanged; a city in
        // both lists appears twice.
        List<City> cities = new ArrayList<>();
        if (mHotCities != null) {
            cities.addAll(mHotCities);
        }
        cities.addAll(mNomalCities);
        fragment.cities = cities;
        fragment.onPickListener = mOnPickListener;
        fragment.show(mFragmentManager, TAG);
    }

    /**
     * 城市列表弹窗。Row 0 is the located city (or the prompt to locate), the rest are the hot and
     * normal cities in order; onPick gets the row position.
     */
    public static class CityPickerDialogFragment extends DialogFragment {
        City locatedCity;
        List<City> cities = new ArrayList<>();
        OnPickListener onPickListener;

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Removes the dialog's title bar, so the view's own title line is the only header.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            TextView title = new TextView(getContext());
            title.setText("选择城市");
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(Color.parseColor("#333333"));
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, padding);
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            List<String> rows = new ArrayList<>();
            // Row 0 is always present: either the located city's name or a prompt to locate.
            rows.add(locatedCity != null ? "当前定位：" + locatedCity.getName() : "定位当前城市");
            for (City city : cities) {
                rows.add(city.getName());
            }
            ListView listView = new ListView(getContext());
            listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissed before the callback, so the dialog closes even when no listener is
                    // set.
                    dismiss();
                    if (onPickListener == null) {
                        return;
                    }
                    if (position == 0) {
                        if (locatedCity != null) {
                            onPickListener.onPick(position, locatedCity);
                        } else {
                            onPickListener.onLocate();
                        }
                    } else {
                        // Rows after 0 are shifted by one: with 2 hot cities, row 3 is
                        // cities.get(2), the first normal city, and onPick receives 3 as its
                        // position.
                        onPickListener.onPick(position, cities.get(position - 1));
                    }
                }
            });
            // Height 0 with weight 1 lets the list fill the space left under the title and scroll
            // inside it.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return root;
        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog().getWindow();
            if (window != null) {
                // Set in onStart, once the dialog window exists, so the dialog fills the screen; a
                // null window is skipped.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
