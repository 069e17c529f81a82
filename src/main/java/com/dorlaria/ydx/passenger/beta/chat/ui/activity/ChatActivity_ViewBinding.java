/*
 * Binds ChatActivity's view fields by looking up each id in a source view, and routes back-button
 * clicks to onViewClicked. unbind reverses this by nulling the fields and detaching the click
 * listener. Each lookup is a required one, so a missing id or a view of the wrong type fails while
 * binding rather than leaving a null field.
 */
package com.dorlaria.ydx.passenger.beta.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.dorlaria.ydx.passenger.beta.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View imgBackView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the source, so it only finds views after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivText = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'ivText'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    target.ivUsual = Utils.findRequiredViewAsType(source, R.id.iv_usual, "field 'ivUsual'", ImageView.class);
    // One lookup serves both the imgBack field and its click handler; the view is kept in
    // imgBackView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores further clicks until its pending re-enable runs on the main
    // thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvUsualMessage = Utils.findRequiredViewAsType(source, R.id.rv_usual_message, "field 'rvUsualMessage'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the activity after unbinding.
    this.target = null;

    target.chatList = null;
    target.ivVoice = null;
    target.ivText = null;
    target.editText = null;
    target.voiceText = null;
    target.ivNormal = null;
    target.ivUsual = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.rvUsualMessage = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
