package com.renvenix.x431pro.activity.mine.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Graph of replayed data-stream values: one line per item, each scaled to its own lowest and
 * highest value, growing by a point with each frame. Values that are not numbers are skipped.
 */
public class PlaybackGraph extends View {
	private static final int[] COLORS = { Color.BLUE, Color.RED, Color.rgb(0, 150, 0), Color.MAGENTA, Color.DKGRAY };
	private final List<List<Double>> series = new ArrayList<List<Double>>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlaybackGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(3f);
	}

	/**
	 * Adds a point for each item of the frame.
	 */
	void addFrame(List<BasicDataStreamBean> frame) {
		for (int i = 0; i < frame.size(); i++) {
			if (series.size() <= i) {
				series.add(new ArrayList<Double>());
			}
			try {
				series.get(i).add(Double.parseDouble(frame.get(i).getValue().trim()));
			} catch (NumberFormatException | NullPointerException e) {
				// not a number: no point
			}
		}
		invalidate();
	}

	/**
	 * Clears the graph.
	 */
	public void reset() {
		series.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int s = 0; s < series.size(); s++) {
			List<Double> points = series.get(s);
			if (points.size() < 2) {
				continue;
			}
			double min = Double.MAX_VALUE;
			double max = -Double.MAX_VALUE;
			for (double value : points) {
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
			double span = max > min ? max - min : 1;
			float step = (float) getWidth() / (points.size() - 1);
			paint.setColor(COLORS[s % COLORS.length]);
			for (int i = 1; i < points.size(); i++) {
				float y0 = (float) (getHeight() * (1 - (points.get(i - 1) - min) / span));
				float y1 = (float) (getHeight() * (1 - (points.get(i) - min) / span));
				canvas.drawLine(step * (i - 1), y0, step * i, y1, paint);
			}
		}
	}
}
