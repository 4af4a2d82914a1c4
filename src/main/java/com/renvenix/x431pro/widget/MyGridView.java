/*
 * GridView that grows to the height of all its rows rather than scrolling.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{  
    public MyGridView(Context context, AttributeSet attrs)
    {  
        super(context, attrs);  
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {  
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its two mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
