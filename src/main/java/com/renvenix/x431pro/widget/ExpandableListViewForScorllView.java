/*
 * ExpandableListView that, once setScrollView gives it its enclosing ScrollView, stops that
 * ScrollView from taking its touch stream so the list can scroll itself.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ScrollView;

/**
 * 描述：解决ScrollView与ListView冲突
 */
public class ExpandableListViewForScorllView extends ExpandableListView {

    private ScrollView scrollView;

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
    public ExpandableListViewForScorllView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            // On press the ScrollView stops intercepting, so the following move events reach this
            // list; without a ScrollView nothing changes.
            case MotionEvent.ACTION_DOWN:
                if (scrollView != null)
                {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            // On release interception is allowed again, giving scrolling back to the ScrollView.
            case MotionEvent.ACTION_UP:
                if (scrollView != null)
                {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

}
