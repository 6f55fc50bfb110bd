/*
 * Tests the bridge through which the recharge page's script calls the plug-in's native handlers,
 * each named as plugin/action. rechargePage opens the wallet for member 10001 and loads the
 * recharge web page. page.call returns a handler's answer as a string, page.fire is used where no
 * answer is checked, and page.send lets a test choose the callbackId it later reads with
 * page.answer. The tests cover network, local-data, params, screen and dialog handlers, loss of
 * login, and the handling of unknown names, other origins and direct PluginManager calls.
 */
package com.melvitix.framework.plugins;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.evvenia.easyhomeplugin.Page;
import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.core.UserManager;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.ZhimaWebViewActivity;
import com.evvenia.easyhomeplugin.utils.AppConfig;
import com.melvitix.framework.callback.PluginCallBack;
import com.melvitix.framework.manager.PluginManager;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The light app's JS calls the plug-in's native actions through the bridge. */
public class JsPluginTest extends PluginTest {

    /** The wallet's recharge page, loaded. */
    private Page rechargePage() throws Exception {
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        // The wallet is waited on until its sixth end section shows, and only then is the recharge
        // button tapped.
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_sixth).isShown());
        tap(wallet, R.id.btn_recharge);
        Page page = new Page(follow(WebActivity.class));
        page.load();
        return page;
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void pageUsesTheNetworkDataAndParamsPlugins() throws Exception {
        Page page = rechargePage();
        // Params is itself a JSON string nested inside the request. The answered balance, 2100.00,
        // is 100.00 above 2000.00.
        JSONObject recharged = json(page.call("CPNetwork/RequestPostForString",
                new JSONObject().put("Url", "Recharge.do").put("Params", "{\"Amount\":\"100\"}")));
        assertEquals(200, recharged.getInt("status"));
        assertEquals("2100.00", recharged.getJSONObject("data").getString("Balance"));
        JSONObject details = json(page.call("CPNetwork/RequestGetForString", new JSONObject().put("Url", "TrsDetailQry.do")));
        assertEquals("充值", details.getJSONObject("data").getJSONArray("List").getJSONObject(0).getString("TransType"));
        // The flag is cleared first, so the assertion can only pass if notifyClientRefresh set it.
        AppConfig.refreshUIFlag = false;
        page.fire("CPNotifyClient/notifyClientRefresh", "");
        assertTrue(AppConfig.refreshUIFlag);

        JSONObject draft = new JSONObject().put("LoanType", "3000").put("FSLX", "FSLX_00").put("Data", "draft");
        assertEquals("true", page.call("CPLocalData/localSet", draft));
        assertEquals("draft", page.call("CPLocalData/localGet", draft));
        // JSONObject.put changes draft in place and returns it, so the later get and delete calls
        // are also sent with Data draft2.
        assertEquals("true", page.call("CPLocalData/localUpdate", draft.put("Data", "draft2")));
        assertEquals("draft2", page.call("CPLocalData/localGet", draft));
        assertEquals("true", page.call("CPLocalData/localDelete", draft));
        assertEquals("", page.call("CPLocalData/localGet", draft));

        JSONObject user = json(page.call("CPParams/getUserInfo", ""));
        assertEquals("王小明", user.getString("cifName"));
        // The user info as answered is sent back with a new accountNo. UserManager's user then
        // holds that account number.
        page.fire("CPModifyInfo/modifyInfo", user.put("accountNo", "6236681000000019999").toString());
        assertEquals("6236681000000019999", UserManager.getInstance().getUserBean().getAccountNo());
        assertEquals("", page.call("CPVxHelper/GetParams", ""));
        page.fire("CPLog/Debug", "充值页面已加载");
    }

    @Test
    public void pageUsesTheScreenAndDialogPlugins() throws Exception {
        Page page = rechargePage();
        WebActivity screen = page.activity;
        assertEquals("", page.call("CPUIRefresh/SetTitle", "充值中心"));
        assertEquals("充值中心", screen.getTitleBarView().getCenterTitleTextView().getText().toString());
        page.fire("CPUIRefresh/showRightText", "充值记录");
        tap(screen.getTitleBarView().getRightTitleTextView());
        // Tapping the right title does not answer a call; it sends a VXMoreTitle message to the
        // page.
        assertEquals("VXMoreTitle", page.lastMessage().getString("handlerName"));
        assertEquals("", page.call("CPUIRefresh/HideBackButton", ""));
        assertEquals(View.GONE, screen.getTitleBarView().getLeftImageView().getVisibility());

        assertEquals("", page.call("CPMask/ShowMask", ""));
        assertTrue(dialog().isShowing());
        assertEquals("", page.call("CPMask/HideMask", ""));
        assertFalse(dialog().isShowing());

        String asked = "cb_password";
        // send is used instead of call because the answer only comes once the password dialog is
        // filled in. That answer is the typed password itself.
        page.send(new JSONObject().put("handlerName", "CPPassword/showTrsPassword").put("data", "").put("callbackId", asked));
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.et_trade_pwd) != null);
        typePassword(dialog().findViewById(R.id.et_trade_pwd), "135790");
        tap(dialog().findViewById(R.id.btn_trade_pwd_confirm));
        assertEquals("135790", page.answer(asked));

        String dated = "cb_date";
        page.send(new JSONObject().put("handlerName", "CPWidget/DatePicker").put("data", "2024-03-01").put("callbackId", dated));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) dialog();
        // DatePickerDialog counts months from 0, so month 3 is April and the answer is 2024-04-15.
        picker.updateDate(2024, 3, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-04-15", page.answer(dated));

        page.fire("CPZhima/openWebView", "https://zhima.example/auth");
        assertEquals("https://zhima.example/auth", waitForStart(ZhimaWebViewActivity.class).getStringExtra("Url"));
        page.fire("CPJump/JumpZiptoZip", "sjj_TrsDetail");
        assertTrue(waitForStart(WebActivity.class).getStringExtra("RouterData").contains("detail.html"));

        // the page's login check: logged out, the host told 888888, the plug-in's screens closed
        AppConfig.myPackageCallBack = recorder();
        // AppConfig.myPackageCallBack has just been replaced by the test's recorder, so the code
        // the login check reports lands in results.
        page.fire("CPLogin/isLogin", "登录超时，请重新登录");
        tapDialog("确定");
        assertEquals("888888", results.get(0).get("errCode"));
        assertTrue(screen.isFinishing());
    }

    /** Rules: plug-ins are found by name; unknown names and actions do nothing. */
    @Test
    public void pluginsAreFoundByName() throws Exception {
        Page page = rechargePage();
        page.fire("CPNope/anything", "");
        page.fire("CPUIRefresh/NoSuchAction", "");
        page.fire("NoSlash", "");
        assertEquals("", page.call("CPUIRefresh/SetTitle", "仍可用"));
        // a page of another origin that a link opens in the view reaches no plug-in
        shadowOf(page.web).getWebViewClient().onPageStarted(page.web, "https://elsewhere.example/page.html", null);
        page.fire("CPUIRefresh/SetTitle", "别处");
        // Idling the main looper runs anything the ignored call might have posted before the title
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("仍可用", page.activity.getTitleBarView().getCenterTitleTextView().getText().toString());

        List<String> answers = new ArrayList<>();
        PluginCallBack callBack = new PluginCallBack() {
            @Override
            public void onField(String field) {
                answers.add("failed: " + field);
            }

            @Override
            public void onResult(String result) {
                answers.add(result);
            }
        };
        // Called on PluginManager directly, an unknown plug-in reports through onField with the
        // creation-failure text, while a known one answers through onResult. Reading answers by
        // index assumes both calls report before returning.
        PluginManager.getInstance().callHandler(page.activity, "CPNope", "anything", "", callBack);
        PluginManager.getInstance().callHandler(page.activity, "CPParams", "getUserInfo", "", callBack);
        assertEquals("failed: 插件对象创建失败，请确认插件路径配置正确！", answers.get(0));
        assertTrue(answers.get(1).contains("\"cifName\":\"王小明\""));
    }
}
