/*
 * Lets the user pick images from the device gallery shown as a grid, or take a new photo, and
 * returns the choice to the caller. onCreate reads the shared ImagePicker settings and loads
 * images only once storage permission is held; the query runs on a background thread and its
 * results are swapped into images on the UI thread. Taps go through onGridItemClick, which starts
 * the camera, returns a single image or toggles the image in selected. Every successful return
 * goes through deliver, which may crop a single image before setting the result and finishing. The
 * pending photo file path survives recreation through the saved instance state.
 */
package com.evvenia.easyhomeplugin.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenia.easyhomeplugin.R;
import com.evvenia.easyhomeplugin.imagepicker.ImagePicker;
import com.evvenia.easyhomeplugin.imagepicker.bean.ImageItem;
import com.evvenia.easyhomeplugin.imagepicker.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：相册中的图片按时间倒序排成网格，首格可拍照。单选时点选即返回（设置了裁剪时按裁剪框的
 * 比例截取中间部分），多选时勾选后点“完成”。结果以 ImagePicker.RESULT_CODE_ITEMS 返回。
 */
public class ImageGridActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These request codes tag the permission dialogs, while REQUEST_CAMERA tags the result of the
     * capture activity.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CAMERA = 1001;

    /**
     * images mirrors the gallery query, newest first. Grid positions are shifted by cameraOffset,
     * so grid position p maps to images.get(p - cameraOffset()).
     */
    private final ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Holds the items ticked in multi-select mode, in tap order; deliver receives a copy of this
     * list.
     */
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker imagePicker;
    private ImageGridAdapter adapter;
    private Button btnOk;
    private TextView tvEmpty;
    /**
     * The camera output file is kept in saved state because this activity may be destroyed while
     * the camera app is in front.
     */
    private File takeImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvenia_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // Restores the pending capture path so onActivityResult can still find the photo after the
        // activity was recreated while the camera was open.
        if (savedInstanceState != null && savedInstanceState.getString("takeImageFile") != null) {
            takeImageFile = new File(savedInstanceState.getString("takeImageFile"));
        }

        findViewById(R.id.iv_grid_back).setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_grid_ok);
        btnOk.setOnClickListener(this);
        // Done matters only in multi-select mode; with a limit of 1, a tap delivers the image at
        // once.
        btnOk.setVisibility(imagePicker.getSelectLimit() > 1 ? View.VISIBLE : View.GONE);
        tvEmpty = (TextView) findViewById(R.id.tv_grid_empty);
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemClick(position);
            }
        });
        // Sets the starting counter, e.g. (0/9) with the default limit, and disables the button
        // until something is selected.
        updateOkButton();

        // Images load here only if permission is already held; otherwise loading waits for
        // onRequestPermissionsResult.
        String permission = storagePermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    private String storagePermission() {
        // API level 33 and above ask for READ_MEDIA_IMAGES; older levels ask for
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because each request here asks for a single permission.
        // An empty array, as after a cancelled dialog, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                // On denial no images are loaded, so the empty hint appears unless the camera cell
                // is shown.
                showEmpty();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 在后台查询相册中的图片
     */
    private void loadImages() {
        // The MediaStore query runs off the UI thread. images and the adapter are only touched
        // inside runOnUiThread, so the list is not changed while the grid reads it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes any repeated load replace the list instead of
                        // appending to it.
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        showEmpty();
                    }
                });
            }
        }).start();
    }

    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        // The order of these columns fixes the indexes read below: 0 is the file path and 6 is the
        // date added.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                // Rows whose path is null or whose file is gone are dropped, so each listed item
                // points to a file that existed at query time.
                if (item.path != null && new File(item.path).exists()) {
                    list.add(item);
                }
            }
        } catch (Exception e) {
            // 查询失败时显示空列表
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void showEmpty() {
        // When the camera cell is shown the grid is never empty, so the hint appears only when
        // there are no images and no camera cell.
        tvEmpty.setVisibility(images.isEmpty() && !imagePicker.isShowCamera() ? View.VISIBLE : View.GONE);
    }

    private int cameraOffset() {
        // Returns 1 when the first grid cell is the camera, else 0. getCount, getItem, getView and
        // onGridItemClick all shift positions by this value.
        return imagePicker.isShowCamera() ? 1 : 0;
    }

    private void onGridItemClick(int position) {
        // Position 0 is the camera cell only when showCamera is on; otherwise it is the newest
        // image.
        if (imagePicker.isShowCamera() && position == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            }
            return;
        }
        // For example, with the camera cell shown, tapping position 3 picks images.get(2).
        ImageItem item = images.get(position - cameraOffset());
        // In single-select mode the tapped image is returned at once, and deliver crops it if crop
        // is on.
        if (imagePicker.getSelectLimit() <= 1) {
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            deliver(result);
            return;
        }
        // contains and remove rely on ImageItem.equals, so tapping a selected item again deselects
        // it.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        // Redraws every cell so the checkboxes match selected, then refreshes the counter and
        // enabled state.
        adapter.notifyDataSetChanged();
        updateOkButton();
    }

    private void updateOkButton() {
        btnOk.setText("完成(" + selected.size() + "/" + imagePicker.getSelectLimit() + ")");
        btnOk.setEnabled(!selected.isEmpty());
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app that handles image capture, starting the intent would throw, so this returns
        // early with a message.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Photos go into a camera folder in the app cache; mkdirs creates it on first use and
        // leaves an existing folder alone.
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app writes through a FileProvider content URI whose authority is the package
        // name plus ".provider". That authority, and a path covering the cache camera folder, must
        // be declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", takeImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Gives the camera app write access to the URI so it can save the photo, and read access
        // as well.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending capture path is saved; the image list is queried again in onCreate.
        if (takeImageFile != null) {
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo counts only if the camera reported RESULT_OK and the file exists; a cancelled
        // capture leaves the grid open.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && takeImageFile != null && takeImageFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = takeImageFile.getAbsolutePath();
            item.name = takeImageFile.getName();
            item.size = takeImageFile.length();
            // lastModified is in milliseconds, so dividing by 1000 gives seconds, the same unit as
            // the gallery's DATE_ADDED; e.g. 5000 ms becomes 5.
            item.addTime = takeImageFile.lastModified() / 1000;
            item.mimeType = "image/jpeg";
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(item);
            deliver(result);
        }
    }

    private void deliver(ArrayList<ImageItem> result) {
        // Cropping applies only to a single image in single-select mode. If crop returns null, the
        // original item is delivered unchanged.
        if (imagePicker.isCrop() && imagePicker.getSelectLimit() <= 1 && result.size() == 1) {
            ImageItem cropped = crop(result.get(0));
            if (cropped != null) {
                result.set(0, cropped);
            }
        }
        Intent intent = new Intent();
        // ArrayList goes in as a Serializable extra, so every ImageItem in it must be serializable
        // when the Intent is written.
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        // A successful pick is signalled by the custom code RESULT_CODE_ITEMS, not RESULT_OK, so
        // callers must check for this code.
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }

    /**
     * 按裁剪框的宽高比截取图片中间部分，缩到不超过裁剪框大小后另存；失败时返回 null
     */
    private ImageItem crop(ImageItem item) {
        int focusWidth = imagePicker.getFocusWidth();
        int focusHeight = imagePicker.getFocusHeight();
        // Without a positive crop box there is no ratio to crop to, so returning null keeps the
        // original image.
        if (focusWidth <= 0 || focusHeight <= 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the image dimensions and allocates no pixels; a size of 0 or
        // less means the file could not be decoded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image would still cover the crop box on both
        // sides. For example, a 4000x3000 photo with an 800x800 box stops at 2, because 3000/4 =
        // 750 is below 800, so it decodes at 2000x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= focusWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= focusHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        if (source == null) {
            return null;
        }
        // ratio is the crop box's width over its height. A source wider than that ratio has its
        // sides trimmed, and a taller one has its top and bottom trimmed, each around the centre.
        float ratio = (float) focusWidth / focusHeight;
        int w = source.getWidth();
        int h = source.getHeight();
        Rect rect;
        if ((float) w / h > ratio) {
            // For example, 2000x1500 with ratio 1 gives cw = 1500 and a rectangle from x = 250 to
            // x = 1750 over the full height.
            int cw = Math.round(h * ratio);
            rect = new Rect((w - cw) / 2, 0, (w - cw) / 2 + cw, h);
        } else {
            int ch = Math.round(w / ratio);
            rect = new Rect(0, (h - ch) / 2, w, (h - ch) / 2 + ch);
        }
        // The output is never wider than the crop box or the cut region; continuing the example,
        // min(800, 1500) = 800 and the height is 800. max(1, …) keeps an extreme ratio from giving
        // a height of zero.
        int outWidth = Math.min(focusWidth, rect.width());
        int outHeight = Math.max(1, Math.round(outWidth / ratio));
        Bitmap cropped = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // Draws the cut region scaled into the output bitmap. The source is recycled right after,
        // since only the copy is used from here on.
        new android.graphics.Canvas(cropped).drawBitmap(source, rect, new Rect(0, 0, outWidth, outHeight), null);
        source.recycle();
        // Each crop writes a new file, named by timestamp, in the cache cropTemp folder.
        File dir = new File(getCacheDir(), "cropTemp");
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Encodes the cropped bitmap as JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return null;
        } finally {
            // Recycling in finally frees the bitmap both after a successful write and on the
            // IOException path that returns null.
            cropped.recycle();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        // The new item points to the cropped file and reports the output size, not the source
        // size.
        ImageItem result = new ImageItem();
        result.path = out.getAbsolutePath();
        result.name = out.getName();
        result.size = out.length();
        result.width = outWidth;
        result.height = outHeight;
        result.mimeType = "image/jpeg";
        result.addTime = out.lastModified() / 1000;
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_grid_back) {
            finish();
        } else if (v.getId() == R.id.btn_grid_ok) {
            // This check matches the disabled button. A copy of selected is delivered, so later
            // changes to selected do not alter the result list.
            if (!selected.isEmpty()) {
                deliver(new ArrayList<>(selected));
            }
        }
    }

    /**
     * Maps images to grid cells, with cell 0 as the camera cell when showCamera is on.
     */
    private class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 20 images plus the camera cell give 21 cells.
            return images.size() + cameraOffset();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no ImageItem, so it yields null.
            return position < cameraOffset() ? null : images.get(position - cameraOffset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.evvenia_item_image_grid, parent, false);
                // Sets height only on newly inflated views, at a third of the grid's width, e.g.
                // 360 px for a 1080 px grid. Before layout, when the width is 0, it falls back to
                // WRAP_CONTENT.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            ImageView thumb = (ImageView) view.findViewById(R.id.iv_grid_thumb);
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_grid_check);
            TextView camera = (TextView) view.findViewById(R.id.tv_grid_camera);
            if (position < cameraOffset()) {
                camera.setVisibility(View.VISIBLE);
                thumb.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
            } else {
                ImageItem item = images.get(position - cameraOffset());
                camera.setVisibility(View.GONE);
                thumb.setVisibility(View.VISIBLE);
                // The checkbox shows only in multi-select mode. Its state is set again on every
                // call because a recycled view keeps the previous item's state.
                check.setVisibility(imagePicker.getSelectLimit() > 1 ? View.VISIBLE : View.GONE);
                check.setChecked(selected.contains(item));
                ImageLoader loader = imagePicker.getImageLoader();
                if (loader != null) {
                    // Passes the cell height as both sizes. WRAP_CONTENT is negative, so max(0, …)
                    // turns it into 0 and the loader then sizes to the view.
                    int size = view.getLayoutParams() == null ? 0 : Math.max(0, view.getLayoutParams().height);
                    loader.displayImage(ImageGridActivity.this, item.path, thumb, size, size);
                }
            }
            return view;
        }
    }
}
