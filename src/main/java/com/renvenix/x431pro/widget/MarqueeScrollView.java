/*
 * TextView that always reports focus and ignores focus changes, so marquee scrolling, which runs
 * only for focused or selected text, keeps running.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LcTextView;

public class MarqueeScrollView extends LcTextView {

    public MarqueeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
