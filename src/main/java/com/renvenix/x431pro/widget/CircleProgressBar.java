/*
 * Draws a ring-shaped progress indicator whose size comes from radius and ringWidth, both in
 * pixels. setCircleSize changes them and asks for a new layout and a redraw; setProgress only asks
 * for a redraw. onMeasure sizes the view to the ring, and onDraw centres the ring and the
 * percentage text in whatever size the view is given.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a ring filled clockwise from the top by the progress (0 to 100), with the
 * percentage in the middle.
 */
public class CircleProgressBar extends View {
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int radius = 60;
	private int ringWidth = 20;
	private int progress;

	public CircleProgressBar(Context context) {
		super(context);
		init();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		ringPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.DKGRAY);
	}

	/**
	 * Sets the ring's radius and width in pixels.
	 */
	public void setCircleSize(int radius, int ringWidth) {
		this.radius = radius;
		this.ringWidth = ringWidth;
		// The measured size depends on radius and ringWidth, so a redraw alone would keep the old
		// bounds.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the progress, kept within 0 to 100.
	 */
	public void setProgress(int progress) {
		// A value of 150 becomes 100, and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The stroke straddles the circle's edge, putting half of ringWidth outside on each side;
		// radius 60 and width 20 give 140 pixels.
		int size = 2 * radius + ringWidth;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		ringPaint.setStrokeWidth(ringWidth);
		ringPaint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(Color.rgb(0x2e, 0x9d, 0x4a));
		// An angle of -90 is the top; progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
		textPaint.setTextSize(Math.max(12, radius / 2));
		// Ascent is negative, so subtracting half of descent plus ascent centres the text's height
		// on cy.
		canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
