/*
 * Tests real-name verification from the wallet. With name, ID number and card cleared, opening the
 * wallet leads straight to RealNameAuthActivity, where the typed fields and three photos are
 * submitted. photo() picks one gallery image per slot and waits on the form's private files map,
 * so each compression has finished before the next tap. The second test walks the form's checks in
 * the order they fire, then opens the result screen directly with a type.
 */
package com.evvenia.easyhomeplugin.ui.realnameauth;

import android.content.Intent;
import android.widget.EditText;

import com.evvenia.easyhomeplugin.Gallery;
import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImageGridActivity;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.evvenia.easyhomeplugin.ui.bindcard.BindCardActivity;
import com.google.gson.JsonArray;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RealNameAuthTest extends PluginTest {

    private RealNameAuthActivity form(String name, String idNo) {
        // The three fields are cleared before the host starts. The wallet is then expected to open
        // the form directly, and follow fails if another screen opens instead.
        account().addProperty("cifName", "");
        account().addProperty("idNo", "");
        account().addProperty("entitycard", "");
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        RealNameAuthActivity form = follow(RealNameAuthActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_no)).setText(idNo);
        return form;
    }

    /** Picks the photo for the slot, and waits until the form holds its compressed copy. */
    private void photo(RealNameAuthActivity form, int slot, int photo) throws ReflectiveOperationException {
        // files is private, so it is read by reflection. The map is fetched once and only its size
        // is polled, so the wait works only while the form keeps that same map instance.
        java.lang.reflect.Field field = RealNameAuthActivity.class.getDeclaredField("files");
        field.setAccessible(true);
        java.util.Map<?, ?> files = (java.util.Map<?, ?>) field.get(form);
        int before = files.size();
        tap(form, slot);
        Gallery.pick(form, waitForStart(ImageGridActivity.class), photo);
        waitFor(() -> files.size() > before);
    }

    /** The wallet entry without real name takes the name, ID number and three photos. */
    @Test
    public void walletEntryTakesTheRealNameWithThreePhotos() throws Exception {
        Gallery.take(2000, 900, 900);
        RealNameAuthActivity form = form("王小明", "110105198503120039");
        // On this entry path the form's type field, read directly, holds QBTZ.
        assertEquals("QBTZ", form.type);
        photo(form, R.id.iv_hold, 0);
        photo(form, R.id.iv_front, 1);
        photo(form, R.id.iv_back, 2);
        tap(form, R.id.btn_next);

        RealNameAuthResultActivity result = follow(RealNameAuthResultActivity.class);
        assertEquals("王小明", account().get("cifName").getAsString());
        JsonArray images = account().getAsJsonArray("images");
        assertEquals(3, images.size());
        assertTrue(images.toString().contains("SFZ_3"));
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("实名认证成功", "完成")));
        tap(result, R.id.btn_next);
        follow(MyPackageActivity.class);
    }

    /** Rules: the form's checks, and the result screen's way on by type. */
    @Test
    public void formChecksItsInputAndPhotos() throws IOException {
        // A one-character name fails first. The two ID numbers then differ only in the last digit,
        // and only the one ending in 9 passes. With both fields valid, the missing hand-held photo
        // is reported, and cifName stays empty because nothing was submitted.
        RealNameAuthActivity form = form("王", "110105198503120039");
        tap(form, R.id.btn_next);
        assertTrue(dialogTexts().contains("姓名格式不正确"));
        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_id_no)).setText("110105198503120038");
        tap(form, R.id.btn_next);
        assertTrue(dialogTexts().contains("身份证号格式不正确"));
        ((EditText) form.findViewById(R.id.et_id_no)).setText("110105198503120039");
        tap(form, R.id.btn_next);
        assertTrue(dialogTexts().contains("请选择手持身份证照片"));
        assertEquals("", account().get("cifName").getAsString());

        // Type 2 makes the result screen offer skip and bind-card buttons. Its next button starts
        // BindCardActivity with jumptype 0.
        Intent toBindCard = new Intent(form, RealNameAuthResultActivity.class).putExtra("Type", "2");
        RealNameAuthResultActivity result = launch(RealNameAuthResultActivity.class, toBindCard);
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(List.of("跳过", "去绑卡")));
        tap(result, R.id.btn_next);
        assertEquals("0", waitForStart(BindCardActivity.class).getStringExtra("jumptype"));
    }
}
