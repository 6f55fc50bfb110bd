package com.evrinex.talvario.shared.components.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.BBSWebActivity;
import com.evrinex.talvario.shared.components.common.appglobal.EnvironmentConfig;
import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.jpush.utils.JPushUtils;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.about.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stubs.server.PushRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /**
     * Built on API_DOMAIN so the link inside MESSAGE and the URLs asserted on the web view and the
     * intent extra are exactly the same string.
     */
    private static final String PAGE = EnvironmentConfig.API_DOMAIN + "/static/pages/app/activity/spring.html";
    /**
     * The id 7 is the notification id the tests look up with notification(7), and content is the
     * text expected as the notification's content text.
     */
    private static final String MESSAGE = "{\"id\":7,\"content\":\"春季家装节开幕\",\"link\":\"" + PAGE + "\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the notification posted under that id through the shadow NotificationManager; it gives
     * null when none was posted, which the foreground test asserts.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * Needs an explicit intent: one without a component has a null getComponent() and would throw
     * here.
     */
    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void registrationReachesTheServerAndLogoutClearsTheMember() {
        // Runs the start-up work queued on the main looper first, so the registration ID is
        // already saved before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        String regId = JPushInterface.getRegistrationID(app);
        assertEquals("kept at start", regId, SPUtils.readString(JPushUtils.SP_REGISTRATION_ID));
        // Before any login the server holds no device, which shows that registration waits for a
        // member.
        assertTrue("no member to register yet", PushRoutes.devices().isEmpty());

        login("10001");
        JPushInterface.init(app);
        // The device object read next is fetched once, so the logout check below passes only if
        // the server changes that same object in place.
        waitFor(() -> PushRoutes.devices().containsKey(regId));
        JsonObject device = PushRoutes.devices().get(regId);
        assertEquals("10001", device.get("memberId").getAsString());
        assertEquals(DeviceUtils.getDeviceID(), device.get("uuid").getAsString());
        assertEquals("96", device.get("belongType").getAsString());
        assertEquals("1", device.get("deviceType").getAsString());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(com.talvario.mall.R.id.bt_consumer_exit).performClick();
        waitFor(() -> device.get("memberId").getAsString().isEmpty());
    }

    @Test
    public void messageInTheBackgroundShowsANotificationThatOpensThePage() {
        // setup() brings the main screen to resumed and pause() then moves it to the background,
        // the state in which a message must become a notification.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        JPushInterface.push(app, MESSAGE);
        // Handling of the push is posted to the main looper, so it is idled before the
        // notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notification(7);
        assertEquals("春季家装节开幕", shadowOf(notification).getContentText().toString());

        // The tap opens the main screen, then the page on top of it.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), className(tap[0]));
        Intent page = tap[1];
        assertEquals(BBSWebActivity.class.getName(), className(page));
        // The web screen is built from the saved intent itself, so the URL it loads is the one
        // that intent carries.
        BBSWebActivity web = Robolectric.buildActivity(BBSWebActivity.class, page).setup().get();
        assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void messageInTheForegroundOpensThePageAndAnOpenedNotificationOpensTheApp() {
        // Left resumed, so the main screen is in the foreground when the message comes.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Empties the queue of started activities, so the next started activity read below can
        // only come from the push.
        shadowOf(app).clearNextStartedActivities();
        JPushInterface.push(app, MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notification(7));
        // the main screen takes the message and opens its page
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BBSWebActivity.class.getName(), className(page));
        // The page URL travels in the "url" extra rather than in the intent's data.
        assertEquals(PAGE, page.getStringExtra("url"));
        assertNull(EventBus.getDefault().getStickyEvent(Competition.class));

        shadowOf(app).clearNextStartedActivities();
        // The call is made with the application context, not an activity, which is why the started
        // main screen must carry FLAG_ACTIVITY_NEW_TASK.
        JPushInterface.openNotification(app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(opened));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
