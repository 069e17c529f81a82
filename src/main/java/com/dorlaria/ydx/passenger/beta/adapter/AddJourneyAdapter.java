/*
 * Drives a draggable list of journey stops being edited. The first row shows a dispatch icon and
 * the last a destination icon; middle rows show their number plus a waiting-time field. Tapping
 * that field opens an InputInfoDialog prefilled with the stop's current waiting time, and the
 * submitted value is written back onto the JourneyInfo before the whole list is redrawn. Delete
 * and row taps go to the adapter's child click listener.
 */
package com.dorlaria.ydx.passenger.beta.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.dialog.InputInfoDialog;
import com.dorlaria.ydx.passenger.beta.model.order.JourneyInfo;

import java.util.List;

/**
 * 添加行程Adapter
 */
public class AddJourneyAdapter extends BaseItemDraggableAdapter<JourneyInfo, BaseViewHolder> {

    private Context context;
    /**
     * Used to show the waiting-time dialog.
     */
    private FragmentManager fragmentManager;
    private WaitingTimeListener waitingTimeListener;

    public AddJourneyAdapter(FragmentManager supportFragmentManager, Context context, @Nullable List<JourneyInfo> data) {
        super(R.layout.item_modify_journey, data);
        this.context = context;
        fragmentManager = supportFragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JourneyInfo item) {
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.ll_journey);
        helper.setText(R.id.tv_address, item.getName());
        int pos = helper.getAdapterPosition();
        // The waiting-time field is hidden first and shown again only for middle rows, so recycled
        // views at either end never keep it.
        helper.setVisible(R.id.ll_waiting_time, false);
        if (pos == 0) {
            setStatus(helper, R.mipmap.dispatchicon);
        } else if (pos == mData.size() - 1) {
            setStatus(helper, R.mipmap.destinationicon);

        } else {
            helper.setText(R.id.tv_pos, pos + "");
            helper.setVisible(R.id.ll_waiting_time, true);
            //设置行驶时的行程等待时间
            if (item.getWaitingTime() != 0) {
                helper.setText(R.id.tv_waiting_time, item.getWaitingTime()+"分钟");
            } else {
                helper.setText(R.id.tv_waiting_time, "");
            }
        }
        LinearLayout ll_waiting_time = helper.getView(R.id.ll_waiting_time);
        // The listener is replaced on every bind and captures this row's item, so the dialog
        // always edits the item currently bound.
        ll_waiting_time.setOnClickListener((v)->{
            InputInfoDialog inputInfoDialog = new InputInfoDialog();
            inputInfoDialog.setTitleAndListener(item.getWaitingTime(),"途径点停留时间/分钟", new InputInfoDialog.SubmitListener() {

                @Override
                public void submit(int hour) {
                    //通知任务已经设置成功，重新刷新列表
                    item.setWaitingTime(hour);
                    // Redrawing all rows shows the new value; submitting 10, for example, shows
                    // "10分钟" on that stop.
                    notifyDataSetChanged();
                }
            });
            inputInfoDialog.show(fragmentManager,null);
        });

    }



    /**
     * Swaps the position text for the given icon by placing an image span over a one-character
     * string. It also hides the waiting-time field, because both end rows use it.
     */
    public void setStatus(BaseViewHolder helper, @DrawableRes int resId) {
        ImageSpan imgSpan = new ImageSpan(context, resId);
        SpannableString spanString = new SpannableString("0");
        spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_pos, spanString);
        helper.setVisible(R.id.ll_waiting_time, false);
    }

    public interface WaitingTimeListener {
        void waitingTime(int hour);
    }

    public void setWaitingTimeListener(WaitingTimeListener waitingTimeListener) {
        this.waitingTimeListener = waitingTimeListener;
    }


}
