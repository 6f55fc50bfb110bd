/*
 * Drives the settings screen reached from a logged-in member's Mine tab, and the about pages under
 * it: the cache size and clearing it, the rows for account settings and about, logout, the
 * version, the web pages, and the service phone call. openSettings and open move between screens
 * by tapping a view and reading the intent that the screen started from its shadow; the next
 * screen is then built from that intent with Robolectric. main is kept so the logout test can
 * check which tab the main screen returns to.
 */
package com.talvario.mall.about;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.tools.login.SHLoginActivity;
import com.evrinex.talvario.shared.components.common.tools.personal.SHAccountSettingActivity;
import com.netease.nim.sdk.IMClient;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static com.talvario.mall.mine.MineTest.clickInDialog;
import static com.talvario.mall.mine.MineTest.tap;
import static com.talvario.mall.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /**
     * Set by openSettings; only logoutLeavesTheAppLoggedOut reads it afterwards.
     */
    private MainActivity main;

    /** The Mine tab of a logged-in member, then its settings button. */
    private SettingActivity openSettings() {
        main = MineTest.openMine("10001");
        tap(main, R.id.iv_setting);
        // The settings screen is built from the intent the button started, so any extras reach it
        // as they would on a device.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the row and returns the screen it started. */
    private static Intent open(android.app.Activity activity, int id) {
        tap(activity, id);
        // Returns null if the tap started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsClearTheCache() throws IOException {
        // Writes 3 × 1024 × 1024 = 3,145,728 zero bytes, enough for the size label to read in
        // megabytes, as the endsWith check expects.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity settings = openSettings();
        // The label is compared with getCacheSize rather than a fixed figure, because other cached
        // files can add to the 3 MB.
        assertEquals(com.evrinex.talvario.shared.components.common.uielements.commentview.utils.FileUtils.getCacheSize(),
                text(settings, R.id.tv_cache_size));
        assertTrue(text(settings, R.id.tv_cache_size).endsWith("MB"));

        // The tap only opens a confirmation dialog; nothing is deleted until its "清除缓存" button is
        // clicked.
        tap(settings, R.id.rl_personal_clear_cache);
        clickInDialog("清除缓存");
        // The file is gone as soon as the button is clicked, but the label and the toast update
        // later; idleFor lets one second of main-looper time pass first.
        assertFalse(cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The exact format after clearing is "0.0B", with no space.
        assertEquals("0.0B", text(settings, R.id.tv_cache_size));
        assertEquals("缓存已清完", ShadowToast.getTextOfLatestToast());

        // Nothing left to clear: it says so.
        tap(settings, R.id.rl_personal_clear_cache);
        clickInDialog("清除缓存");
        // With nothing left to clear, the toast is posted asynchronously, so the test polls for it
        // instead of reading it once.
        waitFor(() -> "暂无缓存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsOpenAccountSettingsAndAbout() {
        SettingActivity settings = openSettings();
        // Only the target class of each started intent is checked; the screens themselves are not
        // built.
        assertEquals(SHAccountSettingActivity.class.getName(), open(settings, R.id.rl_about_account_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(settings, R.id.rl_setting_about).getComponent().getClassName());
    }

    @Test
    public void logoutLeavesTheAppLoggedOut() {
        SettingActivity settings = openSettings();
        // IM is already logged in because openSettings goes through openMine.
        assertTrue(IMClient.isLogin());
        Intent next = open(settings, R.id.bt_consumer_exit);
        assertEquals(SHLoginActivity.class.getName(), next.getComponent().getClassName());
        // A single tap on the exit button must finish settings and log out of both the app account
        // and IM. The main screen must also be back on the home tab.
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.isLogin());
        assertFalse(IMClient.isLogin());
        assertEquals(R.id.rb_main_home, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void aboutShowsTheVersionAndItsRowsOpenTheirPages() {
        SettingActivity settings = openSettings();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, open(settings, R.id.rl_setting_about)).setup().get();
        // The version label must read "1.0.0".
        assertEquals("1.0.0", text(about, R.id.tv_version));

        Intent introduction = open(about, R.id.ll_about_designer_note);
        assertEquals(CopyrightActivity.class.getName(), introduction.getComponent().getClassName());
        assertFalse(introduction.getBooleanExtra("from_copyright", true));
        Intent copyright = open(about, R.id.ll_about_designer_copyright);
        assertTrue(copyright.getBooleanExtra("from_copyright", false));
        assertEquals(ContactUsActivity.class.getName(), open(about, R.id.ll_about_contact_us).getComponent().getClassName());
    }

    @Test
    public void copyrightAndIntroductionLoadTheirPages() {
        // Built without an intent, because the about screen needs nothing from the settings path.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The pages are loaded from the server whose address is held in the talvario.server
        // property.
        String server = System.getProperty("talvario.server");
        for (int row : new int[]{R.id.ll_about_designer_copyright, R.id.ll_about_designer_note}) {
            boolean isCopyright = row == R.id.ll_about_designer_copyright;
            CopyrightActivity page = Robolectric.buildActivity(CopyrightActivity.class, open(about, row)).setup().get();
            WebView web = page.findViewById(R.id.web_view_version_introduced);
            // The loaded URL is the server address plus a fixed path for each row; the title
            // differs too, while the version is the same on both pages.
            assertEquals(server + (isCopyright ? "/static/pages/app/about/legal/legelAndroid.html"
                    : "/static/pages/app/about/AboutUs/About.html"), shadowOf(web).getLastLoadedUrl());
            assertEquals(isCopyright ? "知识产权" : "平台介绍", text(page, R.id.tv_common_title));
            assertEquals("1.0.0", text(page, R.id.tv_introduced_version));
        }
    }

    @Test
    public void contactUsCallsTheServiceNumberWhenPermitted() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, open(about, R.id.ll_about_contact_us)).setup().get();
        tap(contact, R.id.ll_about_designer_contact);
        // Confirming with "呼叫" while CALL_PHONE is not granted requests the permission instead of
        // calling; Robolectric records that request as a started REQUEST_PERMISSIONS intent.
        clickInDialog("呼叫");
        // Not permitted yet: no call, the user is asked for the permission.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(contact).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted, the same tap and confirmation start ACTION_CALL with the
        // service number as a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(contact, R.id.ll_about_designer_contact);
        clickInDialog("呼叫");
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());

        // Cancel calls nobody.
        tap(contact, R.id.ll_about_designer_contact);
        // Choosing "取消" must start nothing, so the next started intent is null.
        clickInDialog("取消");
        assertNull(shadowOf(contact).getNextStartedActivity());
    }
}
