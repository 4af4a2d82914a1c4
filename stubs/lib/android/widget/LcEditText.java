package android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Stand-in for a vendor framework widget (not in the SDK): an EditText whose right-hand drawable
 * can be shown or hidden.
 */
public class LcEditText extends EditText {
	private final Drawable rightDrawable;

	public LcEditText(Context context) {
		this(context, null);
	}

	public LcEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public LcEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		rightDrawable = getCompoundDrawables()[2];
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? rightDrawable : null, drawables[3]);
	}
}
