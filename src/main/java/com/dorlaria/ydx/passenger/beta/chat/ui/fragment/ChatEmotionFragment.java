package com.dorlaria.ydx.passenger.beta.chat.ui.fragment;

import com.dorlaria.ydx.passenger.beta.chat.base.BaseFragment;

/**
 * 聊天页的表情面板
 * ChatActivity only declares a field of this type; this app's chat shows no emotion panel.
 */
public class ChatEmotionFragment extends BaseFragment {
}
