/*
 * Tests the wallet screen, MyPackageActivity, opened from the host MainActivity through
 * JuranPayTools.openWallet. openWallet builds the activity with a Robolectric ActivityController
 * kept in the controller field, so tests can later pause, stop, start and resume it. Tests edit
 * account() before or after opening the wallet to choose which panel it shows. Between stop and
 * start they send CPNotifyClient notifyClientRefresh through PluginManager to make the wallet
 * reload, and one test expires the loan sessions and expects the timeout dialog and toast.
 */
package com.evvenia.easyhomeplugin.ui;

import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.evvenia.easyhomeplugin.ui.openjuraninstallmentpayment.OpenJuRanInStallmentPaymentFirstActivity;
import com.evvenia.easyhomeplugin.ui.qrpay.QRPayActivity;
import com.evvenia.easyhomeplugin.ui.setup.SettingActivity;
import com.google.gson.JsonObject;
import com.melvitix.framework.manager.PluginManager;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends PluginTest {

    /**
     * Set by openWallet and read by the tests that cycle the wallet's lifecycle, so it is valid
     * only after openWallet has run in the same test.
     */
    private ActivityController<MyPackageActivity> controller;

    /** The Mine tab's wallet row, as MineFragment calls it. */
    private MyPackageActivity openWallet() {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "SQZT_JH", "AP201712180001", "FSLX_00", "Y");
        // The activity is built from the recorded start intent with a kept controller, rather than
        // followed, so later steps can drive its lifecycle.
        controller = Robolectric.buildActivity(MyPackageActivity.class, waitForStart(MyPackageActivity.class)).setup();
        MyPackageActivity wallet = controller.get();
        // Waiting for the formatted capital amount 2,000.00 marks the wallet data as loaded before
        // any test inspects the screen.
        waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_capital_amount)).getText().toString().equals("2,000.00"));
        return wallet;
    }

    private static String shown(MyPackageActivity wallet, int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    /** The wallet row logs in and shows the account's panels. */
    @Test
    public void walletRowOpensTheWalletWithTheAccountsPanels() {
        MyPackageActivity wallet = openWallet();
        List<String> texts = texts(wallet.getWindow().getDecorView());
        // The failure message lists every text found on the screen, so a missing entry can be
        // spotted.
        assertTrue(texts.toString(), texts.containsAll(List.of("我的钱包", "138****0001", "30,000.00",
                "总额度：50,000.00", "有效期至：2027-06-30", "当期应还1200.00")));
        assertTrue(wallet.findViewById(R.id.ll_mypackage_end_sixth).isShown());
        // With this account the sixth end panel is shown and the first one is hidden.
        assertTrue(!wallet.findViewById(R.id.ll_mypackage_end_first).isShown());
    }

    /** The wallet leads to its screens, and reloads when a page reports a change. */
    @Test
    public void walletLeadsOnAndReloadsWhenTheStateChanged() {
        MyPackageActivity wallet = openWallet();
        tap(wallet, R.id.ll_qrpay);
        waitForStart(QRPayActivity.class);
        tap(wallet.getTitleBarView().getRightTitleTextView());
        waitForStart(SettingActivity.class);
        tap(wallet, R.id.ll_bankcard);
        assertTrue(waitForStart(WebActivity.class).getStringExtra("RouterData").contains("bankcard.html"));

        // a payment elsewhere; back on the wallet nothing reloads until a page tells of a change
        account().getAsJsonObject("loan").addProperty("amount", "2500.00");
        // A full pause, stop, start and resume cycle on its own still leaves 2,000.00 on screen.
        controller.pause().stop().start().resume();
        // The main looper is drained so that any reload queued by the lifecycle calls has already
        // run before the check.
        shadowOfLooperIdle();
        assertEquals("2,000.00", shown(wallet, R.id.tv_capital_amount));
        controller.pause().stop();
        // The notification is sent while the wallet is stopped, so the reload happens when the
        // wallet starts again and the amount becomes 2,500.00.
        PluginManager.getInstance().callHandler(wallet, "CPNotifyClient", "notifyClientRefresh", "", null);
        controller.start().resume();
        waitFor(() -> shown(wallet, R.id.tv_capital_amount).equals("2,500.00"));
    }

    /**
     * Runs every task queued on the main looper at this moment.
     */
    private static void shadowOfLooperIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The account information shows the member's data masked. */
    @Test
    public void accountInformationShowsTheMaskedMemberData() {
        MyPackageActivity wallet = openWallet();
        tap(wallet, R.id.rl_user_info);
        AccountInformationActivity info = follow(AccountInformationActivity.class);
        List<String> texts = texts(info.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.containsAll(List.of("账户信息", "6236681000000010001", "138****0001", "王小明",
                "1101**********0039")));
    }

    /** Rules: the panel follows the loan's state; QR pay needs a bound card. */
    @Test
    public void panelsAndGatesFollowTheAccount() {
        JsonObject loan = account().getAsJsonObject("loan");
        // SQZT_NULL, an empty creditStatus and isOpen SF_0 lead the wallet to its first end panel,
        // and an empty entitycard means the member has no bound card.
        loan.getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_NULL");
        loan.addProperty("creditStatus", "");
        loan.getAsJsonObject("secondInfo").addProperty("isOpen", "SF_0");
        account().addProperty("entitycard", "");
        MyPackageActivity wallet = openWallet();
        assertTrue(wallet.findViewById(R.id.ll_mypackage_end_first).isShown());
        tap(wallet, R.id.tv_open_juran_installment_payment);
        waitForStart(OpenJuRanInStallmentPaymentFirstActivity.class);
        tap(wallet, R.id.ll_qrpay);
        // Without a bound card, QR pay shows a dialog whose 去绑卡 button leads to BindCardActivity.
        tapDialog("去绑卡");
        waitForStart(BindCardActivity.class);

        // the credit account is made, not yet activated: the approved limit with its activation
        loan.addProperty("creditStatus", "YSJHZT_00");
        loan.addProperty("creditlimitnew", "20000.00");
        controller.pause().stop();
        // The same stop, notify and start sequence as in the reload test makes the wallet pick up
        // the new credit state.
        PluginManager.getInstance().callHandler(wallet, "CPNotifyClient", "notifyClientRefresh", "", null);
        controller.start().resume();
        // After the refresh the second end panel replaces the first and shows creditlimitnew
        // formatted with a grouping comma.
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_seccond).isShown());
        assertEquals("20,000.00", shown(wallet, R.id.tv_approved_quota));
        assertTrue(!wallet.findViewById(R.id.ll_mypackage_end_first).isShown());
    }

    /** Rules: a timed-out session tells the host 888888 and closes the plug-in's screens. */
    @Test
    public void timedOutSessionClosesThePlugin() {
        MyPackageActivity wallet = openWallet();
        loan().expireSessions();
        // onRefresh is called directly so the wallet makes a request with the expired session.
        wallet.onRefresh();
        waitFor(() -> dialogTexts().contains("会话已超时，请重新进入"));
        tapDialog("确定");
        // Confirming the dialog finishes the wallet and leaves the same message as a toast.
        assertTrue(wallet.isFinishing());
        waitFor(() -> "会话已超时，请重新进入".equals(ShadowToast.getTextOfLatestToast()));
    }
}
