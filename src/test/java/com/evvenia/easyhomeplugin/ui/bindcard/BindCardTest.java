/*
 * Tests the bank-card binding form reached from the wallet for an account with an empty card and
 * an empty trade password. bindCard opens the form and waits until its private bankList field,
 * read by reflection, is filled. cardNumber types a number and moves the focus to the SMS field,
 * then waits for the CardBINQry.do lookup. The tests bind a card with an SMS code and a trade
 * password, check the bank limits table and the bank picker, and check that the form refuses an
 * unsupported bank, unequal passwords, an unticked agreement and a wrong SMS code while the
 * account stays unbound.
 */
package com.evvenia.easyhomeplugin.ui.bindcard;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.melvitix.powerenter.PEEditText;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindCardTest extends PluginTest {

    /** The wallet's bank-card entry for a member without a card. */
    private BindCardActivity bindCard() {
        account().addProperty("entitycard", "");
        account().addProperty("tradePassword", "");
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        tap(wallet, R.id.ll_bankcard);
        BindCardActivity form = follow(BindCardActivity.class);
        waitFor(() -> banksLoaded(form));
        return form;
    }

    /** The supported banks have arrived (the form checks each card's bank against them). */
    private static boolean banksLoaded(BindCardActivity form) {
        try {
            // A null bankList means the banks have not arrived yet, and a renamed field surfaces
            // as an AssertionError instead of an endless wait.
            java.lang.reflect.Field banks = BindCardActivity.class.getDeclaredField("bankList");
            banks.setAccessible(true);
            return banks.get(form) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String shown(BindCardActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The card number typed, then the focus moves on: the card's bank is looked up. */
    private void cardNumber(BindCardActivity form, String cardNo) {
        EditText card = form.findViewById(R.id.et_card_no);
        card.requestFocus();
        card.setText(cardNo);
        form.findViewById(R.id.et_sms).requestFocus();
        // The wait needs both a bank name on screen and a CardBINQry.do request carrying this very
        // number, so the name left by an earlier lookup cannot satisfy it when the number changes.
        waitFor(() -> !"".equals(shown(form, R.id.tv_bank_name)) && cardNo.equals(loan().lastRequest("CardBINQry.do").get("UserAcctNo")));
    }

    /** The card is checked, the SMS code and the trade password taken, and the card bound. */
    @Test
    public void bankCardEntryBindsTheCardWithATradePassword() {
        BindCardActivity form = bindCard();
        cardNumber(form, "6228480012345678901");
        waitFor(() -> "农业银行".equals(shown(form, R.id.tv_bank_name)));
        tap(form, R.id.btn_sms);
        // The SMS code stored for MOBILE under uibs004 is read from loan() once it exists and is
        // then typed in as the member would type it.
        waitFor(() -> loan().smsCode(MOBILE, "uibs004") != null);
        ((EditText) form.findViewById(R.id.et_sms)).setText(loan().smsCode(MOBILE, "uibs004"));
        typePassword(form.findViewById(R.id.et_password), "246810");
        typePassword(form.findViewById(R.id.et_repassword), "246810");

        // The first ClickableSpan in the protocol text is clicked directly to open the agreement
        // page.
        TextView protocol = form.findViewById(R.id.tv_protocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        WebActivity agreement = follow(WebActivity.class);
        assertEquals("file:///android_asset/daikou.html", shadowOf((android.webkit.WebView) webView(agreement)).getLastLoadedUrl());
        // The agreement is a local asset page, checked by both its URL and its title bar.
        assertEquals("居然金融代扣服务协议", agreement.getTitleBarView().getCenterTitleTextView().getText().toString());
        // The agreement box is ticked only after the agreement page has been opened and checked.
        tap(form, R.id.cb_protocol);

        tap(form, R.id.btn_next);
        BindCardResultActivity result = follow(BindCardResultActivity.class);
        assertEquals("绑定成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // A successful binding writes both the card number and the trade password back into
        // account().
        assertEquals("6228480012345678901", account().get("entitycard").getAsString());
        assertEquals("246810", account().get("tradePassword").getAsString());
    }

    /**
     * Takes the last child of web_container as the web view, so it depends on the web view being
     * the last child added.
     */
    private static android.view.View webView(WebActivity activity) {
        android.view.ViewGroup container = activity.findViewById(R.id.web_container);
        return container.getChildAt(container.getChildCount() - 1);
    }

    /** The bank limits table and the list of banks to pick from. */
    @Test
    public void bankLimitsAndBankListFromTheForm() {
        BindCardActivity form = bindCard();
        tap(form.getTitleBarView().getRightTitleTextView());
        BankQuotaActivity quota = follow(BankQuotaActivity.class);
        RecyclerView table = quota.findViewById(R.id.recyclerView);
        // The count includes one heading row, so 12 banks give 13 items.
        assertEquals("a heading and 12 banks", 13, table.getAdapter().getItemCount());

        tap(form, R.id.tv_bank_name);
        android.content.Intent pick = waitForStart(BankListActivity.class);
        BankListActivity banks = launch(BankListActivity.class, pick);
        RecyclerView list = banks.findViewById(R.id.rv_bank_list);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Measuring and laying out the list makes it create child views for texts and getChildAt
        // to read; the 480 by 2000 size is the room given for the 8 rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertTrue(texts(list).containsAll(List.of("工商银行", "(单笔限额:2千元,日累积限额:1万元)")));
        // Picks the fourth row, at index 3, whose bank, 建设银行, comes back in the result.
        tap(list.getChildAt(3).findViewById(R.id.ll_container));
        // The picker's result is handed back to the form by hand, and the form then shows the
        // chosen bank.
        shadowOf(form).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("建设银行", shown(form, R.id.tv_bank_name));
    }

    /** Rules: an unsupported bank, different passwords, the agreement and the SMS code. */
    @Test
    public void formRefusesWhatCannotBind() {
        BindCardActivity form = bindCard();
        cardNumber(form, "6230580000123456789");
        // A number whose bank is not among the supported banks shows this text in place of a bank
        // name.
        assertEquals("不支持该银行卡", shown(form, R.id.tv_bank_name));
        cardNumber(form, "6222020200112233445");
        ((EditText) form.findViewById(R.id.et_sms)).setText("123456");
        typePassword(form.findViewById(R.id.et_password), "246810");
        typePassword(form.findViewById(R.id.et_repassword), "246811");
        tap(form, R.id.btn_next);
        assertTrue(dialogTexts().contains("两次输入的密码不一致"));
        typePassword(form.findViewById(R.id.et_repassword), "246810");
        tap(form, R.id.btn_next);
        // The refusals come in order, each in a dialog: first the password mismatch, then the
        // agreement, and after both pass, the SMS code is refused.
        assertTrue(dialogTexts().contains("请阅读并同意协议"));
        tap(form, R.id.cb_protocol);
        tap(form, R.id.btn_next);
        waitFor(() -> dialogTexts().contains("短信验证码错误"));
        // After the refused code the account's entitycard is still empty.
        assertEquals("", account().get("entitycard").getAsString());
    }
}
