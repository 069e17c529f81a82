/*
 * Bottom-anchored share sheet that lays out a caller-supplied list of share targets in a
 * two-column grid and reports taps through OnClickShareDialogListener. The constructor copies the
 * list, then initView sizes the window, inflates the layout and wires the cancel text, and iniData
 * attaches the spacing, adapter and grid manager. Item taps send the tapped entry's name and
 * position, and the cancel text sends onClickCancle. The listener must be set with
 * setOnClickShareDialogListener before the user can tap, because the callbacks call it without a
 * null check.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.adapter.ShareAdapter;
import com.dorlaria.ydx.passenger.beta.model.ShareTypeBean;
import com.dorlaria.ydx.passenger.beta.other.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private TextView tv_share_cancle;
    private RecyclerView rl_recyclerView;

    private ShareAdapter mShareAdapter;

    private OnClickShareDialogListener onClickShareDialogListener;

    private List<ShareTypeBean> mList = new ArrayList<>();

    public ShareDialog(Context context, int themeResId, List<ShareTypeBean> list) {
        super(context, themeResId);
        // The context must be an Activity; any other Context fails this cast.
        this.mActivity = (Activity) context;
        // Copying means later changes to the caller's list are not seen by the adapter.
        mList.addAll(list);
        initView();
    }

    private void initView() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.sharedialog;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // LinearLayout and returns that wrapper, so rootView is the wrapper and findViewById
        // searches inside it.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_view, new LinearLayout(mActivity));
        tv_share_cancle = (TextView) rootView.findViewById(R.id.tv_share_cancle);
        rl_recyclerView = (RecyclerView) rootView.findViewById(R.id.rl_recyclerView);
        tv_share_cancle.setOnClickListener(this);
        setContentView(rootView);
        iniData();
    }

    private void iniData() {
        HashMap<String, Integer> map = new HashMap<>();
        // Spacing values that RecyclerViewSpacesItemDecoration reads under these two keys.
        map.put("left_decoration", 10);
        map.put("right_decoration", 10);
        rl_recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        mShareAdapter = new ShareAdapter(mList);
        mShareAdapter.bindToRecyclerView(rl_recyclerView);
        GridLayoutManager manager =   new GridLayoutManager(mActivity, 2);
        rl_recyclerView.setLayoutManager(manager);
        mShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
             // position indexes mList, the same copy the adapter was built from.
             onClickShareDialogListener.onItemNomalClick(mList.get(position).getName(), position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_cancle:
                onClickShareDialogListener.onClickCancle();
                break;
            // Only the cancel text registers this class as its listener here, so this branch runs
            // only if onClick is invoked for some other view.
            default:
                onClickShareDialogListener.outOfAlertDialog();
        }
    }

    public interface OnClickShareDialogListener {
        void outOfAlertDialog();

        void onClickCancle();

        void onItemClickCancle(int pos);

        void onItemNomalClick(String name, int pos);

    }

    public void setOnClickShareDialogListener(OnClickShareDialogListener listener) {
        this.onClickShareDialogListener = listener;
    }

    /**
     * Clears the held Activity, listener and root view references.
     */
    public void onDestory() {
        mActivity = null;
        onClickShareDialogListener = null;
        rootView = null;
    }

}
