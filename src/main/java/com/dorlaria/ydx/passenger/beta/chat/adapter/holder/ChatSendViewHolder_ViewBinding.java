/*
 * Wires the views of a sent-message chat row into a ChatSendViewHolder and later releases them.
 * The constructor finds each view by id inside the source view and stores it, cast to its widget
 * type, in a holder field. unbind then nulls those same fields and may succeed only once per
 * binding.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.widget.BubbleImageView;
import com.dorlaria.ydx.passenger.beta.chat.widget.GifTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSendViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null to mark the binding as cleared.
   */
  private ChatSendViewHolder target;

  /**
   * Source is the row's root view, searched for every id below.
   */
  @UiThread
  public ChatSendViewHolder_ViewBinding(ChatSendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class, so a layout missing any of these ten views cannot be bound.
    target.chatItemDate = Utils.findRequiredViewAsType(source, R.id.chat_item_date, "field 'chatItemDate'", TextView.class);
    target.chatItemHeader = Utils.findRequiredViewAsType(source, R.id.chat_item_header, "field 'chatItemHeader'", CircleImageView.class);
    target.chatItemContentImage = Utils.findRequiredViewAsType(source, R.id.chat_item_content_image, "field 'chatItemContentImage'", BubbleImageView.class);
    target.chatItemContentText = Utils.findRequiredViewAsType(source, R.id.chat_item_content_text, "field 'chatItemContentText'", GifTextView.class);
    target.chatItemVoice = Utils.findRequiredViewAsType(source, R.id.chat_item_voice, "field 'chatItemVoice'", ImageView.class);
    target.chatItemLayoutContent = Utils.findRequiredViewAsType(source, R.id.chat_item_layout_content, "field 'chatItemLayoutContent'", LinearLayout.class);
    target.chatItemLayout = Utils.findRequiredViewAsType(source, R.id.chat_item_layout, "field 'chatItemLayout'", RelativeLayout.class);
    target.chatItemVoiceTime = Utils.findRequiredViewAsType(source, R.id.chat_item_voice_time, "field 'chatItemVoiceTime'", TextView.class);
    target.chatItemFail = Utils.findRequiredViewAsType(source, R.id.chat_item_fail, "field 'chatItemFail'", ImageView.class);
    target.chatItemProgress = Utils.findRequiredViewAsType(source, R.id.chat_item_progress, "field 'chatItemProgress'", ProgressBar.class);
  }

  /**
   * Overrides must call this method.
   */
  @CallSuper
  @Override
  public void unbind() {
    ChatSendViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so the holder keeps no reference to the row's
    // views.
    target.chatItemDate = null;
    target.chatItemHeader = null;
    target.chatItemContentImage = null;
    target.chatItemContentText = null;
    target.chatItemVoice = null;
    target.chatItemLayoutContent = null;
    target.chatItemLayout = null;
    target.chatItemVoiceTime = null;
    target.chatItemFail = null;
    target.chatItemProgress = null;
  }
}
