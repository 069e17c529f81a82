/*
 * Robolectric tests of the message center's two tabs, each a fragment holding a RecyclerView with
 * the id rv_orders. The first test logs in, opens the posts tab, loads a second page by dragging
 * the refresh view upward at the end of the list, and opens a post in AdvWebViewActivity. The
 * second registers a user, waits for its chat queue subscription, and has Backend.state() book an
 * order, accept it and send a driver message. It then checks that the conversations tab lists that
 * message, that a tap opens ChatActivity for the same order, and that a swipe-and-delete empties
 * both the list and the stored DiverMsg rows. withText is a depth-first view search used to find
 * the delete label.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.chat.enity.DiverMsg;
import com.dorlaria.ydx.passenger.beta.chat.ui.activity.ChatActivity;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.socket.DriverAcceptOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.State;

/** The message center's posts and conversations. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void pagesThePostsAndOpensOne() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        AppRun.logIn(home, "13800138000", "abc123");
        AppRun.tap(home.findViewById(R.id.img_message));
        MessageCenterActivity center = AppRun.waitFor(MessageCenterActivity.class, 2000);
        AppRun.settle(1500);
        // Fragment 0 is the posts tab; fragment 1, used in the other test, is the conversations
        // tab.
        View page = center.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView posts = page.findViewById(R.id.rv_orders);
        // The first page holds 10 posts; after scrolling to the last one, a 400-pixel upward drag
        // loads more, bringing the total to 12.
        assertEquals(10, posts.getAdapter().getItemCount());
        posts.scrollToPosition(9);
        AppRun.settle(200);
        AppRun.drag(page.findViewById(R.id.refresh), 0, -400);
        AppRun.settle(1500);
        assertEquals(12, posts.getAdapter().getItemCount());
        posts.scrollToPosition(0);
        AppRun.settle(200);
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("六一亲子出行", ((TextView) first.findViewById(R.id.tv_show)).getText().toString());
        AppRun.tap(first);
        AdvWebViewActivity web = AppRun.waitFor(AdvWebViewActivity.class, 1000);
        assertEquals("http://app.example/index.php?p=112", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void listsOpensAndDeletesConversationsWithDrivers() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        State backend = Backend.state();
        backend.addUser("13700137026", "abc123");
        AppRun.logIn(home, "13700137026", "abc123");
        AppRun.runServices();
        // Waits at most 50 × 100 ms = 5 s for the chat queue subscription, so the driver's message
        // is not sent before the app is listening for it.
        for (int t = 0; t < 50 && !backend.isSubscribed("13700137026", "/queue/chats-" + backend.userIdOf("13700137026")); t++) {
            AppRun.settle(100);
        }
        // The order is booked and accepted on the backend side, then the driver's message is sent
        // on it, with a settle after each step for the app to receive it.
        String orderNo = backend.book("13700137026", "深圳市民中心", "世界之窗", 0);
        backend.acceptOrder(orderNo);
        AppRun.settle(500);
        backend.driverSays(orderNo, "我到了");
        AppRun.settle(1500);
        AppRun.tap(home.findViewById(R.id.img_message));
        MessageCenterActivity center = AppRun.waitFor(MessageCenterActivity.class, 2000);
        AppRun.tap(center.findViewById(R.id.tv_dialogue));
        View page = center.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView talks = page.findViewById(R.id.rv_orders);
        assertEquals(1, talks.getAdapter().getItemCount());
        View row = talks.findViewHolderForAdapterPosition(0).itemView;
        TextView content = row.findViewById(R.id.tv_message_content);
        assertEquals("我到了", content.getText().toString());
        AppRun.tap((View) content.getParent());
        ChatActivity chat = AppRun.waitFor(ChatActivity.class, 1000);
        // The chat screen receives the accepted order as a serializable extra; its order number
        // ties the conversation to the ride booked above.
        assertEquals(orderNo, ((DriverAcceptOrder.Data) chat.getIntent().getSerializableExtra("DriverAcceptOrder")).getOrderNo());
        chat.finish();

        // A 300-pixel drag to the left opens the row's swipe action, which is then found by its
        // delete label and tapped through its parent view.
        AppRun.drag(row, -300, 0);
        AppRun.settle(500);
        AppRun.tap((View) withText(row, "删除").getParent());
        assertEquals(0, talks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_empty).getVisibility());
        // Deleting the conversation also removes the stored messages: no DiverMsg rows remain.
        assertTrue(DiverMsg.listAll(DiverMsg.class).isEmpty());
    }

    /** The text view under root that shows text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The instanceof check runs on every pass, so a leaf view ends the loop at once; the first
        // match in depth-first order is returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
