/*
 * Lets a passenger pick a destination. While the search box is empty, the list shows up to ten of
 * the most-used saved places from Realm. Typing sends an async input-tips query limited to the
 * current city, and the results replace the list. The isYgt value, set through setIsYgt before the
 * view is built, decides the starting city, which saved places appear, which city list the picker
 * offers and which home or company addresses are accepted. Picking a place with coordinates raises
 * its usage count in Realm, hands a JourneyInfo to selectedCallBack and dismisses; cancel and the
 * back key notify the CancelListener. poiItems is the single list the adapter renders, and it is
 * refilled in place by history, tips or search results.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.GoWhereAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.PoiHistory;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;
import com.dorlaria.ydx.passenger.beta.other.CustomMigration;
import com.dorlaria.ydx.passenger.beta.ui.UsuallyAddressActivity;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.CacheDoubleUtils;
import com.dorlaria.ydx.passenger.beta.util.GsonUtils;
import com.dorlaria.ydx.passenger.beta.util.MathUtils;
import com.dorlaria.ydx.passenger.beta.view.citypicker.CityPicker;
import com.dorlaria.ydx.passenger.beta.view.citypicker.adapter.OnPickListener;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.City;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.HistoryCity;
import com.dorlaria.ydx.passenger.beta.view.citypicker.model.HotCity;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Both the POI-search and input-tip listener interfaces are implemented, but doSearchQuery only
 * issues input-tip requests, whose results arrive in onGetInputtips.
 */
