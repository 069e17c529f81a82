/*
 * Keeps chat messages in insertion order and maps each one to one of two holder classes by its
 * type. Every holder it creates receives the shared click listener and handler. add and addAll
 * only append and notify just the inserted range, so existing rows never change position.
 */
package com.dorlaria.ydx.passenger.beta.chat.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlaria.ydx.passenger.beta.chat.adapter.holder.ChatAcceptViewHolder;
import com.dorlaria.ydx.passenger.beta.chat.adapter.holder.ChatSendViewHolder;
import com.dorlaria.ydx.passenger.beta.chat.enity.MessageInfo;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表适配器
 * Type 1 messages are the driver's (left, ChatAcceptViewHolder); every other type is the user's
 * own (right, ChatSendViewHolder). Rows load their images through handler, so the screen can
 * drop that work while the list scrolls and rebind once it stops.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ACCEPT = 1;
    private static final int TYPE_SEND = 2;

    private final List<MessageInfo> mData = new ArrayList<>();
    /**
     * Read when each holder is created, so addItemClickListener must be called before rows are
     * laid out; holders created earlier keep a null listener for good.
     */
    private onItemClickListener onItemClickListener;
    public Handler handler = new Handler();

    public interface onItemClickListener {
        void onHeaderClick(int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);

        void onChatFail(MessageInfo message);
    }

    /**
     * Rows take their context from the list they are created in.
     */
    public ChatAdapter(ChatActivity activity) {
    }

    public void addItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void add(MessageInfo info) {
        mData.add(info);
        // The appended item's index is the new size minus one; for example, adding to 4 messages
        // notifies position 4.
        notifyItemInserted(mData.size() - 1);
    }

    public void addAll(List<MessageInfo> list) {
        // The old size is taken before adding, so the notified range starts at the first new row:
        // with 3 messages and 2 added, positions 3 and 4 are inserted.
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1, including 0 from a message whose type was never set, is shown as
        // a sent message.
        return mData.get(position).getType() == 1 ? TYPE_ACCEPT : TYPE_SEND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ACCEPT) {
            return new ChatAcceptViewHolder(parent, onItemClickListener, handler);
        }
        return new ChatSendViewHolder(parent, onItemClickListener, handler);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatAcceptViewHolder) {
            ((ChatAcceptViewHolder) holder).setData(mData.get(position));
        } else {
            ((ChatSendViewHolder) holder).setData(mData.get(position));
        }
    }
}
