/*
 * GridView that reports the height of every row when measured, so it never scrolls itself.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView
{  
    public NoScrollGridView(Context context, AttributeSet attrs)
    {  
        super(context, attrs);  
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {  
        // AT_MOST with the largest size that fits beside the mode bits lets GridView add up all
        // rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
