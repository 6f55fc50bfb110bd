/*
 * Checks how H5JumpUtils and BBSWebActivity turn an operation type into a jump. A banner's
 * operation_type, or an operationtype in a page link, picks the screen to open and the extras it
 * receives. Banners are parsed from JSON with GsonUtil and started from MainActivity; page links
 * go through the WebViewClient's shouldOverrideUrlLoading. Started activities are read from the
 * application's queue, which is cleared after setup so each read sees only the jump just made.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.WebTest;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.coupons.activity.CouponsActivity;
import com.talvario.malllib.goodsinfo.ui.activity.GoodsInfoActivity;
import com.talvario.malllib.productlist.LiWuMarketActivity;
import com.talvario.malllib.productlist.ProductListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5JumpTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds a banner of the given operation type, with extend as its raw extend_dic JSON, starts
     * it, and returns the activity it opened, or null if it opened none.
     */
    private Intent banner(MainActivity main, String operation, String extend) {
        Banner banner = GsonUtil.jsonToBean("{\"operation_type\":\"" + operation + "\",\"extend_dic\":" + extend + "}", Banner.class);
        H5JumpUtils.start(main, banner, 0, "");
        return started();
    }

    @Test
    public void bannersOpenTheScreenTheirOperationNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clearing the queue after setup means each started() call returns only the jump made by a
        // banner.
        shadowOf(app).clearNextStartedActivities();
        Intent goods = banner(main, "GOOD_DETAIL", "{\"resourceId\":\"S1001\"}");
        assertEquals(GoodsInfoActivity.class.getName(), goods.getComponent().getClassName());
        // The banner's resourceId reaches the goods screen as catalogEntryId, and MARKET_CATEGORY
        // passes categoryid on as categoryId in the same way.
        assertEquals("S1001", goods.getStringExtra("catalogEntryId"));
        Intent list = banner(main, "MARKET_CATEGORY", "{\"catalogid\":\"c1\",\"categoryid\":\"k2\",\"title\":\"沙发\"}");
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("k2", list.getStringExtra("categoryId"));
        assertEquals(LiWuMarketActivity.class.getName(), banner(main, "MARKET_HARDWARE", "{}").getComponent().getClassName());
        Intent bbs = banner(main, "H5_BBS", "{\"url\":\"" + WebTest.PAGE + "\"}");
        assertEquals(WebTest.PAGE, bbs.getStringExtra("url"));
        // An H5_BBS banner opens its url with the toolbar turned off.
        assertFalse(bbs.getBooleanExtra("has_toolbar", true));
        // tabs of the main screen: Mine asks for a login first, as a tap on it does
        RadioGroup tabs = main.findViewById(com.talvario.mall.R.id.rg_main_tab);
        // FITTING_ROOM checks its tab on the main screen and does not start an activity.
        banner(main, "FITTING_ROOM", "{}");
        assertEquals(com.talvario.mall.R.id.rb_main_fitting_room, tabs.getCheckedRadioButtonId());
        assertEquals(SHLoginActivity.class.getName(), banner(main, "MINE_HOME", "{}").getComponent().getClassName());
        // MINE_HOME starts only one login screen, so the queue is empty after it.
        assertNull("one login screen, as a tap opens one", started());
    }

    @Test
    public void pageLinksActOnTheirOperationType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BBSWebActivity.start(main, "春季家装节", true, WebTest.PAGE);
        BBSWebActivity web = Robolectric.buildActivity(BBSWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        WebViewClient page = shadowOf(view).getWebViewClient();
        shadowOf(app).clearNextStartedActivities();

        // A link of the form operationtype:TYPE=sku:ID carries the goods id after "sku:".
        page.shouldOverrideUrlLoading(view, "operationtype:GOOD_DETAIL=sku:S1001");
        assertEquals("S1001", started().getStringExtra("catalogEntryId"));
        page.shouldOverrideUrlLoading(view, WebTest.PAGE + "?operationtype=COUPONS");
        // COUPONS needs a member. Without one it opens the login screen; after login("10001") it
        // opens the coupons screen.
        assertEquals(SHLoginActivity.class.getName(), started().getComponent().getClassName());
        page.shouldOverrideUrlLoading(view, WebTest.PAGE + "?operationtype=GET_TOKEN");
        // GET_TOKEN answers the page through getStatus with the token, member type and member id,
        // all of them empty while logged out.
        assertEquals("javascript:getStatus('', '','')", shadowOf(view).getLastEvaluatedJavascript());

        login("10001");
        page.shouldOverrideUrlLoading(view, WebTest.PAGE + "?operationtype=COUPONS");
        assertEquals(CouponsActivity.class.getName(), started().getComponent().getClassName());
        page.shouldOverrideUrlLoading(view, WebTest.PAGE + "?operationtype=GET_TOKEN");
        assertEquals("javascript:getStatus('token-10001', 'member','10001')", shadowOf(view).getLastEvaluatedJavascript());

        // An address on the API domain with no operationtype is loaded into the same WebView.
        String about = EnvironmentConfig.API_DOMAIN + "/static/pages/app/about/AboutUs/About.html";
        page.shouldOverrideUrlLoading(view, about);
        assertEquals(about, shadowOf(view).getLastLoadedUrl());
        page.shouldOverrideUrlLoading(view, WebTest.PAGE + "?operationtype=BACK");
        assertTrue(web.isFinishing());
    }
}
