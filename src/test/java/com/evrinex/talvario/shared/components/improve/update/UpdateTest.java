/*
 * Checks the update path. At start, MainActivity asks AppRoutes for the newest published version
 * and shows UpdateAppFragment under TAG_UPDATE when that version is newer. Tapping update starts
 * DownloadService, which saves the APK and starts the installer only when the APK's signer matches
 * the installed app's. A NotificationReceiver broadcast posts an update notification, and tapping
 * it downloads the version named in the saved version file. The check runs asynchronously, so the
 * tests poll with waitFor for dialogs, files, toasts and started activities.
 */
package com.evrinex.talvario.shared.components.improve.update;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.improve.AppConfig;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.AppRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pending transactions run first, so a dialog that was just shown can be found by its tag.
     */
    private static UpdateAppFragment updateDialog(MainActivity main) {
        main.getFragmentManager().executePendingTransactions();
        return (UpdateAppFragment) main.getFragmentManager().findFragmentByTag(MainActivity.TAG_UPDATE);
    }

    /** Starts the app and waits for the update dialog. */
    private MainActivity startWithUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog(main) != null);
        return main;
    }

    private Notification notification(int id) {
        // Returns the notification posted under id, or null while none is shown.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** What the system's package parser finds in the downloaded APK: the app's signer, or another. */
    private void downloadedApkSignedBy(File apk, String signer) {
        PackageManager pm = app.getPackageManager();
        // The installed app is given signature 0a0b, so an archive signed with 0a0b counts as the
        // app's own and any other signer counts as foreign.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(signer)};
        // Robolectric's package manager returns this info for the APK's path instead of parsing
        // the file.
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
    }

    @Test
    public void startOffersANewerVersion() {
        // Publishing version 2 with two messages: the dialog lists each message as one row and
        // shows its close button.
        AppRoutes.get().publish("mall-app", 2, 1, "全新首页", "购物车优化");
        MainActivity main = startWithUpdate();
        View view = updateDialog(main).getView();
        ListView messages = view.findViewById(R.id.lv_update_description);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("全新首页", messages.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_update_close).getVisibility());

        view.findViewById(R.id.iv_update_close).performClick();
        // Closing the dialog removes it from the fragment manager.
        assertNull(updateDialog(main));
    }

    @Test
    public void onlyANewerVersionIsOfferedAndAForcedOneCannotBeClosed() {
        File versionFile = new File(CheckUpdateManager.VERSION_FILE_PATH);
        // Deleting the version file lets the test wait until startup writes it again, which shows
        // that the check has finished.
        versionFile.delete();
        MainActivity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(versionFile::exists);
        assertNull("the seed's newest version is the installed one", updateDialog(current));

        // A newer version published this way is forced, so its dialog hides the close button.
        AppRoutes.get().publish("mall-app", 3, 2, "安全更新");
        MainActivity forced = startWithUpdate();
        assertEquals(View.GONE, updateDialog(forced).getView().findViewById(R.id.iv_update_close).getVisibility());
    }

    /**
     * The APK is saved where AppConfig says; AppConfig and FileProvider keep what they first read
     * in static fields, which Robolectric keeps between tests: so this is the one test that runs
     * DownloadService, and FileProvider's paths are read again for this test's app.
     */
    @Test
    public void updateDownloadsTheApkAndInstallsItOnlyWhenSignedLikeTheApp() throws Exception {
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        AppRoutes.get().publish("mall-app", 2, 0, "全新首页");
        MainActivity main = startWithUpdate();
        updateDialog(main).getView().findViewById(R.id.tv_update_update).performClick();
        // Tapping update closes the dialog and starts DownloadService with the version's APK url.
        assertNull(updateDialog(main));
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("url").endsWith("/download/mall-app/android/talvario-2.apk"));

        File apk = new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "talvario.apk");
        // With a foreign signer, the download still ends with the done toast, but the APK is
        // deleted and no installer starts.
        downloadedApkSignedBy(apk, "0c0d");
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("a foreign APK is dropped", apk.exists());
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The update prompt's tap downloads the version the saved version file names.
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("content", "发现新版本"));
        waitFor(() -> notification(0) != null);
        Intent click = shadowOf(notification(0).contentIntent).getSavedIntent();
        Robolectric.buildService(DownloadService.class, click).create().startCommand(0, 2);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(download.getStringExtra("url"), again.getStringExtra("url"));

        // Signed like the app, the download ends by starting the installer for the provider's
        // content URI with read permission granted, and the saved APK is at least 64 KiB long.
        downloadedApkSignedBy(apk, "0a0b");
        Robolectric.buildService(DownloadService.class, again).create().startCommand(0, 3);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.talvario.mall.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(apk.length() >= 64 * 1024);
        // Installing also cancels notification 0, and after idling no second installer has
        // started.
        assertNull(notification(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("one installer", shadowOf(app).peekNextStartedActivity());
    }
}
