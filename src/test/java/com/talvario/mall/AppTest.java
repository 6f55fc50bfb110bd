package com.talvario.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.appglobal.MemberEntity;
import com.evrinex.talvario.shared.components.common.network.OkHttpUtils;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.OkHttpProxy;
import com.evvenia.easyhomeplugin.base.EvveNiaMyPackage;
import com.google.gson.JsonObject;
import com.melvitix.network.okhttp.core.OkHttpClientManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubs.server.MemberRoutes;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the app's tests: the server stand-in runs before any app class reads its address,
 * and the app starts from its manifest (MallApplication) for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.ensureStarted();
    }

    /**
     * Each test starts from the seed data, logged out, with no subscribers left on EventBus by
     * the activities of earlier tests (Robolectric keeps static fields between tests).
     */
    @Before
    public void resetState() throws ReflectiveOperationException {
        StandInServer.reset();
        BaseApplication.memberEntity = null;
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        // ButterKnife ignores clicks until a runnable it posts after each click has run; a test
        // that ended before it ran would leave the clicks of later tests ignored.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        // the loan plug-in's one instance keeps the loading dialog of a test that ended before hiding it
        Field plugIn = EvveNiaMyPackage.class.getDeclaredField("evveNiaMyPackage");
        plugIn.setAccessible(true);
        plugIn.set(null, null);
    }

    /**
     * Lets the calls a test left in flight answer within it: an answer that came later would run
     * on the main looper of the next test, before that test has its application.
     */
    @After
    public void finishCalls() {
        answerCalls();
    }

    /** Runs the main looper until no call of the app's network clients is in flight. */
    public static void answerCalls() {
        try {
            List<Dispatcher> dispatchers = new ArrayList<>();
            dispatchers.add(OkHttpUtils.getInstance().getOkHttpClient().dispatcher());
            Field client = OkHttpClientManager.class.getDeclaredField("client");
            client.setAccessible(true);
            dispatchers.add(((OkHttpClient) client.get(OkHttpClientManager.getInstance())).dispatcher());
            Field proxyClient = OkHttpProxy.class.getDeclaredField("sOkHttpClient");
            proxyClient.setAccessible(true);
            dispatchers.add(((OkHttpClient) proxyClient.get(null)).dispatcher());
            waitFor(() -> dispatchers.stream().allMatch(dispatcher -> dispatcher.runningCallsCount() == 0));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores a seed member of the server stand-in as logged in, as the login screen leaves it
     * (the login job itself is tested with the login screen).
     */
    public static void login(String jMemberId) {
        JsonObject member = MemberRoutes.members().get(jMemberId);
        MemberEntity entity = new MemberEntity();
        entity.jMemberId = jMemberId;
        entity.account = member.get("account").getAsString();
        entity.mobile = member.getAsJsonObject("basic").get("mobileNumber").getAsString();
        entity.member_type = member.get("member_type").getAsString();
        entity.xToken = "token-" + jMemberId;
        AccountManager.saveUserInfo(entity);
        SPUtils.writeBoolean("islogin", true);
    }

    /** Runs the main looper until the condition holds: network answers arrive on it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view under root that is of that class (root itself included). */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with that text (a TextView), or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen the activity started, built and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
