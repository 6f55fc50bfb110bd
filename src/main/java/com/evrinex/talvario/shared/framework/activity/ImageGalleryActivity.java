/*
 * Shows a list of image URLs one per page, with an "n/total" counter. start packs the list and the
 * first position into the intent. initData reads them back, fixes bad values, and sets up the
 * pager, whose adapter builds one ImageView per page. initData uses the views that initView found,
 * so initView must run first.
 */
package com.evrinex.talvario.shared.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;
import com.evrinex.talvario.shared.framework.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen image viewer: swipe through the images, "n/total" below; a tap closes it.
 */
public class ImageGalleryActivity extends BaseActivity {

    /**
     * Intent keys written by start and read back in initData.
     */
    private static final String EXTRA_TYPE = "gallery_type";
    private static final String EXTRA_POSITION = "gallery_position";
    private static final String EXTRA_IMAGES = "gallery_images";

    private ViewPager mViewPager;
    private TextView mIndexView;
    /**
     * Not null after initData, because both the adapter and showIndex read its size.
     */
    private ArrayList<String> mImages;

    /**
     * @param type     kind of entries; the callers pass 1, image URLs
     * @param position the image shown first
     * @param images   image URLs
     */
    public static void start(Context context, int type, int position, ArrayList<String> images) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSITION, position);
        // The list travels as a string ArrayList extra, matched by getStringArrayListExtra in
        // initData.
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void initView() {
        super.initView();
        // The casts expect the layout to hold a ViewPager and a TextView under these ids.
        mViewPager = (ViewPager) findViewById(R.id.vp_image_gallery);
        mIndexView = (TextView) findViewById(R.id.tv_image_gallery_index);
    }

    @Override
    protected void initData() {
        super.initData();
        mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing list becomes an empty one, so getCount and showIndex can use its size.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range start falls back to the first image, so position 5 with 3 images shows
        // 1/3.
        if (position < 0 || position >= mImages.size()) {
            position = 0;
        }
        mViewPager.setAdapter(new GalleryAdapter());
        // At position 0, setCurrentItem changes nothing and fires no page event, so the direct
        // showIndex call below sets the first label.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false jumps to the page without the scroll animation.
        mViewPager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter appears only with two or more images, so an empty list never shows 1/0.
        mIndexView.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
        // Positions start at 0, so position 1 of 5 reads 2/5.
        mIndexView.setText((position + 1) + "/" + mImages.size());
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built for each page, and destroyItem removes it once the pager
            // drops that page.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageUtils.loadImageIcon(imageView, mImages.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on an image closes the gallery.
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so dropped pages do not pile up in the
            // container.
            container.removeView((View) object);
        }
    }
}
