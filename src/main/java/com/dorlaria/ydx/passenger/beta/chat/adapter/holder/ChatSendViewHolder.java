/*
 * Builds and fills one right-side row for the user's own messages. ButterKnife binds the annotated
 * views in the constructor, and click handlers forward taps together with the adapter position.
 * setData first picks the content views and then the send-state indicator. Avatar and picture
 * loads are queued on the shared handler, and every branch sets each view's visibility, so a
 * recycled row keeps nothing from its previous message.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter.holder;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * 自己发送的消息（右侧气泡）
 * A message shows one of: an image (imageUrl set), a voice clip (filepath set) or text. Send
 * states: 3 sending (spinner), 4 failed (tap the mark to resend), 5 sent.
 */
public class ChatSendViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields must not be private, because ButterKnife's generated binder assigns them.
     */
    @BindView(R.id.chat_item_date)
    TextView chatItemDate;
    @BindView(R.id.chat_item_header)
    CircleImageView chatItemHeader;
    @BindView(R.id.chat_item_content_image)
    BubbleImageView chatItemContentImage;
    @BindView(R.id.chat_item_content_text)
    GifTextView chatItemContentText;
    @BindView(R.id.chat_item_voice)
    ImageView chatItemVoice;
    @BindView(R.id.chat_item_layout_content)
    LinearLayout chatItemLayoutContent;
    @BindView(R.id.chat_item_layout)
    RelativeLayout chatItemLayout;
    @BindView(R.id.chat_item_voice_time)
    TextView chatItemVoiceTime;
    @BindView(R.id.chat_item_fail)
    ImageView chatItemFail;
    @BindView(R.id.chat_item_progress)
    ProgressBar chatItemProgress;

    private final ChatAdapter.onItemClickListener onItemClickListener;
    private final Handler handler;
    private MessageInfo data;

    public ChatSendViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send, parent, false));
        // Binding must happen before the listeners below are installed, because they dereference
        // these fields.
        ButterKnife.bind(this, itemView);
        this.onItemClickListener = onItemClickListener;
        this.handler = handler;

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change is
        // pending; the listener receives that value as is.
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
        // Uses the same voice condition as the second branch of setData: no image and a non-empty
        // filepath.
        chatItemLayoutContent.setOnClickListener(v -> {
            if (onItemClickListener != null && data != null && TextUtils.isEmpty(data.getImageUrl())
                    && !TextUtils.isEmpty(data.getFilepath())) {
                onItemClickListener.onVoiceClick(chatItemVoice, getAdapterPosition());
            }
        });
        // setData shows the failure mark only for state 4; the listener receives the message
        // object rather than its position.
        chatItemFail.setOnClickListener(v -> {
            if (onItemClickListener != null && data != null) {
                onItemClickListener.onChatFail(data);
            }
        });
    }

    public void setData(MessageInfo data) {
        this.data = data;
        // Messages carry no time of their own.
        chatItemDate.setVisibility(View.GONE);
        // The avatar is requested for every message, before the content type is checked.
        handler.post(() -> GlideUtils.loadImg(itemView.getContext(), data.getHeader(), chatItemHeader));

        // An image wins when a message has both an image URL and a voice path.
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
            if (data.getVoiceTime() > 0) {
                chatItemVoiceTime.setVisibility(View.VISIBLE);
                // For example, voiceTime 1499 gives 1.499 and rounds to 1, while 1500 gives 1.5
                // and rounds to 2.
                chatItemVoiceTime.setText(Math.round(data.getVoiceTime() / 1000f) + "\"");
            } else {
                chatItemVoiceTime.setVisibility(View.GONE);
            }
        } else {
            // Text is the fallback when neither imageUrl nor filepath is set.
            chatItemContentImage.setVisibility(View.GONE);
            chatItemVoice.setVisibility(View.GONE);
            chatItemVoiceTime.setVisibility(View.GONE);
            chatItemContentText.setVisibility(View.VISIBLE);
            chatItemContentText.setText(data.getContent());
        }

        // Runs after the content branch on every bind, so the spinner and the failure mark are
        // reset each time.
        switch (data.getSendState()) {
            case 3:
                chatItemProgress.setVisibility(View.VISIBLE);
                chatItemFail.setVisibility(View.GONE);
                break;
            case 4:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.VISIBLE);
                break;
            // State 5, the unset value 0 and any unknown state all hide both indicators.
            default:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.GONE);
                break;
        }
    }
}