public class GoWhereDialog extends BaseDialogFragment<JourneyInfo> implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.et_where)
    EditText etWhere;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.ll_searching)
    LinearLayout llSearching;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    /**
     * Last trimmed search text, written by changeSearchInfo and read by onPoiSearched to ignore
     * results once the box is empty.
     */
    private String keyWord;
    /**
     * City used to limit searches and shown in tvCity. setCity may preset it before initData, and
     * modes 0 and 1 keep that preset value.
     */
    private String city;
    private String locationCity;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private int currentPage = 0;
    private PoiResult poiResult;
    private GoWhereAdapter adapter;
    /**
     * Rows rendered by the adapter; every change mutates this list in place and then calls
     * notifyDataSetChanged.
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * Saved places after filtering by isYgt, at most ten, rebuilt only by getPoiHistories.
     */
    private List<PoiItem> poiHistories = new ArrayList<>();
    private Realm realm;
    private Drawable drawable;
    private List<City> cityHistories;
    private List<HotCity> hotCities;
    /**
     * Mode selector read by many methods. initData reads it once to choose the city and history,
     * so it must be set before the view is created.
     */
    private int isYgt;
    private String cicyStr;
    private CancelListener cancelListener;
    private JourneyInfo homeInfo;
    private JourneyInfo companyInfo;
    /**
     * Set by setAddressVisibility; initData reads it to hide the home and company row.
     */
    private boolean mFlag;

    @Override
    public void initData(View view) {
        // Order matters: the drawable must exist before getLocationCity puts it on tvCity, and
        // Realm must be open before getPoiHistories and getHistoryCity query it.
        initDrawable();
        initRealm();
        getLocationCity();
        tvCity.setText(city);
        getPoiHistories();
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starting with the saved places means an empty search box first shows history.
        poiItems.addAll(poiHistories);
        adapter = new GoWhereAdapter(poiItems);
        adapter.bindToRecyclerView(rvAddress);
        adapter.setEmptyView(R.layout.layout_view_status_empty);
        etWhere.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit re-runs changeSearchInfo, so each change that leaves
                        // non-blank text sends a new tip request.
                        changeSearchInfo();
                    }
                }

        );
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                PoiItem poiItem = poiItems.get(pos);
                final LatLonPoint point = poiItem.getLatLonPoint();
                String snippet = poiItem.getSnippet();
                String title = poiItem.getTitle();
                // An item without coordinates but with a snippet is treated as a city entry: its
                // title becomes the search city and the list is cleared. Without a snippet, the
                // current text is searched again.
                if (point == null) {
                    if (!TextUtils.isEmpty(snippet)) {
                        tvCity.setText(title);
                        city = title;
                        poiItems.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        changeSearchInfo();
                    }
                } else {
                    // Looks up history by poiId: an existing record gets count + 1, otherwise a
                    // new record starts. The write happens inside one transaction.
                    RealmResults<PoiHistory> poiResults = realm.where(PoiHistory.class).equalTo("poiId", poiItem.getPoiId()).findAll();
                    realm.beginTransaction();
                    PoiHistory poiHistory;
                    if (poiResults.size() > 0) {
                        poiHistory = poiResults.get(0);
                        poiHistory.setCount(poiHistory.getCount() + 1);
                    } else {
                        poiHistory = new PoiHistory(title, snippet, poiItem.getPoiId(), point.getLatitude(), point.getLongitude(), poiItem.getCityName());
                    }
                    realm.insertOrUpdate(poiHistory);
                    realm.commitTransaction();
                    // Without a callback, the history is still updated but the dialog stays open.
                    if (selectedCallBack != null) {
                        // Coordinates are rounded with sixDecimal. The name joins snippet then
                        // title, so snippet "A Road" and title "B Mall" give "A RoadB Mall".
                        JourneyInfo journeyInfo = new JourneyInfo(MathUtils.sixDecimal(point.getLatitude()), MathUtils.sixDecimal(point.getLongitude()),
                                snippet + title, 0, null);
                        // Uses the dialog's selected city, not the item's own city name.
                        journeyInfo.setCity(city);

                        selectedCallBack.selected(journeyInfo);
                        dismiss();
                    }
                }
            }
        });

        /**
         * 监听实体键盘的返回键
         */
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key press notifies the cancel listener on key down. Returning false leaves
                // normal back handling to close the dialog.
                int action = event.getAction();
                if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
                    callBack();
                }
                return false;
            }
        });
        hotCities = getHistoryCity();
        loadHomeAndCompanyInfo();
        if (mFlag) {
            ll_address.setVisibility(View.GONE);
        }
    }

    private void initDrawable() {
        // setCompoundDrawables draws nothing useful without bounds, so bounds are set here to the
        // drawable's minimum size.
        drawable = getResources().getDrawable(R.mipmap.icon_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /**
     * Only takes effect if called before initData, which is the only place mFlag is read.
     */
    public void setAddressVisibility() {
        mFlag = true;
    }

    /**
     * 获取家和公司信息
     */
    private void loadHomeAndCompanyInfo() {
        // Home and company are cached as JSON. When parsing yields null, a placeholder with zero
        // coordinates and a "set address" label is used; onViewClicked compares against the same
        // labels to open address setup.
        String company = CacheDoubleUtils.getInstance().getString("COMPANY");
        homeInfo = GsonUtils.jsonToBean(CacheDoubleUtils.getInstance().getString("HOME"), JourneyInfo.class);
        companyInfo = GsonUtils.jsonToBean(company, JourneyInfo.class);
        if (homeInfo == null) {
            homeInfo = new JourneyInfo(0d, 0d, "设置家地址");
        }
        if (companyInfo == null) {
            companyInfo = new JourneyInfo(0d, 0d, "设置公司地址");
        }
        tvHome.setText(homeInfo.getName());
        tvCompany.setText((companyInfo.getName()));
    }

    private void initRealm() {
        // Schema version 2 with a migration. deleteRealmIfMigrationNeeded makes Realm drop the
        // stored history instead of failing when the schema cannot be migrated. onDestroyView
        // closes this instance.
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new CustomMigration())
                .deleteRealmIfMigrationNeeded()
                .build());
    }

    /**
     * 获取当前城市
     */
    private void getLocationCity() {
        // Modes 0 and 1 keep a preset city, or else fall back to the saved "cityName" and then the
        // default string. Modes 2 and 3 force Zhuhai, 4 Hong Kong and 5 Macau; other values leave
        // city untouched. The down arrow is shown only for modes 0–3, the ones that open the
        // picker.
        if (isYgt == 1 || isYgt == 0) {
            String saveCity = SPUtils.getInstance().getString("cityName").trim();
            if (TextUtils.isEmpty(saveCity)) {
                saveCity = getString(R.string.location_city);
            }
            if (TextUtils.isEmpty(city)) {
                city = saveCity;
            }
            tvCity.setCompoundDrawables(null, null, drawable, null);
        } else if (isYgt == 3) {
            city = "珠海";//设置珠海城市
            tvCity.setCompoundDrawables(null, null, drawable, null);
        } else if (isYgt == 2) {
            city = "珠海";
            tvCity.setCompoundDrawables(null, null, drawable, null);
        } else if (isYgt == 4) {//设置香港城市
            city = "香港";
        } else if (isYgt == 5) {//设置澳门城市
            city = "澳门";
        }
        // Remembers the city as resolved at setup, before any picker or list choice changes city.
        locationCity = city;

    }

    /**
     * 获取当前选择的城市
     *
     * @return
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 监听输入
     */
    private void changeSearchInfo() {
        // Trimming makes whitespace-only input count as empty and restore history.
        keyWord = etWhere.getText().toString().trim();
        // The searching row stays visible until onGetInputtips or onPoiSearched hides it.
        llSearching.setVisibility(keyWord.length() == 0 ? View.GONE : View.VISIBLE);
        if (keyWord.length() == 0) {
            poiItems.clear();
            poiItems.addAll(poiHistories);
            adapter.setHistory(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setHistory(false);
            doSearchQuery(keyWord);
        }
    }

    /**
     * 获取本地查询记录
     */
    private void getPoiHistories() {
        poiHistories.clear();
        // Sorted by count descending, so the ten kept are the most used among the records that
        // pass the mode filter. In mode 4, non-Hong Kong records are skipped, and later records
        // fill the ten slots.
        RealmResults<PoiHistory> poiResults = realm.where(PoiHistory.class).findAll().sort("count", Sort.DESCENDING);
        for (int i = 0; i < poiResults.size(); i++) {
            PoiHistory poiHistory = poiResults.get(i);
            if (poiHistories.size() >= 10) {
                break;
            }
            LatLonPoint point = new LatLonPoint(poiHistory.getLat(), poiHistory.getLng());
            PoiItem poiItem = new PoiItem(poiHistory.getPoiId(), point, poiHistory.getTitle(), poiHistory.getSnippet());
            // Filters on the snippet prefix: mode 1 excludes Hong Kong and Macau, modes 2 and 3
            // keep only Guangdong province, 4 only Hong Kong, 5 only Macau, and 0 keeps all. Any
            // other value keeps none.
            if (isYgt == 1) {//广东叫车
                if (!poiHistory.getSnippet().startsWith("香港特别行政区") && !poiHistory.getSnippet().startsWith("澳门特别行政区")) {
                    poiHistories.add(poiItem);
                }
            } else if (isYgt == 3) {//珠海叫车
                if (poiHistory.getSnippet().startsWith("广东省")) {
                    poiHistories.add(poiItem);
                }
            } else if (isYgt == 2) {
                if (poiHistory.getSnippet().startsWith("广东省")) {
                    poiHistories.add(poiItem);
                }
            } else if (isYgt == 4) {/**香港叫车地址*/
                if (poiHistory.getSnippet().startsWith("香港特别行政区")) {
                    poiHistories.add(poiItem);
                }
            } else if (isYgt == 5) {/**澳门叫车地址*/
                if (poiHistory.getSnippet().startsWith("澳门特别行政区")) {
                    poiHistories.add(poiItem);
                }
            } else if(isYgt==0){
                poiHistories.add(poiItem);
            }

        }
    }

    @OnClick({R.id.tv_city, R.id.tv_cancel, R.id.ll_home, R.id.ll_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                //点击加载城市数据
                if (isYgt == 1 || isYgt == 0) {//广东叫车
                    addCitys();
                } else if (isYgt == 3) {//珠海叫车
                    addCitys();
                } else if (isYgt == 2) {
                    addCitys();
                } else if (isYgt == 4) {//香港叫车

                } else if (isYgt == 5) {//澳门叫车

                }

                break;
            case R.id.tv_cancel:
                // Notifies the listener first, then closes.
                callBack();
                dismiss();
                break;
            case R.id.ll_home:
                // The placeholder label means no address is saved, so the address setup screen
                // opens; onResume reloads the labels when the user returns.
                if ("设置家地址".equals(homeInfo.getName())) {
                    ActivityJumpUtils.jump(UsuallyAddressActivity.class);
                } else {
                    selectedHomeAddress(homeInfo);
                }
                break;
            case R.id.ll_company:
                if ("设置公司地址".equals(companyInfo.getName())) {
                    ActivityJumpUtils.jump(UsuallyAddressActivity.class);
                } else {
                    selectedHomeAddress(companyInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same region rules as the history filter, but to the address name. A mismatch
     * shows a toast, and mode 0 or any unknown mode selects nothing.
     */
    private void selectedHomeAddress(JourneyInfo info) {
        // 按叫车类型限制可选的地址范围
        if (isYgt == 1) {//广东叫车
            if (info.getName().startsWith("香港特别行政区") || info.getName().startsWith("澳门特别行政区")) {
                ToastUtils.showShort("特别行政区请选择澳港粤叫车");
            } else {
                selectHomeAddress(info);
            }
        } else if (isYgt == 3) {//珠海叫车
            if (info.getName().startsWith("广东省")) {
                selectHomeAddress(info);
            } else {
                ToastUtils.showShort("该地点只能选择广东省内地址");
            }
        } else if (isYgt == 2) {
            if (info.getName().startsWith("广东省")) {
                selectHomeAddress(info);
            } else {
                ToastUtils.showShort("该地点只能选择广东省内地址");
            }
        } else if (isYgt == 4) {//香港叫车
            if (info.getName().startsWith("香港特别行政区")) {
                selectHomeAddress(info);
            } else {
                ToastUtils.showShort("该地点只能选择香港特别行政区内地址");
            }
        } else if (isYgt == 5) {//澳门叫车
            if (info.getName().startsWith("澳门特别行政区")) {
                selectHomeAddress(info);
            } else {
                ToastUtils.showShort("该地点只能选择澳门特别行政区内地址");
            }
        }
    }

    private void selectHomeAddress(JourneyInfo info) {
        if (selectedCallBack != null) {
            selectedCallBack.selected(info);
            dismiss();
        }
    }

    private void addCitys() {
        // The picker gets no located or hot cities, only the list from getCityList. A pick updates
        // city and its label but sends no new search.
        CityPicker
                .getInstance()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .setLocatedCity(null)
                .setHotCities(null)//没有热门城市
                .setNomalCities(getCityList())
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (data != null && !com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(data.getName())) {
                            tvCity.setText(data.getName());
                            city = data.getName();
                        }
                    }

                    @Override
                    public void onLocate() {
                    }
                })
                .show();
    }

    /**
     * 根据叫车类型获取城市列表数据
     */
    private String getCityList() {
        // Modes 1 and 0 each have their own list, and modes 2–5 share one. Any other value returns
        // whatever cicyStr held before, null on first use.
        if (isYgt == 1) {
            cicyStr = getResources().getString(R.string.city);
        } else if (isYgt == 0) {
            cicyStr = getResources().getString(R.string.cityold);
        } else if (isYgt == 3) {
            cicyStr = getResources().getString(R.string.cityOnly);
        } else if (isYgt == 2) {
            cicyStr = getResources().getString(R.string.cityOnly);
        } else if (isYgt == 4) {//香港
            cicyStr = getResources().getString(R.string.cityOnly);
        } else if (isYgt == 5) {//澳门
            cicyStr = getResources().getString(R.string.cityOnly);
        }
        return cicyStr;
    }

    /**
     * 重置poi历史数据
     */
    private void resetPoiHistory() {
        poiItems.clear();
        poiItems.addAll(poiHistories);
        // adapter exists only after initData, hence the guard.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 存储城市历史记录
     */
    private void saveCity(City city) {
        String cityName = city.getName();
        // The name is saved under "city"; getLocationCity reads "cityName".
        SPUtils.getInstance().put("city", city.getName());
        RealmResults<HistoryCity> cityResults = realm.where(HistoryCity.class).equalTo("name", cityName).findAll();
        realm.beginTransaction();
        HistoryCity cityHistory;
        // Same count-or-create pattern as place history; a new city starts with null province and
        // code.
        if (cityResults.size() > 0) {
            cityHistory = cityResults.get(0);
            cityHistory.setCount(cityHistory.getCount() + 1);
        } else {
            cityHistory = new HistoryCity(cityName, null, null, "0");
        }
        realm.insertOrUpdate(cityHistory);
        realm.commitTransaction();
    }

    /**
     * 获取本地城市历史记录
     *
     * @return
     */
    private List<HotCity> getHistoryCity() {
        // Returns at most the four most-used cities. When none are stored, four default cities are
        // used.
        RealmResults<HistoryCity> cityResults = realm.where(HistoryCity.class).findAll().sort("count", Sort.DESCENDING);
        List<HotCity> hotCities = new ArrayList<>();
        int size = cityResults.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (i < 4) {
                    HistoryCity historyCity = cityResults.get(i);
                    hotCities.add(new HotCity(historyCity.getName(), historyCity.getProvince(), historyCity.getCode()));
                }

            }
        } else {
            HotCity shanghai = new HotCity("上海市", "上海市", "0");
            HotCity beijing = new HotCity("北京市", "北京市", "0");
            HotCity guangzhou = new HotCity("广州市", "广州市", "0");
            HotCity shenzhen = new HotCity("深圳市", "深圳市", "0");
            hotCities.add(shanghai);
            hotCities.add(beijing);
            hotCities.add(guangzhou);
            hotCities.add(shenzhen);
        }
        return hotCities;
    }

    /**
     * 通知取消回调
     */
    private void callBack() {
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Drops results that arrive after the search box was cleared.
        if (keyWord.length() > 0) {
            poiItems.clear();
            poiItems.addAll(result.getPois());
            adapter.notifyDataSetChanged();
            llSearching.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    protected void doSearchQuery(String keyWord) {
        InputtipsQuery query;
        // Hong Kong and Macau are sent as their full region names. setCityLimit(true) restricts
        // tips to the given city, and results come back asynchronously in onGetInputtips.
        if (city.equals("香港")) {
            query = new InputtipsQuery(keyWord, "香港特别行政区");
        } else if (city.equals("澳门")) {
            query = new InputtipsQuery(keyWord, "澳门特别行政区");
        } else {
            query = new InputtipsQuery(keyWord, city);
        }
        query.setCityLimit(true);
        Inputtips inputTips = new Inputtips(getContext(), query);// 初始化Inputtips
        inputTips.setInputtipsListener(this);// 设置输入提示的监听
        inputTips.requestInputtipsAsyn();// 发送输入提示请求

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (etWhere != null) {
            // Clearing the text here fires the TextWatcher, which puts the history back into the
            // list before the dialog goes.
            etWhere.setText("");
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Only result code 1000 with text still in the box replaces the list; other codes leave
        // the list and spinner as they are.
        if (rCode == 1000 && etWhere.getText().length() > 0) {
            poiItems.clear();
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                // The snippet is district plus address. Tips lacking a point or address are
                // dropped, so every listed tip takes the click handler's selectable-place branch.
                PoiItem item = new PoiItem(tip.getPoiID(), tip.getPoint(),
                        tip.getName(), tip.getDistrict() + tip.getAddress());
                if (tip.getPoint() != null && !com.dorlaria.ydx.passenger.beta.util.TextUtils.isEmpty(tip.getAddress())) {
                    poiItems.add(item);
                }

            }
            adapter.notifyDataSetChanged();
            llSearching.setVisibility(View.GONE);
        }

    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_go_where;
    }

    public interface CancelListener {
        void cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so addresses saved on the address setup screen appear at once.
        loadHomeAndCompanyInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in initData. The isClosed check stops a second close.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public void setIsYgt(int isYgt) {
        this.isYgt = isYgt;
    }
}
