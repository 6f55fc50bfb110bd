/*
 * Stands in for the phone's media store. take() writes small JPEG files into the app's DCIM
 * folder, keeps them in the static PHOTOS list, registers this class as the provider for the
 * "media" authority and grants the read permissions. query() then serves one row per kept photo.
 * pick() drives the plug-in's image picker over those rows and delivers its result to the asking
 * screen. Because PHOTOS is shared static state, take() must run before pick(), and each take()
 * replaces the previous set of photos.
 */
package com.evvenia.easyhomeplugin;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.evvenia.easyhomeplugin.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's photo album: the media provider holds the photos the test took, and the member
 * picks them on the plug-in's picker screen.
 */
public class Gallery extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance on its own. The list order is the
     * row order the picker sees.
     */
    private static final List<File> PHOTOS = new ArrayList<>();

    /** Takes the photos (JPEG files of these sizes) and opens the album to the app. */
    public static List<File> take(int... sides) throws IOException {
        // Cleared first, so photos from an earlier take() never show up as rows.
        PHOTOS.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < sides.length; i++) {
            // The height is three quarters of the side with integer division: side 400 gives
            // 400×300, side 3 gives 3×2. A side of 1 gives height 0, and BufferedImage rejects
            // that with IllegalArgumentException.
            BufferedImage image = new BufferedImage(sides[i], sides[i] * 3 / 4, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 0xff8800);
            // Names come from the argument position, so a later take() overwrites IMG_0.jpg,
            // IMG_1.jpg and so on.
            File file = new File(dir, "IMG_" + i + ".jpg");
            ImageIO.write(image, "jpg", file);
            PHOTOS.add(file);
        }
        // "media" is the authority of MediaStore content URIs, so the picker's queries on those
        // URIs reach this provider.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Grants both the newer image permission and the older storage one, so the picker's check
        // passes whichever one it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_EXTERNAL_STORAGE");
        // Returns a copy, so a caller changing the list does not change the provider's rows.
        return new ArrayList<>(PHOTOS);
    }

    /**
     * On the picker the screen that asked started: taps the photos (grid positions after the
     * camera cell; one for a single pick, then "完成" for several), and hands the picker's answer
     * back to the screen that asked.
     */
    public static void pick(Activity asking, Intent pickerIntent, int... photos) {
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pickerIntent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_images);
        // The grid has one cell more than there are photos, the camera cell, so 3 photos means
        // waiting until the count exceeds 3.
        com.talvario.mall.AppTest.waitFor(() -> grid.getAdapter().getCount() > PHOTOS.size());
        for (int photo : photos) {
            // Position 0 is the camera cell, so photo 0 is clicked at position 1. The click passes
            // no view, only the position and id.
            grid.performItemClick(null, photo + 1, photo + 1);
        }
        // A single pick finishes the picker by itself, so the OK button is tapped only while the
        // picker is still open.
        if (!picker.isFinishing()) {
            picker.findViewById(R.id.btn_grid_ok).performClick();
        }
        // The picker's recorded result code and data are delivered to the asking screen as the
        // answer to the same intent it started.
        shadowOf(asking).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Columns follow the requested projection in its order, with one row per photo in PHOTOS
        // order. With no photos the cursor is empty.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File photo : PHOTOS) {
            List<Object> row = new ArrayList<>();
            for (String column : projection) {
                switch (column) {
                    case MediaStore.Images.Media.DATA:
                        row.add(photo.getAbsolutePath());
                        break;
                    case MediaStore.Images.Media.DISPLAY_NAME:
                        row.add(photo.getName());
                        break;
                    case MediaStore.Images.Media.SIZE:
                        row.add(photo.length());
                        break;
                    case MediaStore.Images.Media.MIME_TYPE:
                        row.add("image/jpeg");
                        break;
                    case MediaStore.Images.Media.WIDTH:
                    case MediaStore.Images.Media.HEIGHT:
                        // Width and height are reported as 0, whatever the real pixel size.
                        row.add(0);
                        break;
                    default:
                        // Any other column gets the file's modification time in seconds
                        // (lastModified in milliseconds divided by 1000).
                        row.add(photo.lastModified() / 1000);
                        break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert gives null, and delete and update report 0 rows
        // changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
