/*
 * Draws an image inside a colored, rounded border made from two stacked children: a full-size
 * background view painted with a rounded rectangle in the border color, and an ImageView inset on
 * every side by the border width so the colored frame shows around it. The constructor reads the
 * styled attributes, adds the background before the image so the image draws on top, then sets up
 * both. The image comes either from a drawable or from a URL loaded through Universal Image Loader
 * with a rounded displayer. mUrl, mHolderId and mImageSource record which source was used last, so
 * setRaduis knows whether a reload is needed.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrinex.talvario.shared.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BorderImageView extends FrameLayout {

    private ImageView mImageView;
    /**
     * Border thickness in pixels; it becomes the ImageView's margin on all four sides.
     */
    private float mBorderWidth;
    @ColorInt
    private int mBorderColor;
    /**
     * Corner radius in pixels, used for the background shape and, for URL images, the rounded
     * displayer.
     */
    private float mRaduis;
    private Drawable mImageSource;
    private View mBackgroundView;
    private String mUrl;
    @DrawableRes
    private int mHolderId;

    /**
     * Indexed by the scaleType attribute: 0 is FIT_XY, 1 is CENTER and 2 is CENTER_CROP, so the
     * attribute must be one of these three values.
     */
    private static final ImageView.ScaleType[] sScaleTypeArray = {
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP
    };

    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BorderImageView);
        // getDimensionPixelSize rounds the dimension to whole pixels, and the default is 10 px
        // when the attribute is absent.
        mBorderWidth = ta.getDimensionPixelSize(R.styleable.BorderImageView_BorderImageView_borderWidth, 10);
        // A missing color defaults to 0, which is fully transparent, so no border shows unless a
        // color is set.
        mBorderColor = ta.getColor(R.styleable.BorderImageView_BorderImageView_borderColor, 0);
        mRaduis = ta.getDimension(R.styleable.BorderImageView_BorderImageView_radius, 0f);
        mImageSource = ta.getDrawable(R.styleable.BorderImageView_BorderImageView_src);
        int scaleTypeIndex = ta.getInt(R.styleable.BorderImageView_BorderImageView_scaleType, 0);
        mScaleType = sScaleTypeArray[scaleTypeIndex];
        ta.recycle();
        mBackgroundView = new View(context);
        mImageView = new ImageView(context);
        // Adding the background first puts it at the back of the FrameLayout and the image above
        // it.
        addView(mBackgroundView);
        addView(mImageView);

        initBackgroundView();
        initImageView();
    }

    public BorderImageView(Context context) {
        this(context, null, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Drawable getBackgroundDrawable() {
        // RoundRectShape takes an x and a y radius for each of the four corners, which is why
        // there are eight values, all equal here.
        float[] outerR = new float[]{mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis};

        // 设置内边距
        RectF inset = new RectF(0f, 0f, 0f, 0f);

        float[] innerRadii = new float[]{mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis, mRaduis};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, inset, innerRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setAntiAlias(true);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(mBorderColor);
        return shapeDrawable;
    }


    private void initBackgroundView() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackgroundView.setLayoutParams(lp);
        // The drawable is rebuilt on each call, so setRaduis can reapply it with the new radius.
        mBackgroundView.setBackground(getBackgroundDrawable());
    }

    private void initImageView() {
        if (mImageSource != null) {
            mImageView.setImageDrawable(mImageSource);
        }
        //设置一下拉伸方式
        mImageView.setScaleType(mScaleType);

        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The margins leave a strip of the background visible around the image. The float is
        // truncated to whole pixels, so a width of 2.7f gives 2 px.
        lp.setMargins((int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth);
        mImageView.setLayoutParams(lp);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageSource(Drawable imgSrc) {

        mImageSource = imgSrc;
        // The drawable is shown as it is, without corner rounding, and mUrl is left in place.
        // Passing null therefore makes a later setRaduis reload the last URL.
        this.mImageView.setImageDrawable(mImageSource);

    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
        // This reuses the layout params set in initImageView. The background needs no change
        // because it already fills the whole frame.
        FrameLayout.LayoutParams lp = (LayoutParams) mImageView.getLayoutParams();
        lp.setMargins((int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth, (int) mBorderWidth);
        mImageView.setLayoutParams(lp);
    }

    /**
     * Rebuilds the background with the new radius. If the image was last set from a URL, it then
     * reloads that URL and placeholder so the rounded displayer picks up the new radius. A drawable
     * image is left as it is.
     */
    public void setRaduis(float raduis) {
        this.mRaduis = raduis;
        initBackgroundView();
        if (mImageSource == null && (mUrl != null || mHolderId != 0)) {
            setImageWithUrl(mUrl, mHolderId);
        }
    }


    public void setImageSourceRes(@DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        setImageSource(drawable);
    }

    /**
     * Clearing mImageSource marks the URL as the current source. The holder image is used while
     * loading, on failure and for an empty URI. Only the disk cache is used. RGB_565 stores 2
     * bytes per pixel instead of 4. EXACTLY scales the bitmap to the view size. The radius is
     * rounded, so 7.5f becomes 8.
     */
    public void setImageWithUrl(String url, @DrawableRes int holderRes) {
        mUrl = url;
        mHolderId = holderRes;
        mImageSource = null;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(holderRes)
                .showImageOnFail(holderRes)
                .showImageForEmptyUri(holderRes)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(Math.round(mRaduis)))
                .build();

        ImageLoader.getInstance().displayImage(url, mImageView, options);
    }

    public void setImageWithUrl(String url) {
        // The default placeholder is home_page_icon.
        setImageWithUrl(url, R.drawable.home_page_icon);
    }

}
