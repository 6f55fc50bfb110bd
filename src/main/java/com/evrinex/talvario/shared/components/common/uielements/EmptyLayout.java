/*
 * Overlays a content area with a loading, empty or error state. It inflates its own layout, binds
 * the child views, and switches between a progress bar, a panel with an image, a text and a
 * button, or hiding itself entirely. The last state set is kept in mCurrentState, so a click on
 * the panel button is sent to the listener as either an empty or an error action.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvario.mall.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * 0 means no state has been set yet. A state value that matches no case only updates this
     * field and changes no visibility.
     */
    private int mCurrentState = 0;
    public static final int LOADING = 1;
    public static final int LOADING_FINISH = 2;
    public static final int LOADING_EMPTY = 3;
    public static final int LOADING_ERROR = 4;

    @BindView(com.evrinex.talvario.shared.R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.text_layout)
    TextView mTextLayout;
    @BindView(R.id.img_layout)
    ImageView mImageLayout;
    @BindView(R.id.button_layout)
    Button mButtonLayout;
    @BindView(R.id.view_empty_error_layout)
    LinearLayout mViewLayout;

    private Context context;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // The view is inflated without a parent and added afterwards. Binding runs against the
        // inflated view so the fields are filled before the listener is attached.
        View view = View.inflate(context, com.evrinex.talvario.shared.R.layout.view_error_empty_layout, null);
        ButterKnife.bind(this, view);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        addView(view);
        mButtonLayout.setOnClickListener(this);
    }

    public void setLoadingStart() {
        setStateLayout(LOADING, null, null, null, false);
    }

    public void setLoadingEnd() {
        setStateLayout(LOADING_FINISH, null, null, null, false);
    }

    /**
     * imageID, showText and buttonText may be null or empty, and the views then keep their earlier
     * content. For example, setStateLayout(LOADING_ERROR, null, "Network error", "Retry", true)
     * shows the panel with that text and button but keeps the previous image.
     */
    public void setStateLayout(int currentState,
                               Integer imageID,
                               String showText,
                               String buttonText,
                               boolean showButton) {

        mCurrentState = currentState;
        switch (currentState) {
            case LOADING:
                mViewLayout.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                break;
            case LOADING_FINISH:
                // Only this outer layout is hidden. The children keep their visibility until the
                // next state is set.
                setVisibility(GONE);
                break;
            case LOADING_ERROR:
            case LOADING_EMPTY:
                mProgressBar.setVisibility(GONE);
                mViewLayout.setVisibility(VISIBLE);
                if (imageID != null) {
                    mImageLayout.setImageResource(imageID);
                }
                if (!TextUtils.isEmpty(showText)) {
                    mTextLayout.setText(showText);
                }
                if (!TextUtils.isEmpty(buttonText)) {
                    mButtonLayout.setText(buttonText);
                }
                if (showButton) {
                    mButtonLayout.setVisibility(VISIBLE);
                } else {
                    mButtonLayout.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                break;
        }

    }


    private OnClickLayoutListener onClickLayoutListener;

    public interface OnClickLayoutListener {
        public void onEmpty();

        public void onError();
    }

    public void setOnClickLayoutListener(OnClickLayoutListener onClickLayoutListener) {
        this.onClickLayoutListener = onClickLayoutListener;
    }

    @Override
    public void onClick(View v) {

        // A click while in LOADING or LOADING_FINISH, or with no listener set, does nothing.
        if (v.getId() == com.evrinex.talvario.shared.R.id.button_layout && onClickLayoutListener != null) {
            if (mCurrentState == LOADING_EMPTY) {
                onClickLayoutListener.onEmpty();
            } else if (mCurrentState == LOADING_ERROR) {
                onClickLayoutListener.onError();
            }
        }

    }
}
