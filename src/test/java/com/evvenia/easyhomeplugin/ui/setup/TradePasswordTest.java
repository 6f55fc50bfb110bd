/*
 * Tests the trade-password screens reached from the wallet's settings. It covers changing the
 * password with the old one, resetting it with name, ID number and card, and the bind-card prompt
 * when no card is bound. settings() opens the wallet for member 10001 and taps the title bar's
 * right text to reach SettingActivity. Each test then checks the stored password in the shared
 * account.
 */
package com.evvenia.easyhomeplugin.ui.setup;

import android.widget.EditText;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.modify.ModifyTradePasswordActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.modify.ModifyTradePasswordResultActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset.CheckUserInfoActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset.NewPasswordActivity;
import com.evvenia.easyhomeplugin.ui.setup.tradepassword.reset.ResultActivity;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TradePasswordTest extends PluginTest {

    /** The wallet's settings. */
    private SettingActivity settings() {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        tap(wallet.getTitleBarView().getRightTitleTextView());
        return follow(SettingActivity.class);
    }

    /** The trade password is changed with the old one; a wrong old one is refused. */
    @Test
    public void settingsChangeTheTradePassword() {
        SettingActivity settings = settings();
        tap(settings, R.id.ll_modify_trade_password);
        ModifyTradePasswordActivity modify = follow(ModifyTradePasswordActivity.class);
        // 111111 is not the stored 135790, so the change must be refused and the stored value left
        // as it was.
        typePassword(modify.findViewById(R.id.et_password), "111111");
        typePassword(modify.findViewById(R.id.et_new_password), "246810");
        typePassword(modify.findViewById(R.id.et_repassword), "246810");
        tap(modify, R.id.btn_confirm);
        waitFor(() -> dialogTexts().contains("原交易密码错误"));
        assertEquals("135790", account().get("tradePassword").getAsString());

        // After the dialog is closed, only the old password is retyped. The new and repeated
        // fields are not touched, so they are expected to still hold 246810.
        tapDialog("确定");
        typePassword(modify.findViewById(R.id.et_password), "135790");
        tap(modify, R.id.btn_confirm);
        ModifyTradePasswordResultActivity done = follow(ModifyTradePasswordResultActivity.class);
        assertEquals("交易密码修改成功", ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("246810", account().get("tradePassword").getAsString());
    }

    /** A forgotten trade password is reset with the holder's name, ID number and card. */
    @Test
    public void settingsResetTheTradePassword() {
        SettingActivity settings = settings();
        tap(settings, R.id.ll_reset_trade_password);
        CheckUserInfoActivity check = follow(CheckUserInfoActivity.class);
        ((EditText) check.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) check.findViewById(R.id.et_id_no)).setText("110105198503120039");
        ((EditText) check.findViewById(R.id.et_card_no)).setText("6222020200112233446");
        // Card 6222020200112233446 is refused as not matching the holder. The one ending in 5 is
        // then accepted and leads on to NewPasswordActivity.
        tap(check, R.id.btn_next);
        waitFor(() -> dialogTexts().contains("身份信息与绑定的银行卡不符"));
        ((EditText) check.findViewById(R.id.et_card_no)).setText("6222020200112233445");
        tap(check, R.id.btn_next);

        NewPasswordActivity newPassword = follow(NewPasswordActivity.class);
        typePassword(newPassword.findViewById(R.id.et_new_password), "975310");
        typePassword(newPassword.findViewById(R.id.et_repassword), "975310");
        tap(newPassword, R.id.btn_confirm);
        ResultActivity done = follow(ResultActivity.class);
        assertEquals("密码重置成功", ((TextView) done.findViewById(R.id.tv_result)).getText().toString());
        // Reset asks for no old password: the new 975310 simply replaces the stored value.
        assertEquals("975310", account().get("tradePassword").getAsString());
    }

    /** Rules: without a bound card the settings ask to bind one first. */
    @Test
    public void settingsNeedABoundCard() {
        // An empty entitycard counts as no bound card. The reset entry therefore shows the prompt,
        // and CheckUserInfoActivity never starts.
        account().addProperty("entitycard", "");
        SettingActivity settings = settings();
        tap(settings, R.id.ll_reset_trade_password);
        assertTrue(dialogTexts().contains("您尚未绑卡,是否去绑卡"));
        assertFalse(wasStarted(CheckUserInfoActivity.class));
    }
}
