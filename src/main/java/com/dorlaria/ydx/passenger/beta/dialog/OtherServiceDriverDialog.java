/*
 * Shows a list of services and the drivers for the selected one, and lets the user assign a
 * driver. A service tap or a pull-to-refresh asks the ILoadDrivers host to load drivers for
 * servicePlaceId. The host answers through setDriverData, which fills the driver list and opens
 * the guard for the next load. setServiceList fills the same list object the service adapter
 * reads, and onViewCreated redraws it. The host set through setiLoadDrivers handles loading,
 * calling a driver and closing; the assign button passes the adapter-selected driver to
 * selectedCallBack.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.OtherServiceDriverAdapter;
import com.dorlaria.ydx.passenger.beta.adapter.ServiceAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.Driver;
import com.dorlaria.ydx.passenger.beta.model.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * @Description 其他司机信息
 */

public class OtherServiceDriverDialog extends BaseDialogFragment<Driver> {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.rv_services)
  RecyclerView rvServices;
  @BindView(R.id.rv_service_drivers)
  RecyclerView rvServiceDrivers;
  @BindView(R.id.srl_drivers)
  SmartRefreshLayout smartRefreshLayout;
  /**
   * Guard for an in-flight driver load. It is cleared when a load is requested and set again only
   * in setDriverData, so refreshes are ignored until that call arrives, and a tap meanwhile makes
   * that call load the tapped service instead.
   */
  private ServiceAdapter serviceAdapter;
  private OtherServiceDriverAdapter otherServiceDriverAdapter;
  private List<Service> services = new ArrayList<>();
  private List<Driver> driverData = new ArrayList<>();
  private ILoadDrivers iLoadDrivers;
  private int servicePlaceId;
  private boolean loadDriverSuccess=true;
  /**
   * Set when a service is tapped while a load is still running. setDriverData then drops that
   * stale answer and loads the tapped service instead.
   */
  private boolean reloadPending;



  @Override
  public int getLayoutID() {
    return R.layout.other_service_driver;
  }

  @Override
  public void initData(View view) {
    tvTitle.setText("更多信息");
    serviceAdapter = new ServiceAdapter(getContext(), services);
    serviceAdapter.bindToRecyclerView(rvServices);
    serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes services directly because the adapter was built over this same
        // list.
        Service service=services.get(position);
        serviceAdapter.setSelectedPos(position);
        servicePlaceId=service.getId();
        // Example: tap A, then tap B while A is loading. When A's answer arrives, reloadPending is
        // set, so loadDriver(B's id) runs and A's drivers are never shown.
        if (iLoadDrivers!=null&&loadDriverSuccess){
            loadDriverSuccess=false;
            iLoadDrivers.loadDriver(servicePlaceId);
        } else if (iLoadDrivers!=null){
            reloadPending=true;
        }
      }
    });
    otherServiceDriverAdapter=new OtherServiceDriverAdapter(driverData);
    otherServiceDriverAdapter.bindToRecyclerView(rvServiceDrivers);
    // The empty layout is shown whenever driverData is empty, including before the first answer
    // arrives.
    otherServiceDriverAdapter.setEmptyView(R.layout.layout_view_status_empty);
    otherServiceDriverAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              if (iLoadDrivers!=null){
                  // driverData is the list the adapter was built over, so the position maps
                  // straight to a driver.
                  Driver driver=driverData.get(position);
                  iLoadDrivers.call(driver);
              }
      }
    });
    smartRefreshLayout.setEnableLoadmore(false);
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
          // A refresh during a running load is ignored; the spinner stops when that load's
          // setDriverData call reaches finishRefresh.
          if (iLoadDrivers!=null&&loadDriverSuccess){
              loadDriverSuccess=false;
              iLoadDrivers.loadDriver(servicePlaceId);
          }

      }
    });

  }

  @OnClick({R.id.img_back, R.id.btn_assgin})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        if (iLoadDrivers!=null){
            dismiss();
            iLoadDrivers.dismiss();
        }
        break;
      case R.id.btn_assgin:
        if (selectedCallBack != null) {
          Driver driver = null;
          // -1 means no driver row is selected, which leads to the toast.
          int pos = otherServiceDriverAdapter.getSelectedPos();
          if (pos != -1) {
            driver = driverData.get(pos);
          }
          if (driver != null) {
            selectedCallBack.selected(driver);
            dismiss();
          } else {
            ToastUtils.showShort("请选择司机！");
          }
        }
        break;
    }
  }

  /**
   * Copies into the existing list rather than replacing it, so the adapter keeps its reference;
   * serviceList must not be null. It defaults servicePlaceId to the first service, and an empty
   * list keeps the previous id.
   */
  public void setServiceList(List<Service> serviceList) {
    services.clear();
    services.addAll(serviceList);
    if (services!=null&&services.size()>0){
        servicePlaceId=services.get(0).getId();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Redraws services added by setServiceList before the view existed; serviceAdapter must
    // already exist here.
    serviceAdapter.notifyDataSetChanged();

  }

  public void setDriverData(TreeSet<Driver> serviceDrivers) {
    // The pending path returns without touching the list or the spinner and leaves
    // loadDriverSuccess false, so the follow-up answer takes the normal path.
    if (reloadPending&&iLoadDrivers!=null){
      reloadPending=false;
      iLoadDrivers.loadDriver(servicePlaceId);
      return;
    }
    driverData.clear();
    // Drivers are shown in the TreeSet's iteration order.
    driverData.addAll(serviceDrivers);
    otherServiceDriverAdapter.notifyDataSetChanged();
    otherServiceDriverAdapter.refresh();
    smartRefreshLayout.finishRefresh();
    loadDriverSuccess=true;
  }

  /**
   * Every loadDriver call must end in setDriverData, because only that call opens the guard again;
   * without it, later taps and refreshes cannot start a load.
   */
  public interface ILoadDrivers {
    void loadDriver(int servicePlaceId);
    void call(Driver driver);
    void dismiss();
  }

  public void setiLoadDrivers(ILoadDrivers iLoadDrivers) {
    this.iLoadDrivers = iLoadDrivers;
  }
}
