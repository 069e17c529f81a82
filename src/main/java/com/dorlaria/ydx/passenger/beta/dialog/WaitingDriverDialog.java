/*
 * Non-cancelable waiting dialog that counts elapsed time on screen and hands each outcome to a
 * subclass through reChoice, cancel or outTime. Every exit goes through dismiss, which also
 * disposes the timer.
 */
package com.dorlaria.ydx.passenger.beta.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public abstract class WaitingDriverDialog extends MDCustomDialog {
  private TextView tvTime;
  private final Disposable subscribe;

  public WaitingDriverDialog(Context context) {
    super(context, R.layout.dialog_waiting_driver);
    setCancelable(false);
    viewClickListener(R.id.tv_rechoice, new ClickListener() {
      @Override
      public void click() {
        reChoice();
        dismiss();
      }
    });
    viewClickListener(R.id.tv_cancel, new ClickListener() {
      @Override
      public void click() {
        cancel();
        dismiss();
      }
    });
    // Needed by the timer set up next, which emits 0 through 180 once per second (take of 181) and
    // handles each tick on the main thread.
    tvTime = (TextView) getView(R.id.tv_time);
    //开始计时
    subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
        .take(181)
        .map(new Function<Long, Long>() {
          @Override
          public Long apply(Long aLong) throws Exception {
            return aLong;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            // Below a minute only seconds are shown; from 60 on, minutes and seconds are shown, so
            // 125 becomes 2分5秒.
            if (aLong < 60) {
              tvTime.setText(aLong + "秒");
            } else {
              tvTime.setText(aLong / 60 + "分" + aLong % 60 + "秒");
            }
            // 180 is the last value the take of 181 lets through, so the timeout fires once, at
            // three minutes.
            if (180 == aLong) {
              outTime();
              dismiss();
            }
          }
        });
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Because dismiss also disposes, the timer stops on button exits as well as on timeout.
    if (subscribe != null) {
      subscribe.dispose();
    }
  }

  public abstract void reChoice();

  public abstract void cancel();

  public abstract void outTime();
}
