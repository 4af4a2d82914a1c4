// Stand-in for AlphabetIndex-Fast-Scroll-RecyclerView (not served by any registry).
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/**
 * Stand-in for AlphabetIndex-Fast-Scroll-RecyclerView (not served by any registry): a
 * RecyclerView with a bar of section letters along its right edge. The letters come from an
 * adapter that is a {@link SectionIndexer}; touching a letter scrolls to its section.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF barRect = new RectF();
	private final float density;
	private float cornerRadius;
	private boolean previewVisible = true;
	private Object[] sections;
	private int touchedSection = -1;

	public IndexFastScrollRecyclerView(Context context) {
		this(context, null);
	}

	public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		barPaint.setColor(0x33000000);
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics()));
		cornerRadius = 5 * density;
	}

	/**
	 * The letters' colour, given as a colour resource.
	 */
	public void setIndexBarTextColor(int colorRes) {
		textPaint.setColor(getResources().getColor(colorRes));
		invalidate();
	}

	/**
	 * The bar's colour, given as a colour resource.
	 */
	public void setIndexBarColor(int colorRes) {
		barPaint.setColor(getResources().getColor(colorRes));
		invalidate();
	}

	/**
	 * The rounding of the bar's corners, in dp.
	 */
	public void setIndexBarCornerRadius(int radiusDp) {
		cornerRadius = radiusDp * density;
		invalidate();
	}

	/**
	 * Whether the letter being touched is also shown large in the middle of the list.
	 */
	public void setPreviewVisibility(boolean visible) {
		previewVisible = visible;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		sections = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : null;
		if (sections == null || sections.length == 0) {
			return;
		}
		float margin = 5 * density;
		float width = 20 * density;
		barRect.set(getWidth() - margin - width, margin, getWidth() - margin, getHeight() - margin);
		canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, barPaint);
		float slot = barRect.height() / sections.length;
		float baseline = (slot - textPaint.descent() - textPaint.ascent()) / 2;
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(String.valueOf(sections[i]), barRect.centerX(), barRect.top + slot * i + baseline, textPaint);
		}
		if (previewVisible && touchedSection >= 0 && touchedSection < sections.length) {
			Paint previewPaint = new Paint(textPaint);
			previewPaint.setTextSize(textPaint.getTextSize() * 4);
			canvas.drawText(String.valueOf(sections[touchedSection]), getWidth() / 2f, getHeight() / 2f, previewPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && inBar(event.getX(), event.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!inBar(event.getX(), event.getY())) {
					break;
				}
				scrollToSectionAt(event.getY());
				return true;
			case MotionEvent.ACTION_MOVE:
				if (touchedSection >= 0) {
					scrollToSectionAt(event.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touchedSection >= 0) {
					touchedSection = -1;
					invalidate();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(event);
	}

	private boolean inBar(float x, float y) {
		return sections != null && sections.length > 0 && barRect.contains(x, y);
	}

	private void scrollToSectionAt(float y) {
		int section = (int) ((y - barRect.top) / (barRect.height() / sections.length));
		section = Math.max(0, Math.min(sections.length - 1, section));
		touchedSection = section;
		int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
		if (getLayoutManager() instanceof LinearLayoutManager) {
			((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
		} else {
			scrollToPosition(position);
		}
		invalidate();
	}
}
