/*
 * Drives the invoice screen the way a user would and checks what it hands back. The test starts
 * the activity directly and picks the type and the title through pick. It first tries to confirm
 * with only an email, which should fail on the missing company name, then fills the name and tax
 * number and confirms. The result must carry a serialized Receipt whose fields match the inputs,
 * and whose JSON form has receiptType 1.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.model.order.Receipt;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The invoice details screen: type, title and the details a company title needs, handed back as "invoiceinfo". */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

    @Test
    public void takesACompanyInvoiceOnceItsNameAndTaxNumberAreGiven() throws Exception {
        ReceiptActivity screen = (ReceiptActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class));
        View details = screen.findViewById(R.id.ll_no_receipt);
        // The details block stays hidden until an invoice type is picked, and choosing one must
        // make it visible.
        assertEquals(View.GONE, details.getVisibility());

        pick(screen, R.id.fl_invoice_type, 0);
        assertEquals("电子发票", BookRideTest.text(screen.getWindow().getDecorView(), R.id.tv_invoice_type));
        assertEquals("个人", BookRideTest.text(screen.getWindow().getDecorView(), R.id.tv_invoice_tt));
        assertEquals(View.VISIBLE, details.getVisibility());
        // Choice 1 of the title list selects the company title, which also switches the name
        // field's hint to the required company-name prompt.
        pick(screen, R.id.fl_invoice_tt, 1);
        assertEquals("单位", BookRideTest.text(screen.getWindow().getDecorView(), R.id.tv_invoice_tt));
        assertEquals("单位名称(必填)", ((EditText) screen.findViewById(R.id.et_name)).getHint().toString());

        ((EditText) screen.findViewById(R.id.et_email)).setText("fp@example.com");
        // Only the email is filled at this point, so confirming must stop at the missing company
        // name with a toast instead of finishing.
        AppRun.tap(screen.findViewById(R.id.tv_verify));
        assertEquals("请输入单位名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_name)).setText("示例科技有限公司");
        ((EditText) screen.findViewById(R.id.et_id_no)).setText("91440300MA5XXXXXX1");
        AppRun.tap(screen.findViewById(R.id.tv_verify));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The Receipt comes back as a Serializable extra, so it is cast and each getter is
        // compared with the value typed above.
        Receipt receipt = (Receipt) shadowOf(screen).getResultIntent().getSerializableExtra("invoiceinfo");
        assertEquals("电子发票", receipt.getType());
        assertEquals("单位", receipt.getTitle());
        assertEquals("示例科技有限公司", receipt.getName());
        assertEquals("91440300MA5XXXXXX1", receipt.getIdentityNo());
        assertEquals("fp@example.com", receipt.getEmail());
        // a company title is receipt type 1 in what goes to the backend
        assertEquals(1, new Gson().toJsonTree(receipt).getAsJsonObject().get("receiptType").getAsInt());
    }

    /** Taps a row, opens its choice list and taps choice i. */
    private static void pick(ReceiptActivity screen, int row, int i) throws Exception {
        // Taps the row and takes the most recent dialog, which assumes the tap has just opened it.
        // It then taps the view with id sv inside item i of that dialog's rv_content list.
        AppRun.tap(screen.findViewById(row));
        Dialog choices = ShadowDialog.getLatestDialog();
        AppRun.tap(AppRun.item(choices.findViewById(R.id.rv_content), i).findViewById(R.id.sv));
    }
}
