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
 * The data-stream graph page instead draws one selected series (selectSeries, setData) in its
 * style, labelled with its unit.
 */
public class PlaybackGraph extends View {
	private static final int[] COLORS = { Color.BLUE, Color.RED, Color.rgb(0, 150, 0), Color.MAGENTA, Color.DKGRAY };
	private final List<List<Double>> series = new ArrayList<List<Double>>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** The series setData draws, -1 while none is selected. */
	private int selectedSeries = -1;
	private com.renvenix.x431pro.module.graph.GraphSeriesStyle selectedStyle;
	private boolean showUnit;
	/** The unit drawn in the corner; "" for none. */
	private String unitLabel = "";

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
	 * Selects the series setData draws, in the style; withUnit labels it with its unit. An index
	 * below 0 selects none.
	 */
	public void selectSeries(int index, com.renvenix.x431pro.module.graph.GraphSeriesStyle style, boolean withUnit) {
		selectedSeries = index;
		selectedStyle = index < 0 ? null : style;
		showUnit = withUnit;
	}

	/**
	 * The series selected by selectSeries; -1 when none.
	 */
	public int getSelectedSeries() {
		return selectedSeries;
	}

	/**
	 * Replaces the graph by the selected series' values, one a frame: those from position start,
	 * at most span of them (all from start when span is 0 or less). Call refresh to draw them.
	 */
	public void setData(List<BasicDataStreamBean> values, int start, int span) {
		series.clear();
		List<Double> points = new ArrayList<Double>();
		int from = Math.max(0, start);
		int end = span > 0 ? Math.min(values.size(), from + span) : values.size();
		for (int i = from; i < end; i++) {
			try {
				points.add(Double.parseDouble(values.get(i).getValue().trim()));
			} catch (NumberFormatException | NullPointerException e) {
				// not a number: no point
			}
		}
		series.add(points);
		String unit = values.isEmpty() || values.get(0).getUnit() == null ? "" : values.get(0).getUnit().trim();
		unitLabel = showUnit ? unit : "";
	}

	/**
	 * Draws the graph again.
	 */
	public void refresh() {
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
		if (unitLabel.length() > 0) {
			paint.setColor(Color.DKGRAY);
			paint.setTextSize(32f);
			canvas.drawText(unitLabel, 8f, 36f, paint);
		}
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
			paint.setColor(selectedStyle != null ? selectedStyle.color : COLORS[s % COLORS.length]);
			paint.setStrokeWidth(selectedStyle != null ? selectedStyle.strokeWidth : 3f);
			for (int i = 1; i < points.size(); i++) {
				float y0 = (float) (getHeight() * (1 - (points.get(i - 1) - min) / span));
				float y1 = (float) (getHeight() * (1 - (points.get(i) - min) / span));
				canvas.drawLine(step * (i - 1), y0, step * i, y1, paint);
			}
		}
	}
}
