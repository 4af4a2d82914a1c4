/*
 * Draws a horizontal bar, filled in proportion to where progress lies between progressMin and
 * progressMax. Evenly spaced labels can appear under it, and the value as text above the end of
 * the fill. Each setter stores its value and calls invalidate, so onDraw redraws from the fields.
 * onMeasure sizes the height from the label text size.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A straight progress bar between a minimum and a maximum, with evenly spaced graduation labels
 * under it and, when asked, the current value above it.
 */
public class ProgressbarGraduation extends View {
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progressMin = 0f;
	private float progressMax = 100f;
	private float progress;
	private int labelCount;
	private boolean textIsDisplayable;

	public ProgressbarGraduation(Context context) {
		super(context);
		textPaint.setColor(Color.DKGRAY);
	}

	public ProgressbarGraduation(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.DKGRAY);
	}

	public void setProgressMax(float max) {
		progressMax = max;
		invalidate();
	}

	public void setProgressMin(float min) {
		progressMin = min;
		invalidate();
	}

	/**
	 * The number of graduation labels between the ends; 0 shows none.
	 */
	public void setLabelCount(int count) {
		labelCount = count;
		invalidate();
	}

	public void setLabelTextSize(float size) {
		textPaint.setTextSize(size);
		invalidate();
	}

	/**
	 * Sets the value, kept between the minimum and the maximum.
	 */
	public void setProgress(float value) {
		// Clamped against the bounds in force now, so set the minimum and maximum before the
		// value.
		progress = Math.max(progressMin, Math.min(progressMax, value));
		invalidate();
	}

	public void setTextIsDisplayable(boolean displayable) {
		textIsDisplayable = displayable;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The labels' baseline lies at 2 × text size + 24 (the value line, 4 px gap, 16 px bar, 4
		// px gap); e.g. 64 px for 20 px text.
		int height = (int) (textPaint.getTextSize() * 2 + 24);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float textSize = textPaint.getTextSize();
		float top = textIsDisplayable ? textSize + 4 : 0;
		float barHeight = 16;
		float range = progressMax - progressMin;
		// A zero or negative range draws an empty bar instead of dividing by zero. With 0..100,
		// progress 25 and a 400 px width, the fill is 100 px.
		float fraction = range > 0 ? (progress - progressMin) / range : 0f;
		barPaint.setColor(Color.LTGRAY);
		canvas.drawRect(0, top, width, top + barHeight, barPaint);
		barPaint.setColor(Color.rgb(0x2e, 0x9d, 0x4a));
		canvas.drawRect(0, top, width * fraction, top + barHeight, barPaint);
		if (textIsDisplayable) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			// Keeps the centred value text at least one text size from either edge so it is not
			// cut off.
			float x = Math.max(textSize, Math.min(width - textSize, width * fraction));
			canvas.drawText(String.valueOf(progress), x, textSize, textPaint);
		}
		for (int i = 1; i <= labelCount; i++) {
			// Labels split the range into labelCount + 1 equal steps, leaving out the ends: 3
			// labels over 0..100 on 400 px read 25.0, 50.0 and 75.0 at x 100, 200 and 300.
			float value = progressMin + range * i / (labelCount + 1);
			float x = width * i / (labelCount + 1);
			textPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(String.valueOf(value), x, top + barHeight + textSize + 4, textPaint);
		}
	}
}
