/*
 * Runs an H5 banner from the main screen through to the web screen under Robolectric, as member
 * 10001. It checks the loaded URL, the user agent and the login cookies, and fetches the page with
 * the app's OkHttp client to check its title. It then feeds a rules link to the web view client,
 * opens the web screen that link starts and calls that page's GoBackNative goBack through
 * reflection, which must finish the screen.
 */
package com.evrinex.talvario.shared.components.common;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.network.OkHttpUtils;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.H5JumpUtils;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {

    public static final String PAGE = EnvironmentConfig.API_DOMAIN + "/static/pages/app/activity/spring.html";

    @Test
    public void h5BannerOpensThePageWithTheLoginCookies() throws Exception {
        login("10001");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities started while the main screen was set up, so the next started activity
        // is the one the banner opens.
        shadowOf(app).clearNextStartedActivities();
        // A banner of operation type H5 whose extend_dic.url is the page, which the test expects
        // H5JumpUtils to open as a web screen.
        Banner banner = GsonUtil.jsonToBean("{\"operation_type\":\"H5\",\"extend_dic\":{\"url\":\"" + PAGE + "\"}}", Banner.class);
        H5JumpUtils.start(main, banner, 0, "");
        BBSWebActivity web = Robolectric.buildActivity(BBSWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
        assertEquals("juranTalvario-android-" + Build.MODEL + ";1.0.0", view.getSettings().getUserAgentString());
        String cookies = CookieManager.getInstance().getCookie(EnvironmentConfig.API_DOMAIN);
        // On failure the message is the whole cookie string.
        assertTrue(cookies, cookies.contains("has_login=true") && cookies.contains("token=token-10001")
                && cookies.contains("member_id=10001") && cookies.contains("sjjsource=android"));
        // try-with-resources closes the response once the body is read.
        try (Response page = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(PAGE).build()).execute()) {
            assertTrue(page.body().string().contains("<title>春季家装节</title>"));
        }

        // The page's rules link opens another web page, whose JS goes back (closes it).
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                PAGE + "?operationtype=H5&operationContent=/static/pages/app/activity/rules.html");
        // The link's operationContent path, put after the API domain, is expected as the url extra
        // of the new web screen.
        Intent rules = shadowOf(app).getNextStartedActivity();
        assertEquals(EnvironmentConfig.API_DOMAIN + "/static/pages/app/activity/rules.html", rules.getStringExtra("url"));
        BBSWebActivity rulesPage = Robolectric.buildActivity(BBSWebActivity.class, rules).setup().get();
        Object js = shadowOf((WebView) rulesPage.findViewById(R.id.webview)).getJavascriptInterface("GoBackNative");
        // getDeclaredMethod finds only methods declared on the interface object's own class;
        // setAccessible lets invoke run even if that method is not public.
        Method goBack = js.getClass().getDeclaredMethod("goBack");
        goBack.setAccessible(true);
        goBack.invoke(js);
        assertTrue(rulesPage.isFinishing());
    }
}
