/*
 * Robolectric tests for the invoice editor; before each test, member 10001 logs in and locate()
 * runs. They save a new company invoice and see its summary on the order, pick a saved invoice
 * from the history popup, and check that a company invoice needs its fields while a personal one
 * or none does not. Results are read from the editor's result intent (the extras invoiceID and
 * invoiceString) and from the invoices the server's shop data keeps.
 */
package com.talvario.malllib.invoice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talvario.malllib.R;
import com.talvario.malllib.ShopperTest;
import com.talvario.malllib.commitorder.CommitOrderTest;
import com.talvario.malllib.commitorder.activity.CommitOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class InvoiceTest extends ShopperTest {

    @Before
    public void member() {
        login("10001");
        locate();
    }

    /** The invoice screen opened from a host screen, with the history loaded. */
    private static EditInvoiceActivity open(InvoiceBean bean) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is the host, with request code 0 and no preset invoice when bean is
        // null.
        EditInvoiceActivity.start(host, 0, bean);
        EditInvoiceActivity invoice = next(host, EditInvoiceActivity.class);
        // Idling the main looper runs what the editor posted while starting before the test
        // touches it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return invoice;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void commit(Activity activity) {
        activity.findViewById(R.id.tv_invoice_commit).performClick();
        // The commit's posted work runs before the caller checks toasts or the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCompanyInvoiceIsSavedAndShownOnTheOrder() {
        // A pending order for member 10001 with one p1001-w item; the invoice row sits in the
        // first footer.
        CommitOrderActivity order = CommitOrderTest.open(pending("10001", "p1001-w", 1));
        CommitOrderTest.footer(order, 0).findViewById(R.id.rl_select_invoice).performClick();
        // The same request intent builds the editor and, further down, delivers its result back to
        // the order, so the order can match it to its request.
        Intent request = shadowOf(order).getNextStartedActivity();
        EditInvoiceActivity invoice = Robolectric.buildActivity(EditInvoiceActivity.class, request).setup().get();

        // A paper invoice made out to a company, with only the name and tax number filled; that is
        // enough for the editor to finish.
        invoice.findViewById(R.id.rb_invoice).performClick();
        invoice.findViewById(R.id.rb_invoice_company).performClick();
        type(invoice, R.id.spinner_ordinary_company_name, "北京望京科技有限公司");
        type(invoice, R.id.tv_ordinary_company_number, "91110105MA01ABCD1X");
        commit(invoice);
        waitFor(invoice::isFinishing);

        // The server stored the new invoice for the member, and the result carries its generated
        // id.
        JsonObject saved = shop().invoices.values().iterator().next();
        assertEquals("北京望京科技有限公司", saved.get("companyName").getAsString());
        assertEquals("10001", saved.get("memberId").getAsString());
        Intent result = shadowOf(invoice).getResultIntent();
        assertEquals(saved.get("invoiceId").getAsString(), result.getStringExtra("invoiceID"));
        shadowOf(order).receiveResult(request, shadowOf(invoice).getResultCode(), result);
        // The order footer shows the summary built from the returned result.
        assertEquals("纸质发票 — 单位 — 普票", text(CommitOrderTest.footer(order, 0).findViewById(R.id.tv_commit_invoice)));
    }

    @Test
    public void aSavedInvoiceIsOfferedAndReturnedAsItIs() {
        // A complete company invoice already saved as inv-1, so the history popup has a row to
        // offer.
        JsonObject saved = new JsonObject();
        saved.addProperty("invoiceId", "inv-1");
        saved.addProperty("memberId", "10001");
        saved.addProperty("type", 0);
        saved.addProperty("invoiceHeadType", 1);
        saved.addProperty("invoiceType", 2);
        for (String[] field : new String[][]{{"companyName", "上海徐汇装饰有限公司"}, {"taxpayerRegistrationNumber", "91310104MA1FL0XX2Y"},
                {"companyAddress", "上海市徐汇区漕溪北路88号"}, {"companyMobile", "021-54000099"}, {"companyBank", "招商银行徐汇支行"},
                {"companyBankNumbers", "6214830210000001"}}) {
            saved.addProperty(field[0], field[1]);
        }
        shop().invoices.put("inv-1", saved);
        EditInvoiceActivity invoice = open(null);

        invoice.findViewById(R.id.rb_invoice).performClick();
        invoice.findViewById(R.id.rb_invoice_company).performClick();
        invoice.findViewById(R.id.check_special_invoice).performClick();
        View name = invoice.findViewById(R.id.spinner_special_company_name);
        // The history popup opens when the name field gains focus, so focus is dropped and
        // requested again until the latest popup window is showing.
        waitFor(() -> {
            name.clearFocus();
            name.requestFocus();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = history.getContentView().findViewById(R.id.lv_history_invoice);
        // Row 0 is built straight from the adapter, not read from the laid-out list, and clicking
        // it fills the form.
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).contains("上海徐汇装饰有限公司"));
        row.performClick();
        assertEquals("招商银行徐汇支行", text(invoice.findViewById(R.id.tv_special_company_bank_name)));
        assertFalse("a picked invoice is locked until edited", invoice.findViewById(R.id.tv_special_company_bank_name).isEnabled());

        // Committing a picked invoice finishes at once, returns inv-1 with its summary, and saves
        // no second invoice.
        commit(invoice);
        assertTrue(invoice.isFinishing());
        assertEquals("inv-1", shadowOf(invoice).getResultIntent().getStringExtra("invoiceID"));
        assertEquals("纸质发票 — 单位 — 专票", shadowOf(invoice).getResultIntent().getStringExtra("invoiceString"));
        assertEquals(1, shop().invoices.size());
    }

    @Test
    public void aCompanyInvoiceNeedsItsFieldsAPersonalOneOrNoneDoNot() {
        EditInvoiceActivity invoice = open(null);
        invoice.findViewById(R.id.rb_invoice).performClick();
        invoice.findViewById(R.id.rb_invoice_company).performClick();
        invoice.findViewById(R.id.check_special_invoice).performClick();
        // Fields are checked one at a time: the missing name is reported first, then, once name
        // and number are typed, the missing address.
        commit(invoice);
        assertEquals(invoice.getString(R.string.string_invoice_company_name), toast());
        type(invoice, R.id.spinner_special_company_name, "上海徐汇装饰有限公司");
        type(invoice, R.id.tv_special_company_number, "91310104MA1FL0XX2Y");
        commit(invoice);
        assertEquals(invoice.getString(R.string.string_invoice_company_address), toast());
        // The address ends in a character outside the Basic Multilingual Plane (a surrogate pair),
        // which the address check rejects; nothing is saved and the editor stays open.
        type(invoice, R.id.tv_special_company_address, "上海市徐汇区漕溪北路88号\uD83D\uDE00");
        commit(invoice);
        assertEquals(invoice.getString(R.string.string_invoice_company_address_error), toast());
        assertFalse(invoice.isFinishing());
        assertTrue(shop().invoices.isEmpty());

        // A personal invoice needs no fields and returns the id "0"; an editor committed untouched
        // returns an empty id and the no-invoice text.
        invoice.findViewById(R.id.rb_invoice_personal).performClick();
        commit(invoice);
        assertEquals("0", shadowOf(invoice).getResultIntent().getStringExtra("invoiceID"));
        assertEquals("纸质发票 — 个人", shadowOf(invoice).getResultIntent().getStringExtra("invoiceString"));

        EditInvoiceActivity none = open(null);
        commit(none);
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("invoiceID"));
        assertEquals(none.getString(R.string.string_no_invoice), shadowOf(none).getResultIntent().getStringExtra("invoiceString"));
    }
}
