/*
 * A FrameLayout that inflates a placeholder layout with an icon, a main message, an optional sub
 * message with its own image, an optional button and a progress bar, for empty, error and loading
 * states. Each constructor fills the fields (the two-argument form reads them from XML
 * attributes), then initView binds the child views and pushes those fields into them once. The
 * show family then overwrites the fields, updates the child views directly and makes the whole
 * view visible. showLoading and hideLoading swap the content container for the progress bar. Both
 * show and showEx begin with hideLoading, so a caller may call showLoading and later any show
 * variant.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

public class EmptyView extends FrameLayout {

    private ImageView mIconView;
    private Drawable mDrawable;
    /**
     * Image placed beside the sub message. It is assigned only by show and showEx when they are
     * given a nonzero resource id.
     */
    private Drawable mSubDrawable;
    private String mMessage;
    private String mSubMessage;
    private String mButtonTitle;
    /**
     * In initView, zero hides the button and any other value shows it with mButtonTitle. It is
     * read from ev_show_button and defaults to 0.
     */
    private int mButtonVisibility;
    private TextView mMessageView;
    private TextView mSubMessageView;
    private Button mRefreshButton;
    private ImageView mSubImageView;
    private LinearLayout mEmptyViewContainer;
    private ProgressBar mProgressBar;

    public int getButtonVisibility() {
        return mButtonVisibility;
    }

    /**
     * Only stores the value and touches no view. initView reads the field when the constructor
     * runs, while show takes its own showButton flag instead.
     */
    public void setButtonVisibility(int btnVisibility) {
        this.mButtonVisibility = btnVisibility;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public String getSubMessage() {
        return mSubMessage;
    }

    public void setSubMessage(String mSubMessage) {
        this.mSubMessage = mSubMessage;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public void setButtonTitle(String mButtonTitle) {
        this.mButtonTitle = mButtonTitle;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    /**
     * Leaves every field at its default, so initView hides the button and sets a null message and
     * icon.
     */
    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes missing from the XML keep the defaults: 0 for the button flag and null for
        // the icon and strings.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        mButtonVisibility = attributesArray.getInt(R.styleable.EmptyView_ev_show_button, 0);
        mDrawable = attributesArray.getDrawable(R.styleable.EmptyView_ev_icon);
        mMessage = attributesArray.getString(R.styleable.EmptyView_ev_message);
        mSubMessage = attributesArray.getString(R.styleable.EmptyView_ev_sub_message);
        mButtonTitle = attributesArray.getString(R.styleable.EmptyView_ev_button_text);

        // Recycled before initView because every value it needs has already been read into fields.
        attributesArray.recycle();
        initView(context);
    }

    void initView(Context context) {
        // attachToRoot is true, so the layout is added under this FrameLayout and the returned
        // view is this view, which the lookups below search.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_empty_view, this, true);
        mEmptyViewContainer = (LinearLayout) view.findViewById(R.id.view_empty_error_layout);
        mIconView = (ImageView) view.findViewById(R.id.img_layout);
        mMessageView = (TextView) view.findViewById(R.id.text_layout);
        mRefreshButton = (Button) view.findViewById(R.id.button_layout);
        mSubMessageView = (TextView) view.findViewById(R.id.text_sub_layout);
        mSubImageView = (ImageView) view.findViewById(R.id.img_sub_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The progress bar starts hidden; only showLoading reveals it.
        mProgressBar.setVisibility(View.GONE);

        if (mButtonVisibility == 0) {
            mRefreshButton.setVisibility(GONE);
        } else {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(mButtonTitle);
        }
        mMessageView.setText(mMessage);
        // A null or empty sub message leaves the sub view as the layout defines it.
        setSubMessageView(mSubMessage);
        mIconView.setImageDrawable(mDrawable);

        // Null when reached from a constructor, since mSubDrawable is assigned only in show and
        // showEx.
        if (mSubDrawable != null) {
            mSubImageView.setImageDrawable(mSubDrawable);
            mSubImageView.setVisibility(VISIBLE);
        }
        // Fills the background with the c_ffffff color resource; showAddressEmptyView replaces it
        // with transparent.
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_ffffff));
    }

    /**
     * Acts only on non-empty text: it enlarges the main message to text_size_16 and shows the sub
     * message. On null or empty input nothing changes, so the sub view keeps its previous
     * visibility and text.
     */
    void setSubMessageView(String strMsg) {
        if (!StringUtils.isEmpty(strMsg)) {
            final float size = getResources().getDimension(R.dimen.text_size_16);
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mSubMessageView.setVisibility(View.VISIBLE);
            mSubMessageView.setText(strMsg);
        }
    }

    /**
     * Follows the same rule as the String overload, but passes the SpannableString to setText so
     * spans such as the ImageSpan from showEmptyRecommendView are drawn.
     */
    void setSubMessageView(SpannableString strMsg) {
        if (!StringUtils.isEmpty(strMsg)) {
            final float size = getResources().getDimension(R.dimen.text_size_16);

            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mSubMessageView.setVisibility(View.VISIBLE);
            mSubMessageView.setText(strMsg);
        }
    }

    /**
     * Only this view's visibility changes; fields and child views stay as they were, and any show
     * call makes the view visible again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * @param drawable     The drawable of the image.
     * @param message      The message text.
     * @param subMessage   The sub message.
     * @param buttonTitle  The button title.
     * @param subDrawable  The sub message image drawable.
     * @param showButton   The Button show/hide.
     * @param onClickEvent When the button is pressed, the events.
     * @return The EmptyView instance.
     */
    public EmptyView show(@DrawableRes int drawable, String message, String subMessage, String buttonTitle,
                          @DrawableRes int subDrawable, boolean showButton, final OnClickListener onClickEvent) {
        // Ends any loading state first, so the container holding the icon and text is visible
        // again.
        hideLoading();
        mDrawable = ContextCompat.getDrawable(getContext(), drawable);
        // Zero means no sub image, so the field and mSubImageView keep their earlier drawable and
        // visibility.
        if (subDrawable != 0) {
            mSubDrawable = ContextCompat.getDrawable(getContext(), subDrawable);
        }
        mMessage = message;
        mSubMessage = subMessage;
        mButtonTitle = buttonTitle;

        mIconView.setImageResource(drawable);
        if (subDrawable != 0) {
            mSubImageView.setImageResource(subDrawable);
            mSubImageView.setVisibility(VISIBLE);
        }

        // Resets the main message to text_size_14. setSubMessageView below raises it to
        // text_size_16 when the sub message is non-empty: show(icon, msg, "detail") ends at 16,
        // while show(icon, msg) stays at 14.
        final float size = getResources().getDimension(R.dimen.text_size_14);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mMessageView.setText(message);
        setSubMessageView(subMessage);

        if (showButton) {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(buttonTitle);
            // A null listener leaves on the button any listener set by an earlier call.
            if (onClickEvent != null) {
                mRefreshButton.setOnClickListener(onClickEvent);
            }
        } else {
            mRefreshButton.setVisibility(GONE);
        }


        // The view is made visible last, after every child is set, which reverses hide().
        setVisibility(VISIBLE);

        return this;
    }

    /**
     * @param drawable     The drawable of the image.
     * @param message      The message text.
     * @param subMessage   The sub message.
     * @param buttonTitle  The button title.
     * @param subDrawable  The sub message image drawable.
     * @param showButton   The Button show/hide.
     * @param onClickEvent When the button is pressed, the events.
     * @return The EmptyView instance.
     */
    public EmptyView showEx(@DrawableRes int drawable, String message, SpannableString subMessage, String buttonTitle,
                            @DrawableRes int subDrawable, boolean showButton, final OnClickListener onClickEvent) {
        // Same steps as show, except that the sub message is a SpannableString, so images or
        // styles inside it reach the sub view.
        hideLoading();
        mDrawable = ContextCompat.getDrawable(getContext(), drawable);
        if (subDrawable != 0) {
            mSubDrawable = ContextCompat.getDrawable(getContext(), subDrawable);
        }
        mMessage = message;
        // subMessage must be non-null here; the field keeps only its plain text, without the
        // spans.
        mSubMessage = subMessage.toString();
        mButtonTitle = buttonTitle;

        mIconView.setImageResource(drawable);
        if (subDrawable != 0) {
            mSubImageView.setImageResource(subDrawable);
            mSubImageView.setVisibility(VISIBLE);
        }

        final float size = getResources().getDimension(R.dimen.text_size_14);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mMessageView.setText(message);
        setSubMessageView(subMessage);

        if (showButton) {
            mRefreshButton.setVisibility(VISIBLE);
            mRefreshButton.setText(buttonTitle);
            if (onClickEvent != null) {
                mRefreshButton.setOnClickListener(onClickEvent);
            }
        } else {
            mRefreshButton.setVisibility(GONE);
        }


        setVisibility(VISIBLE);

        return this;
    }

    public EmptyView show(@DrawableRes int drawable, String message) {
        // Shortcut with no sub message, no sub image and the button hidden. The empty title is
        // never shown because showButton is false.
        return show(drawable, message, null, "", 0, false, null);
    }

    public EmptyView show(@DrawableRes int drawable, String message, String subMessage) {
        return show(drawable, message, subMessage, "", 0, false, null);
    }

    public EmptyView showEmptyView() {
        return this.show(R.drawable.ic_no_data, this.getContext().getString(R.string.no_data_title));
    }

    public EmptyView showEmptyView(String message) {
        return this.show(R.drawable.ic_no_data, message);
    }

    public EmptyView showNoSearchEmptyView(String message) {
        return this.show(R.drawable.ic_no_search, message);
    }

    public EmptyView showNetworkErrorView(final OnClickListener onClickEvent) {
        // Error state with a visible button titled by the refresh string and wired to
        // onClickEvent.
        return this.show(R.drawable.img_no_network, this.getContext().getString(R.string.network_error_title), null, this.getContext().getString(R.string.refresh), 0, true, onClickEvent);
    }

    public EmptyView showLoadDataErrorView(final OnClickListener onClickEvent) {
        return this.show(R.drawable.ic_no_data, this.getContext().getString(R.string.load_data_error_title), null, this.getContext().getString(R.string.refresh), 0, true, onClickEvent);
    }

    public EmptyView showNoSearchResultView() {
        return this.show(R.drawable.ic_no_search, this.getContext().getString(R.string.load_data_no_search), null, null, 0, false, null);
    }

    public EmptyView showAddressEmptyView() {
        // Set before show, and no show call resets it, so the transparent background stays for
        // every later state of this view.
        this.setBackgroundResource(R.color.transparent);
        return this.show(R.drawable.address_empty, this.getResources().getString(R.string.string_no_address_tip),
                this.getResources().getString(R.string.string_no_address_sub_tip));

    }

    public EmptyView showEmptyRecommendView() {
        return this.show(R.drawable.comming_soon, this.getContext().getString(R.string.load_data_no_recommend), null, null, 0, false, null);
    }

    public EmptyView showEmptyRecommendView(@DrawableRes int subDrawable) {
        return this.show(R.drawable.comming_soon, this.getContext().getString(R.string.load_data_no_recommend), null, null, subDrawable, false, null);
    }

    public EmptyView showEmptyRecommendView(String message, @DrawableRes int subDrawable) {
        // magicScale is the side, in pixels, of the square bounds given to the sub drawable: 64 by
        // 64.
        final float magicScale = 64;
        final int spaceCount = 1;
        final int numberOfImageSpacePos = 5;
        // subDrawable must name an existing drawable, since setBounds is called on the result
        // directly.
        Drawable drawable = ContextCompat.getDrawable(this.getContext(), subDrawable);
        drawable.setBounds(0, 0, (int) magicScale, (int) magicScale);
        ImageSpan imageSpan = new ImageSpan(drawable);
        SpannableString subMsg = new SpannableString(this.getContext().getString(R.string.shared_string_add_recommend));
        // The ImageSpan covers index 5 up to 6, replacing exactly spaceCount characters, so the
        // shared_string_add_recommend text must be at least six characters long.
        subMsg.setSpan(imageSpan, numberOfImageSpacePos, numberOfImageSpacePos + spaceCount, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Goes through showEx so the span reaches the sub view. The image appears only inside the
        // text, because the sub image id passed is 0.
        return this.showEx(R.drawable.comming_soon, message, subMsg, null, 0, false, null);
    }

    public EmptyView showLoading() {
        if (mProgressBar != null) {
            // The container goes INVISIBLE rather than GONE, so it keeps its space and the layout
            // does not jump when it returns.
            mEmptyViewContainer.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public EmptyView hideLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            // Restores the container. Calling this without an earlier showLoading just writes the
            // same visibilities again.
            mEmptyViewContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

}
