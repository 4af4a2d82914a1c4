/*
 * Lets a scrolling text view keep its own drag: on down and move it asks the parent not to
 * intercept, on up it releases the parent again, and returning false lets the view still handle
 * each event itself.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.MotionEvent;
import android.view.View;

final class ParentTouchListener implements View.OnTouchListener {


    ParentTouchListener(PageViewFactory owner) {
    }

    @Override
    public final boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
