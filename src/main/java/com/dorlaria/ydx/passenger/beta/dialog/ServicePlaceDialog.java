/*
 * Shows a list of service places in a dialog and hands the tapped one back to the caller. initData
 * issues the request through AloneApiUtils, whose result listener feeds setServices. setServices
 * keeps only entries that are available and differ from the place BusinessLogicUtil currently
 * holds, and appends them to the services list the adapter was built over. A tap looks up that
 * same list by position, passes the entry to selectedCallBack and closes the dialog.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ServicePlaceAdapter;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.Service;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.BaseReferenceUtil;
import com.dorlaria.ydx.passenger.beta.util.BusinessLogicUtil;
import com.dorlaria.ydx.passenger.beta.view.LinearDividerLine;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ServicePlaceDialog extends BaseDialogFragment<Service> {
    @BindView(R.id.rv_service_place)
    RecyclerView rvServicePlace;
    /**
     * Starts empty; setServices only appends, so each result adds to whatever is already here.
     */
    private List<Service> services = new ArrayList<>();

    private ServicePlaceAdapter servicePlaceAdapter;
    private AloneApiUtils aloneApiUtils;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_service;
    }

    @Override
    public void initData(View view) {
        aloneApiUtils = new AloneApiUtils();
        aloneApiUtils.setResultListener(new AloneApiUtils.ResultListener() {
            @Override
            public void result(ResultModel model, String type) {
                // The cast assumes the response data is a list of Service; the type string passed
                // alongside is not consulted.
                setServices((List<Service>) model.getData());
            }
        });
        aloneApiUtils.getServicePlace(BaseReferenceUtil.baseActivity(getActivity()));
        // Built after the request is issued; setServices checks for a null adapter, so a result
        // that arrives first is still appended to services, the list given to the adapter here.
        servicePlaceAdapter = new ServicePlaceAdapter(services);
        servicePlaceAdapter.bindToRecyclerView(rvServicePlace);
        rvServicePlace.addItemDecoration(new LinearDividerLine(getContext(), false));
        servicePlaceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no callback set, taps do nothing and the dialog stays open.
                if (selectedCallBack != null) {
                    Service service = services.get(position);
                    selectedCallBack.selected(service);
                    dismiss();
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        this.dismiss();
    }

    private void setServices(List<Service> services) {
        Observable.fromIterable(services)
                .filter(new Predicate<Service>() {
                    @Override
                    public boolean test(Service service) throws Exception {
                        // Example: an entry with available 1 and an id different from the current
                        // place is kept; one with available 0, or with an id equal to the current
                        // place, is dropped.
                        return service.getAvailable() == 1 && service.getId() != BusinessLogicUtil.getServicePlaceId();
                    }
                })
                .subscribe(new Consumer<Service>() {
                    @Override
                    public void accept(Service service) throws Exception {
                        ServicePlaceDialog.this.services.add(service);
                    }
                });
        if (servicePlaceAdapter != null) {
            servicePlaceAdapter.notifyDataSetChanged();
        }
    }
}
