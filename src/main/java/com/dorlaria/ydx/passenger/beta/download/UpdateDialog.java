/*
 * Full-screen update prompt with confirm and cancel buttons. Confirm runs the DownloadListener set
 * by its creator and then dismisses the dialog, while cancel only dismisses it. The Back key,
 * outside touches and cancel are all disabled, so one of the two buttons is the only way to close
 * it.
 */
package com.dorlaria.ydx.passenger.beta.download;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
    //取消
    private TextView tvCancel;
    //确认
    private TextView tvVerify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the tv_cancel and tv_verify TextViews, and both send their
        // clicks to onClick.
        View view = inflater.inflate(R.layout.dialog_update, container, false);
         tvCancel=  (TextView) view.findViewById(R.id.tv_cancel);
         tvVerify = (TextView) view.findViewById(R.id.tv_verify);
        tvVerify.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must come before super, which puts the content view into the dialog;
        // calling it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // -1 is the value of MATCH_PARENT, so the window fills the screen on both axes.
        setWinSize(-1, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes Back, so the dialog cannot be closed that way.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.tv_cancel:
                dismiss();
                break;
            case   R.id.tv_verify:
                // With no listener set, confirm behaves like cancel.
                if (downloadListener!=null){
                    downloadListener.download();
                    dismiss();
                }else {
                    dismiss();
                }
                break;
        }
    }





    protected void setWinSize(int width, int height) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Replaces the default window background with a transparent one before sizing; nothing
            // happens if the dialog has no window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, height);
        }
    }


    public interface DownloadListener{
        //进行下载
        void  download();
    }

    private DownloadListener downloadListener;

    /**
     * May be called after show, as CheckUtils does; only the value held at the moment of the
     * confirm click matters.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
