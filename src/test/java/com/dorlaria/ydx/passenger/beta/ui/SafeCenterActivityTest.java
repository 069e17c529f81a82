/*
 * Logs in a new user, opens the safety center from the user center, and takes the emergency
 * contact list from empty to full and back. An invalid number is rejected with a toast and keeps
 * the add screen open. Five valid contacts are then added one by one, and the list count is
 * checked after each return. A sixth add is refused with a limit toast. A long press on the first
 * row plus a confirm deletes it, leaving four contacts with the second one on top.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** The safety center's emergency contacts. */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    @Test
    public void addsUpToFiveContactsAndDeletesOneByLongPress() throws Exception {
        AppRun.launch();
        NewMainActivity home = AppRun.waitFor(NewMainActivity.class, 5000);
        Backend.state().addUser("13700137027", "abc123");
        AppRun.logIn(home, "13700137027", "abc123");
        AppRun.tap(home.findViewById(R.id.iv_user_center));
        AppRun.tap(home.findViewById(R.id.tv_safe));
        SafeCenterActivity safe = AppRun.waitFor(SafeCenterActivity.class, 2000);
        AppRun.settle(1000);
        RecyclerView list = safe.findViewById(R.id.rv_contants);
        assertEquals(0, list.getAdapter().getItemCount());

        AppRun.tap(safe.findViewById(R.id.tv_add));
        AddContentActivity add = AppRun.waitFor(AddContentActivity.class, 2000);
        ((EditText) add.findViewById(R.id.et_cell)).setText("1391234");
        AppRun.tap(add.findViewById(R.id.btn_save));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        for (int i = 0; i < 5; i++) {
            // The first pass reuses the add screen still open from the invalid attempt, and later
            // passes open a new one.
            if (i > 0) {
                AppRun.tap(safe.findViewById(R.id.tv_add));
                add = AppRun.waitFor(AddContentActivity.class, 2000);
            }
            ((EditText) add.findViewById(R.id.et_name)).setText("联系人" + i);
            ((EditText) add.findViewById(R.id.et_cell)).setText("1391234567" + i);
            AppRun.tap(add.findViewById(R.id.btn_save));
            assertTrue(add.isFinishing());
            AppRun.settle(500);
            // The count is compared only after going back to the safety center and settling, and
            // it must grow by exactly one per pass.
            AppRun.back(safe);
            AppRun.settle(1000);
            assertEquals(i + 1, list.getAdapter().getItemCount());
        }
        TextView cell = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cell);
        assertEquals("(13912345670)", cell.getText().toString());
        AppRun.tap(safe.findViewById(R.id.tv_add));
        assertEquals("抱歉！只能添加5个紧急联系人", ShadowToast.getTextOfLatestToast());

        // the row's own view, inside the swipe-menu layout that SwipeMenuRecyclerView wraps around it
        AppRun.touchable((View) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).getParent()).performLongClick();
        // Confirming the long-press dialog removes the contact, and the list is checked again only
        // after another back and settle.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify));
        AppRun.settle(1000);
        AppRun.back(safe);
        AppRun.settle(1000);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("联系人1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
