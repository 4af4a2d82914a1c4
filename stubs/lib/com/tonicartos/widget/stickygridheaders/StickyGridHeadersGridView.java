// Stand-in for StickyGridHeaders (com.tonicartos.widget.stickygridheaders, not served by any registry).
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid whose items are grouped under headers. This stand-in is the platform GridView: it shows
 * the items of its adapter in order, at the adapter's positions, without the header rows.
 */
public class StickyGridHeadersGridView extends GridView {
	public StickyGridHeadersGridView(Context context) {
		super(context);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
