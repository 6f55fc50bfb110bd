/*
 * Drives the property-certificate upload end to end under Robolectric. The wallet opens a web
 * page, and the page asks the plug-in over the bridge for certificates. The picker then fills the
 * grid, and the upload's result travels back to the page as the answer to its callback id. Each
 * test rebuilds the same path through uploadPage and askForCertificates, then checks which images
 * the shared account holds afterwards.
 */
package com.evvenia.easyhomeplugin.ui.propertycertificate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvenia.easyhomeplugin.Gallery;
import com.evvenia.easyhomeplugin.Page;
import com.evvenia.easyhomeplugin.PluginTest;
import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.WebActivity;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImageGridActivity;
import com.evvenia.easyhomeplugin.imagepicker.ui.ImagePreviewDelActivity;
import com.evvenia.easyhomeplugin.ui.MyPackageActivity;
import com.google.gson.JsonObject;
import com.talvario.mall.MainActivity;
import com.talvario.malllib.juranpay.utils.JuranPayTools;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertyCertificateTest extends PluginTest {

    /**
     * Forces a measure pass and a 480 by 800 layout pass so the grid's children match its adapter
     * before getChildAt is used. It is called again after every change rather than reusing an
     * earlier result.
     */
    private static RecyclerView laidOut(PropertyCertificateActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** The wallet's supplementary-data page, with three photos in the gallery. */
    private Page uploadPage() throws Exception {
        // The loan fields are edited before host starts the app, so the wallet reads them when it
        // opens. The test then waits for the wallet's third end section to show before tapping the
        // supplementary-data entry.
        JsonObject loan = account().getAsJsonObject("loan");
        loan.addProperty("creditStatus", "");
        loan.getAsJsonObject("applyInfo").addProperty("applyStatus", "SQZT_SPZ");
        Gallery.take(1200, 1000, 900);
        MainActivity main = host("10001");
        JuranPayTools.openWallet(main, "", "", "", "");
        MyPackageActivity wallet = follow(MyPackageActivity.class);
        waitFor(() -> wallet.findViewById(R.id.ll_mypackage_end_third).isShown());
        tap(wallet, R.id.tv_supplementary_data);
        Page page = new Page(follow(WebActivity.class));
        assertTrue(page.load().contains("上传房产证明"));
        return page;
    }

    private Intent askForCertificates(Page page) throws Exception {
        // The request names the title the screen must show and the image type that the stored
        // names later carry (FCZ_1, FCZ_2). Its callbackId, cb_img, is the key page.answer looks
        // up at the end.
        JSONObject asked = new JSONObject().put("Title", "房产证明").put("ImgType", "FCZ").put("CifType", "P");
        page.send(new JSONObject().put("handlerName", "CPImgUpload/imgUpload").put("data", asked).put("callbackId", "cb_img"));
        return waitForStart(PropertyCertificateActivity.class);
    }

    /** The upload page takes property certificates: picked, compressed, uploaded. */
    @Test
    public void uploadPageSendsPropertyCertificates() throws Exception {
        Page page = uploadPage();
        Intent opened = askForCertificates(page);
        PropertyCertificateActivity screen = launch(PropertyCertificateActivity.class, opened);
        assertEquals("房产证明", screen.getTitleBarView().getCenterTitleTextView().getText().toString());
        // While nothing is picked, the first tile is the add tile. Photos 0 and 2 of the three
        // taken are chosen.
        tap(laidOut(screen).getChildAt(0).findViewById(R.id.iv_img));
        Gallery.pick(screen, waitForStart(ImageGridActivity.class), 0, 2);
        assertEquals("two photos and the add tile", 3, laidOut(screen).getAdapter().getItemCount());

        tap(screen, R.id.btn_next);
        waitFor(screen::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so the screen's
        // result code and intent are delivered to the web activity by hand. Without this the
        // page's callback never gets its answer.
        shadowOf(page.activity).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("success", page.answer("cb_img"));
        String images = account().getAsJsonArray("images").toString();
        assertTrue(images, images.contains("FCZ_1") && images.contains("FCZ_2"));
    }

    /** A photo deleted in the preview is no longer selected and is not uploaded. */
    @Test
    public void photoDeletedInPreviewIsNotUploaded() throws Exception {
        Page page = uploadPage();
        Intent opened = askForCertificates(page);
        PropertyCertificateActivity screen = launch(PropertyCertificateActivity.class, opened);
        tap(laidOut(screen).getChildAt(0).findViewById(R.id.iv_img));
        Gallery.pick(screen, waitForStart(ImageGridActivity.class), 0, 2);
        assertEquals("two photos and the add tile", 3, laidOut(screen).getAdapter().getItemCount());

        // With photos picked, the first tile is a photo, so tapping it opens the delete preview
        // instead of the picker.
        tap(laidOut(screen).getChildAt(0).findViewById(R.id.iv_img));
        Intent toPreview = waitForStart(ImagePreviewDelActivity.class);
        ImagePreviewDelActivity preview = launch(ImagePreviewDelActivity.class, toPreview);
        tap(preview, R.id.btn_preview_del);
        tap(preview, R.id.iv_preview_back);
        // The preview's result goes back to the certificate screen, whose grid drops from three
        // items to two. Only one image is then uploaded.
        shadowOf(screen).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("one photo and the add tile", 2, laidOut(screen).getAdapter().getItemCount());

        tap(screen, R.id.btn_next);
        waitFor(screen::isFinishing);
        shadowOf(page.activity).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("success", page.answer("cb_img"));
        assertEquals(1, account().getAsJsonArray("images").size());
    }
}
