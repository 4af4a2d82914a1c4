// Stand-in for a vendor framework widget (not in the SDK).
package android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for a vendor framework widget (not in the SDK): a plain TextView.
 */
public class LcTextView extends TextView {
	public LcTextView(Context context) {
		super(context);
	}

	public LcTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
