/*
 * Offers the same two-wheel payment and collection picker, but it drops methods numbered 1 and 5
 * along with any that are unavailable. The method list loads asynchronously through AloneApiUtils.
 * Once it arrives, the stored choice from setDefaultPos is matched by name, or the first method is
 * chosen. If the list is empty, the stored choice is left unchanged. Changing either wheel runs
 * specialPaymentStatus, which may move the status wheel. On verify, the same SelectedPayment
 * object goes to the callback and the dialog closes.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseDialogFragment;
import com.dorlaria.ydx.passenger.beta.model.Payment;
import com.dorlaria.ydx.passenger.beta.model.SelectedPayment;
import com.dorlaria.ydx.passenger.beta.net.AloneApiUtils;
import com.dorlaria.ydx.passenger.beta.util.BaseReferenceUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式---不含编号为 1 和 5 的支付方式
 */

public class ChoicePaymentDialog2 extends BaseDialogFragment<SelectedPayment> {
    @BindView(R.id.wp_payment)
    WheelPicker wpPayment;
    @BindView(R.id.wp_payment_status)
    WheelPicker wpPaymentStatus;

    /**
     * Method names in wheel order; each index matches the same index in paymentTypes.
     */
    private List<String> payments;

    private AloneApiUtils aloneApiUtils;

    /**
     * Starts with an empty Payment so getPaymentBean is not null before the list loads, which lets
     * the status listener apply its rule from the start.
     */
    private SelectedPayment selectedPayment = new SelectedPayment(new Payment());
    private boolean isPay,isCharteredCreate;

    private List<Payment> paymentTypes = new ArrayList<>();

    @Override
    public void initData(View view) {
        wpPayment.setDebug(false);
        wpPaymentStatus.setDebug(false);

        initPayment();
        initPaymentStatus();
    }

    private void initPayment() {
        payments = new ArrayList<>();

        aloneApiUtils = new AloneApiUtils();
        aloneApiUtils.getPaymentType(BaseReferenceUtil.baseActivity(getActivity()));
        aloneApiUtils.setResultListener((model, tag) -> {
            // Keeps available entries whose method number is neither 5 nor 1, adding each name
            // together with its Payment so the lists stay aligned.
            Observable.fromIterable((List<Payment>) model.getData()).filter(payment -> payment.getAvailable() == 1).subscribe(payment -> {
                if (payment.getMethodNo() != 5 && payment.getMethodNo() != 1) {
                    payments.add(payment.getMethodName());
                    paymentTypes.add(payment);
                }
            });

            wpPayment.setData(payments);

            // When nothing is offered, the stored selection is left as it is, since position 0
            // does not exist.
            if (payments.isEmpty()) {
                // No method to preselect.
            } else if (selectedPayment == null || selectedPayment.getPayment() == null) {
                selectedPayment.setPayment(payments.get(0));
                selectedPayment.setPaymentBean(paymentTypes.get(0));
            } else {
                // The name is rewritten from the list, so if the stored name is no longer offered,
                // the name, bean and wheel all fall to position 0 together.
                int pos = findCurrentPos(selectedPayment.getPayment(), payments);
                wpPayment.setSelectedItemPosition(pos);
                selectedPayment.setPayment(payments.get(pos));
                selectedPayment.setPaymentBean(paymentTypes.get(pos));
            }
        });

        wpPayment.setOnItemSelectedListener((picker, data, position) -> {

            // Ignores wheel events that arrive before the list has loaded.
            if (paymentTypes.size() > 0) {
                selectedPayment.setPayment((String) data);
                selectedPayment.setPaymentBean(paymentTypes.get(position));

                specialPaymentStatus(paymentTypes.get(position).getMethodNo());
            }
        });
    }

    private void initPaymentStatus() {
        List<String> paymentStatus = new ArrayList<>();
        paymentStatus.add("未收款");
        paymentStatus.add("已收款");

        wpPaymentStatus.setData(paymentStatus);

        // With no stored status, not collected is used; otherwise the wheel moves to the stored
        // status.
        if (selectedPayment == null || selectedPayment.getPayStatus() == null) {
            selectedPayment.setPayStatus(paymentStatus.get(0));
        } else {
            wpPaymentStatus.setSelectedItemPosition(findCurrentPos(selectedPayment.getPayStatus(), paymentStatus));
        }

        wpPaymentStatus.setOnItemSelectedListener((picker, data, position) -> {
            selectedPayment.setPayStatus((String) data);

            // Re-applies the method's rule after a manual status change, so a forced status cannot
            // be changed by hand.
            if (selectedPayment.getPaymentBean() != null)
                specialPaymentStatus(selectedPayment.getPaymentBean().getMethodNo());
        });
    }

    /**
     * 付款方式特殊处理
     */
    private void specialPaymentStatus(int methodNo) {
        // Method 2 counts as collected only when isPay is set and is otherwise always not
        // collected; isCharteredCreate plays no part here. For example, method 2 with isPay false
        // moves to position 0, not collected. Methods 3 and 4 force not collected, any other
        // number changes nothing, and any exception is discarded.
        try {
            if (methodNo ==  1 || methodNo == 5 || (methodNo == 2 && isPay)) {
                wpPaymentStatus.setSelectedItemPosition(1);
                selectedPayment.setPayStatus("已收款");
            } else if (methodNo == 3 || methodNo == 4 || methodNo == 2) {
                wpPaymentStatus.setSelectedItemPosition(0);
                selectedPayment.setPayStatus("未收款");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_choice_payment;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                ChoicePaymentDialog2.this.dismiss();
                break;
            case R.id.tv_verify:
                // The callback gets the live object, not a copy.
                if (selectedCallBack != null && selectedPayment != null) {
                    selectedCallBack.selected(selectedPayment);
                }
                // Closes the dialog even when no callback is set.
                dismiss();
                break;
        }
    }

    /**
     * A null argument keeps the default that already holds an empty Payment.
     */
    public void setDefaultPos(SelectedPayment selectedPayment) {
        if (selectedPayment != null)
            this.selectedPayment = selectedPayment;
    }

    /**
     * 查找选中项在列表中的位置，找不到时返回 0
     */
    private int findCurrentPos(String payment, List<String> paymentTypes) {
        // Exact string match; a null list or a missing name gives 0.
        if (paymentTypes != null) {
            for (int i = 0; i < paymentTypes.size(); i++) {
                if (paymentTypes.get(i).equals(payment)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Decides whether method 2 forces the collected status.
     */
    public void setPay(boolean isPay) {
        this.isPay = isPay;
    }

    public void isCharteredCreateOrder(boolean isCharteredCreateOrder) {
        this.isCharteredCreate = isCharteredCreateOrder;
    }
}
