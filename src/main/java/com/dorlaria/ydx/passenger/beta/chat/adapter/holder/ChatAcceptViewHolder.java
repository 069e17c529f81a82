/*
 * Builds and fills one left-side chat row. The constructor inflates the layout, finds each view
 * and installs click handlers that report the row's adapter position to the shared listener.
 * setData stores the message and switches which content views are visible, queuing the avatar and
 * picture loads on the adapter's handler. Every branch sets each content view's visibility
 * explicitly, because recycled holders keep whatever the previous message left.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter.holder;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.adapter.ChatAdapter;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.widget.BubbleImageView;
import com.dorlaria.ydx.passenger.beta.chat.widget.GifTextView;
import com.dorlaria.ydx.passenger.beta.util.GlideUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 司机发来的消息（左侧气泡）
 * A message shows one of: an image (imageUrl set), a voice clip (filepath set) or text.
 */
public class ChatAcceptViewHolder extends RecyclerView.ViewHolder {

    private TextView chatItemDate;
    private CircleImageView chatItemHeader;
    private BubbleImageView chatItemContentImage;
    private GifTextView chatItemContentText;
    private ImageView chatItemVoice;
    private LinearLayout chatItemLayoutContent;
    private TextView chatItemVoiceTime;

    /**
     * Shared with the adapter and all other holders; loads posted to it run after the bind call
     * returns, not during it.
     */
    private final Handler handler;
    private MessageInfo data;

    public ChatAcceptViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_accept, parent, false));
        this.handler = handler;
        chatItemDate = (TextView) itemView.findViewById(R.id.chat_item_date);
        chatItemHeader = (CircleImageView) itemView.findViewById(R.id.chat_item_header);
        chatItemContentImage = (BubbleImageView) itemView.findViewById(R.id.chat_item_content_image);
        chatItemContentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);
        chatItemVoice = (ImageView) itemView.findViewById(R.id.chat_item_voice);
        chatItemLayoutContent = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
        chatItemVoiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change is
        // pending; the listener receives that value unchanged.
        chatItemHeader.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onHeaderClick(getAdapterPosition());
            }
        });
        chatItemContentImage.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onImageClick(chatItemContentImage, getAdapterPosition());
            }
        });
        // A tap on the bubble counts as a voice tap only when the message has no image and a
        // non-empty filepath, which matches the voice branch of setData; taps on text bubbles are
        // ignored.
        chatItemLayoutContent.setOnClickListener(v -> {
            if (onItemClickListener != null && data != null && TextUtils.isEmpty(data.getImageUrl())
                    && !TextUtils.isEmpty(data.getFilepath())) {
                onItemClickListener.onVoiceClick(chatItemVoice, getAdapterPosition());
            }
        });
    }

    public void setData(MessageInfo data) {
        this.data = data;
        // Messages carry no time of their own.
        chatItemDate.setVisibility(View.GONE);
        // The avatar is requested for every message, through GlideUtils, before the content type
        // is checked.
        handler.post(() -> GlideUtils.loadImg(itemView.getContext(), data.getHeader(), chatItemHeader));

        // An image takes priority: a message with both imageUrl and filepath is shown as an image.
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            chatItemContentText.setVisibility(View.GONE);
            chatItemVoice.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentImage.setVisibility(View.VISIBLE);
            handler.post(() -> Glide.with(itemView.getContext()).load(data.getImageUrl()).into(chatItemContentImage));
        } else if (!TextUtils.isEmpty(data.getFilepath())) {
            chatItemContentText.setVisibility(View.GONE);
            chatItemContentImage.setVisibility(View.GONE);
            chatItemVoice.setVisibility(View.VISIBLE);
            // A zero or negative length hides the duration label rather than showing 0 seconds.
            if (data.getVoiceTime() > 0) {
                chatItemVoiceTime.setVisibility(View.VISIBLE);
                // voiceTime is treated as milliseconds and rounded to whole seconds: 2600 gives
                // 2.6, shown as 3", and 1499 gives 1.
                chatItemVoiceTime.setText(Math.round(data.getVoiceTime() / 1000f) + "\"");
            } else {
                chatItemVoiceTime.setVisibility(View.GONE);
            }
        } else {
            // Text is the fallback when both imageUrl and filepath are empty; a null content shows
            // as a blank bubble.
            chatItemContentImage.setVisibility(View.GONE);
            chatItemVoice.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.VISIBLE);
            chatItemContentText.setText(data.getContent());
        }
    }
}
