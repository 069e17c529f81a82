/*
 * Lets the user fill in invoice details and hands them back to the caller as a Receipt in the
 * activity result. A Receipt passed in under the "invoiceinfo" extra pre-fills the form when data
 * is initialised; two reusable choice dialogs set the invoice type and the title type, and each
 * selection changes which extra fields show and what hints the name and ID boxes carry. On verify,
 * settingInvoiceInfo validates the text on screen, builds a new Receipt and returns it with
 * RESULT_OK under the same "invoiceinfo" key, so the result can be passed back in next time.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dialog.SelectedInfoDialog;
import com.dorlaria.ydx.passenger.beta.model.order.Receipt;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

/**
 * 开发票时输入信息
 */
public class ReceiptActivity extends BaseActivity {

    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_tt)
    TextView tvInvoiceTt;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_no)
    EditText etIdNo;
    @BindView(R.id.et_cell)
    EditText etCell;
    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * Panel holding the invoice detail fields; hidden when the no-invoice type is chosen.
     */
    @BindView(R.id.ll_no_receipt)
    LinearLayout llNoReceipt;
    /**
     * tt1 and tt2 are shown for a company title and hidden for a personal one.
     */
    @BindView(R.id.tt1)
    TextView tt1;
    @BindView(R.id.tt2)
    TextView tt2;

    /**
     * Receipt read from the starting intent, later replaced by the one built on verify.
     */
    private Receipt receipt;
    /**
     * Each dialog is created on first use and reused, so its callback stays the same across
     * openings.
     */
    private SelectedInfoDialog invoiceTypeDialog;
    private SelectedInfoDialog invoiceTTDialog;

    @Override
    public Object newP() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        initInvoiceInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    /**
     * All four ids are dispatched by the switch below; any other id does nothing.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_verify, R.id.fl_invoice_type, R.id.fl_invoice_tt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_verify:
                settingInvoiceInfo();
                break;
            case R.id.fl_invoice_type:
                invoiceType();
                break;
            case R.id.fl_invoice_tt:
                invoiceTTinfo();
                break;
            default:
                break;
        }
    }

    /*
     * 回显发票信息
     */
    private void initInvoiceInfo() {
        // Without the extra nothing is filled and the layout's defaults stay.
        receipt = (Receipt) getIntent().getSerializableExtra("invoiceinfo");
        if (receipt != null) {
            String type = receipt.getType();
            TextUtils.setTextNotEmpty(tvInvoiceType, type);
            TextUtils.setTextNotEmpty(tvInvoiceTt, receipt.getTitle());
            TextUtils.setTextNotEmpty(etName, receipt.getName());
            TextUtils.setTextNotEmpty(etIdNo, receipt.getIdentityNo());
            TextUtils.setTextNotEmpty(etCell, receipt.getCell());
            TextUtils.setTextNotEmpty(etEmail, receipt.getEmail());
            // Only a real invoice type reveals the detail panel; for the no-invoice type the panel
            // keeps the visibility the layout gives it.
            if (!type.equals(getString(R.string.no_invoice))) {
                llNoReceipt.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 弹出发票类型选择
     */
    private void invoiceType() {
        if (invoiceTypeDialog == null) {
            // The callback compares the chosen code name with the no_invoice string: that choice
            // empties the title and hides the details, while any other type shows them and resets
            // the title to personal with personal hints, so switching type always restarts at a
            // personal title.
            invoiceTypeDialog = new SelectedInfoDialog.Builder()
                    .setTitle(getString(R.string.invoice_type))
                    .setSelectedCallBack(selected -> {
                        tvInvoiceType.setText(selected.getCodeName());
                        if (selected.getCodeName().equals(getString(R.string.no_invoice))) {
                            tvInvoiceTt.setText("");
                            llNoReceipt.setVisibility(View.GONE);
                        } else {
                            llNoReceipt.setVisibility(View.VISIBLE);
                            tvInvoiceTt.setText(getString(R.string.person));
                            etName.setHint(R.string.invoice_name_personal);
                            etIdNo.setHint(R.string.invoice_id_no_personal);
                            tt1.setVisibility(View.INVISIBLE);
                            tt2.setVisibility(View.INVISIBLE);
                        }
                    })
                    .build();
        }
        // Pre-selects the type shown now so the dialog opens on the current choice.
        invoiceTypeDialog.setSelectedInfo(tvInvoiceType.getText().toString());
        invoiceTypeDialog.show(getSupportFragmentManager(), null);
    }

    /*
     * 弹出发票抬头选择
     */
    private void invoiceTTinfo() {
        if (invoiceTTDialog == null) {
            invoiceTTDialog = new SelectedInfoDialog.Builder()
                    .setTitle(getString(R.string.invoice_tt))
                    .setSelectedCallBack(selected -> {
                        String codeName = selected.getCodeName();
                        // The title text is written only when an invoice is wanted, but hints and
                        // tt1/tt2 still change either way; a code name that is neither person nor
                        // company changes no hints.
                        if (!tvInvoiceType.getText().toString().trim().equals(getString(R.string.no_invoice)))
                            tvInvoiceTt.setText(codeName);
                        if (getString(R.string.person).equals(codeName)) {
                            etName.setHint(R.string.invoice_name_personal);
                            etIdNo.setHint(R.string.invoice_id_no_personal);
                            tt1.setVisibility(View.INVISIBLE);
                            tt2.setVisibility(View.INVISIBLE);
                        } else if (getString(R.string.company).equals(codeName)) {
                            tt1.setVisibility(View.VISIBLE);
                            tt2.setVisibility(View.VISIBLE);
                            etName.setHint("单位名称(必填)");
                            etIdNo.setHint("纳税人识别号(必填)");
                        }
                    })
                    .build();
        }
        // Opens on the title currently shown, which is empty after the no-invoice type was chosen.
        invoiceTTDialog.setSelectedInfo(tvInvoiceTt.getText().toString());
        invoiceTTDialog.show(getSupportFragmentManager(), null);
    }

    /*
     * 获取发票信息
     */
    private void settingInvoiceInfo() {
        String cell = etCell.getText().toString();
        String email = etEmail.getText().toString();
        String invoiceType = tvInvoiceType.getText().toString();
        String invoiceTt = tvInvoiceTt.getText().toString();
        String name = etName.getText().toString();
        String idNo = etIdNo.getText().toString();

        // All checks are skipped for the no-invoice type, so it can be confirmed with empty
        // fields.
        if (!getString(R.string.no_invoice).equals(invoiceType)) {
            // A company title needs both a name and a taxpayer number; a personal title needs
            // neither.
            if (getString(R.string.company).equals(invoiceTt)) {
                if(android.text.TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入单位名称！");
                    return;
                }
                if(android.text.TextUtils.isEmpty(idNo)) {
                    ToastUtils.showShort("请输入纳税人识别号！");
                    return;
                }
            }
            if(!RegexUtils.isMobileSimple(cell) && !RegexUtils.isEmail(email)) {
                ToastUtils.showShort("请输入手机号或邮箱！");
                return;
            }
        }
        receipt = new Receipt(invoiceType, invoiceTt, name, idNo, cell, email);
        // Receipt type becomes 1 for company and 0 for person; when the title matches neither, as
        // after the no-invoice type, it is not set here.
        if (getString(R.string.company).equals(invoiceTt)) {
            receipt.setReceiptType(1);
        } else if (getString(R.string.person).equals(invoiceTt)) {
            receipt.setReceiptType(0);
        }
        Intent intent = new Intent();
        intent.putExtra("invoiceinfo", receipt);
        setResult(RESULT_OK, intent);
        finish();
    }
}
