/*
 * Frame that switches among one content child and lazily inflated empty, loading and error
 * layouts. onFinishInflate keeps the first XML child as content and shows loading at once; callers
 * then choose showContent, showEmpty or showError. Each state layout is inflated on first show,
 * added as a child, cached by layout id and styled from the attributes read in the constructor.
 * The retry button forwards clicks to clickListener.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：控件异步加载视图
 */
public class LoadingLayout extends FrameLayout {
    /**
     * Reads clickListener at click time, so it can be set after the error layout exists; while it
     * is null, retry does nothing.
     */
    View.OnClickListener retryClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onClick(v);
        }
    };
    public OnClickListener clickListener;
    /**
     * Holds -1 until set; contentLayoutId stays -1 until onFinishInflate finds a child.
     */
    int emptyLayoutId = -1,loadingLayoutId = -1, errorLayoutId = -1, contentLayoutId = -1;

    int emptyImageRes,  errorImageRes;
    CharSequence emptyText, errorText, retryText;
    Drawable retryBackground;

    int textColor, textSize;
    int retryTextColor, retryTextSize;

    /**
     * Known views, keyed by layout resource id, or by view id for the content child.
     */
    Map<Integer, View> layouts = new HashMap<>();
    LayoutInflater inflater;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.styleLoadingLayout);
        inflater = LayoutInflater.from(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, R.attr.styleLoadingLayout, R.style.LoadingLayout_Style);
        // Image resources default to -1, meaning inflateLayout keeps the image already in the
        // layout.
        emptyImageRes = ta.getResourceId(3, -1);
        emptyText = ta.getString(5);
        errorImageRes = ta.getResourceId(6, -1);
        errorText = ta.getString(8);
        retryText = ta.getString(10);
        textColor = ta.getColor(11, 0xff999999);
        textSize = ta.getDimensionPixelSize(12, getDefaultTextSize());
        retryTextColor = ta.getColor(1, 0xff999999);
        retryTextSize = ta.getDimensionPixelSize(2, getDefaultTextSize());
        retryBackground = ta.getDrawable(0);
        // Each state layout can be swapped through an attribute; otherwise the built-in
        // _loading_layout resources are used.
        emptyLayoutId = ta.getResourceId(4, R.layout._loading_layout_empty);
        loadingLayoutId = ta.getResourceId(9, R.layout._loading_layout_loading);
        errorLayoutId = ta.getResourceId(7, R.layout._loading_layout_error);
        
        ta.recycle();
    }

    /**
     * Hides every cached view, content included, then shows the target, inflating it first when
     * needed.
     */
    private void showLayout(int layoutId) {
        for (View view : layouts.values()) {
            view.setVisibility(View.GONE);
        }
        inflateLayout(layoutId).setVisibility(View.VISIBLE);
    }

    /**
     * Touches only an inflated layout; for empty and error, the stored text field is applied when
     * inflateLayout builds them.
     */
    private void setLayoutText(int layoutId, int textViewId, CharSequence text) {
        if (layouts.containsKey(layoutId)) {
            View layout = layouts.get(layoutId);
            TextView textView = (TextView) layout.findViewById(textViewId);
            if (textView != null)
                textView.setText(text);
        }
    }

    private View inflateLayout(int layoutId) {
        if (layouts.containsKey(layoutId))
            return layouts.get(layoutId);
        // Inflated against this frame for its layout params but added by hand and hidden until
        // showLayout reveals it.
        View layout = inflater.inflate(layoutId, this, false);
        layout.setVisibility(View.GONE);
        this.addView(layout);
        layouts.put(layoutId, layout);
        // Styling runs only on the first inflate; later text changes go through setLayoutText.
        if (layoutId == emptyLayoutId) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.empty_image);
            if (imageView != null && emptyImageRes != -1)
                imageView.setImageResource(emptyImageRes);

            TextView textView = (TextView) layout.findViewById(R.id.empty_text);
            if (textView != null) {
                textView.setText(emptyText);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        } else if (layoutId == errorLayoutId) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.error_image);
            if (imageView != null && errorImageRes != -1)
                imageView.setImageResource(errorImageRes);

            TextView textView = (TextView) layout.findViewById(R.id.error_text);
            if (textView != null) {
                textView.setText(errorText);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            TextView retryButton = (TextView) layout.findViewById(R.id.retry_button);
            if (retryButton != null) {
                retryButton.setText(retryText);
                retryButton.setTextColor(retryTextColor);
                retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, retryTextSize);
                retryButton.setBackground(retryBackground);
                retryButton.setOnClickListener(retryClickListener);
            }
        }
        return layout;
    }

    private int getDefaultTextSize() {
        // 16 density-independent pixels in pixels, e.g. 32 at density 2.0.
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    private void setContentView(View contentView) {
        // The content child is already in the frame, so it is only registered, not added.
        contentLayoutId = contentView.getId();
        layouts.put(contentLayoutId, contentView);
    }

    public final LoadingLayout setEmptyText(String message) {
        this.emptyText = message;
        setLayoutText(emptyLayoutId, R.id.empty_text, emptyText);
        return this;
    }

    public final void showEmpty() {
        showLayout(emptyLayoutId);
    }

    public final LoadingLayout setErrorText(String message) {
        this.errorText = message;
        setLayoutText(errorLayoutId, R.id.error_text, errorText);
        return this;
    }

    public final void showError() {
        showLayout(errorLayoutId);
    }

    public final void showContent() {
        showLayout(contentLayoutId);
    }
    
    public final void showLoading(final String loadMessage) {
        setLayoutText(loadingLayoutId, com.chad.library.R.id.loading_text, loadMessage);
        showLayout(loadingLayoutId);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0)
            return;
        // Only the first child is kept as content.
        if (getChildCount() > 1)
            this.removeViews(1, getChildCount() - 1);
        setContentView(getChildAt(0));
        showLayout(loadingLayoutId);
    }
}
