package com.talvario.mall.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.evrinex.talvario.shared.components.common.tools.wheel.CityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.uielements.AddressDialog;
import com.google.gson.JsonObject;
import com.talvario.mall.AppTest;
import com.talvario.mall.MainActivity;
import com.talvario.mall.R;
import com.talvario.mall.mine.MineTest;
import com.talvario.mall.utils.PhotoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import stubs.server.MemberRoutes;

import static com.talvario.mall.mine.MineTest.clickInDialog;
import static com.talvario.mall.mine.MineTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoTest extends AppTest {

    /**
     * open sets this field; it keeps the Mine tab behind the info screen so a test can check it
     * after going back.
     */
    private MainActivity main;

    /** The Mine tab of the member, then its avatar tapped: the user info screen. */
    private UserInfoActivity open(String jMemberId) {
        main = MineTest.openMine(jMemberId);
        main.findViewById(R.id.poly_user_photo).performClick();
        // Robolectric does not launch started activities itself, so the intent is taken from the
        // queue and built into a new controller.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    private static JsonObject basic(String jMemberId) {
        // This throws NullPointerException for a member id that MemberRoutes does not hold.
        return MemberRoutes.members().get(jMemberId).getAsJsonObject("basic");
    }

    /** Waits for the districts download that MainActivity starts to fill the app's database. */
    private static void districtsDownloaded() {
        SQLiteDatabase db = CityDataHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        waitFor(() -> {
            // The query polls for one fixed district row. try-with-resources closes each poll's
            // cursor, so repeated polling leaves no cursor open.
            try (Cursor found = db.rawQuery("select id from t_districts where id = ?", new String[]{"310104"})) {
                return found.moveToFirst();
            }
        });
    }

    @Test
    public void showsTheMember() {
        UserInfoActivity activity = open("10001");
        // The address line is checked only after the districts table has filled.
        districtsDownloaded();
        assertEquals("xiaoming2018", text(activity, R.id.tv_consumer_name));
        assertEquals("小明的家", text(activity, R.id.tv_consume_essential_nickname));
        assertEquals("男", text(activity, R.id.tv_consumer_essential_info_sex));
        assertEquals("13800000001", text(activity, R.id.tv_consumer_phone));
        assertEquals("xiaoming@example.com", text(activity, R.id.tv_designer_essential_info_email));
        assertEquals("北京 北京市 朝阳区", text(activity, R.id.tv_consume_essential_address));
    }

    @Test
    public void changesTheGender() {
        UserInfoActivity activity = open("10001");
        activity.findViewById(R.id.rl_consume_essential_sex).performClick();
        // Setting the picker to 1 selects the second entry; the record then holds gender "1" and
        // the screen shows 女.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).setValue(1);
        clickInDialog("确定");
        waitFor(() -> "1".equals(basic("10001").get("gender").getAsString()));
        assertEquals("女", text(activity, R.id.tv_consumer_essential_info_sex));
        // The nickname on the server is unchanged, so the gender save left the other fields as
        // they were.
        assertEquals("小明的家", basic("10001").get("nickName").getAsString());
    }

    @Test
    public void changesTheNicknameAndTheMineTabShowsIt() {
        UserInfoActivity activity = open("10001");
        activity.findViewById(R.id.rl_consume_essential_nickname).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<EditUserInfoActivity> editor = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup();
        // The editor opens already filled with the current nickname.
        assertEquals("小明的家", text(editor.get(), R.id.tvc_info_content));
        ((android.widget.EditText) editor.get().findViewById(R.id.tvc_info_content)).setText("明明的新家");
        // This simulates pressing the toolbar's save item; isFinishing then shows that the editor
        // accepted the value and closed.
        editor.get().onOptionsItemSelected(saveItem(editor.get()));
        assertTrue(editor.get().isFinishing());

        // The record changes asynchronously, and once it does, the info screen shows the new name
        // without being rebuilt.
        waitFor(() -> "明明的新家".equals(basic("10001").get("nickName").getAsString()));
        assertEquals("明明的新家", text(activity, R.id.tv_consume_essential_nickname));
        // Going back finishes the info screen, and the Mine tab is read at once, with no wait.
        activity.onBackPressed();
        assertEquals("明明的新家", text(main, R.id.tv_username));
    }

    @Test
    public void changesTheRegion() {
        UserInfoActivity activity = open("10001");
        districtsDownloaded();
        activity.findViewById(R.id.rl_consume_essential_address).performClick();
        // The address dialog is a fragment found by its tag, and it is polled because it is added
        // asynchronously.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("mChangeAddressDialog") != null);
        AddressDialog dialog = (AddressDialog) activity.getFragmentManager().findFragmentByTag("mChangeAddressDialog");
        ((WheelView) dialog.getView().findViewById(R.id.wv_address_province)).setCurrentItem(1);
        dialog.getView().findViewById(R.id.tv_address_ok).performClick();

        waitFor(() -> "310101".equals(basic("10001").get("district").getAsString()));
        assertEquals("310000", basic("10001").get("province").getAsString());
        assertEquals("310100", basic("10001").get("city").getAsString());
        assertEquals("上海 上海市 黄浦区", text(activity, R.id.tv_consume_essential_address));
    }

    @Test
    public void uploadsANewAvatarFromTheAlbum() throws IOException {
        UserInfoActivity activity = open("10001");
        String before = basic("10001").get("avatar").getAsString();
        activity.findViewById(R.id.piv_essential_consumer_photo).performClick();
        clickInDialog("从相册选择");
        // The album request went out for a result, and this intent is what receiveResult below
        // must match.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The album hands back a picture; the crop app writes its square to the output asked for.
        File picture = new File(activity.getCacheDir(), "album.png");
        writePicture(new FileOutputStream(picture));
        // The authority is the package name plus ".provider", and getUriForFile throws if no
        // FileProvider is registered for it.
        Uri pictureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", picture);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri));
        // After the album result, the activity starts a crop request for the same picture.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(pictureUri, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop app is played by writing a picture into the external cache file named by the
        // output uri, and the result then carries no data.
        writePicture(new FileOutputStream(new File(activity.getExternalCacheDir(), output.getLastPathSegment())));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        // The test waits first for the server's avatar to change, then for PhotoUtils' cached
        // avatar.
        waitFor(() -> !before.equals(basic("10001").get("avatar").getAsString()));
        waitFor(() -> PhotoUtils.getCacheAvatar() != null);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.piv_essential_consumer_photo)).getDrawable()).getBitmap();
        assertFalse("the new avatar on screen is still drawable", shown.isRecycled());

        // A later change of the profile keeps the new avatar.
        String avatar = basic("10001").get("avatar").getAsString();
        // Confirming the gender dialog as it opens sends a profile save, and the avatar must come
        // through that save unchanged.
        activity.findViewById(R.id.rl_consume_essential_sex).performClick();
        clickInDialog("确定");
        waitFor(() -> "0".equals(basic("10001").get("gender").getAsString()));
        assertEquals(avatar, basic("10001").get("avatar").getAsString());
    }

    @Test
    public void memberWithoutGenderOrNickname() {
        // Member 10002 lacks gender, nickname, phone and email, so each field shows its
        // placeholder text.
        UserInfoActivity activity = open("10002");
        assertEquals("保密", text(activity, R.id.tv_consumer_essential_info_sex));
        assertEquals("暂无数据", text(activity, R.id.tv_consume_essential_nickname));
        assertEquals("未绑定手机", text(activity, R.id.tv_consumer_phone));
        assertEquals("未绑定邮箱", text(activity, R.id.tv_designer_essential_info_email));

        // The nickname editor clears the field and refuses to save an empty nickname.
        activity.findViewById(R.id.rl_consume_essential_nickname).performClick();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.ll_essential_amend_clear).performClick();
        assertEquals("", text(editor, R.id.tvc_info_content));
        editor.onOptionsItemSelected(saveItem(editor));
        // The refusal appears as a toast, which is polled because it may appear after the call
        // returns.
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        // The server's nickname is still empty after the refused save.
        assertEquals("", basic("10002").get("nickName").getAsString());
    }

    /** The editor's 保存 toolbar item. */
    private static MenuItem saveItem(EditUserInfoActivity editor) {
        // The shadow's options menu is the one the editor created during setup.
        android.view.Menu menu = shadowOf(editor).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // contentEquals is used because a menu title is a CharSequence and not necessarily a
            // String.
            if ("保存".contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no 保存 item");
    }

    private static void writePicture(OutputStream out) throws IOException {
        try (OutputStream stream = out) {
            // A blank 40 by 40 PNG is enough, because only a decodable image file is needed.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
