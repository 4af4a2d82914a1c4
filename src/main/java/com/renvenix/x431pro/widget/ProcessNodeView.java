package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A node of a process chain: a dot with the connecting line to its neighbours. The first node
 * draws the line only after the dot, the last only before it, the others on both sides.
 */
public class ProcessNodeView extends View {
	/** Place of the node in the chain: in the middle, first, last. */
	public static final int STATE_UNSET = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_PENDING = 2;
	/** Direction of the chain: the line runs across (idle) or down (finished). */
	public static final int STATE_IDLE = 0;
	public static final int STATE_FINISHED = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int state = STATE_UNSET;
	private int radius = 8;
	private int direction = STATE_IDLE;

	public ProcessNodeView(Context context) {
		super(context);
	}

	public ProcessNodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the node's place in the chain, the dot radius in pixels, the colour and the direction.
	 */
	public void configure(int state, int radius, int color, int direction) {
		this.state = state;
		this.radius = radius;
		this.direction = direction;
		paint.setColor(color);
		paint.setStrokeWidth(Math.max(2, radius / 4));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		boolean across = direction != STATE_FINISHED;
		if (state != STATE_ACTIVE) {
			if (across) {
				canvas.drawLine(0, cy, cx, cy, paint);
			} else {
				canvas.drawLine(cx, 0, cx, cy, paint);
			}
		}
		if (state != STATE_PENDING) {
			if (across) {
				canvas.drawLine(cx, cy, getWidth(), cy, paint);
			} else {
				canvas.drawLine(cx, cy, cx, getHeight(), paint);
			}
		}
		canvas.drawCircle(cx, cy, radius, paint);
	}
}
