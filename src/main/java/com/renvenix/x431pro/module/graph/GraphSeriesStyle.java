package com.renvenix.x431pro.module.graph;

import android.graphics.Color;

/**
 * How a data-stream series is drawn on a graph: its line colour and width, taken in turn from a
 * small palette by the series' place on the page.
 */
public final class GraphSeriesStyle {
	private static final int[] COLORS = {Color.BLUE, Color.RED, Color.rgb(0, 150, 0), Color.MAGENTA};

	/** The line colour. */
	public final int color;
	/** The line width in pixels. */
	public final float strokeWidth;

	private GraphSeriesStyle(int color, float strokeWidth) {
		this.color = color;
		this.strokeWidth = strokeWidth;
	}

	/**
	 * The style of the series at the index; the palette repeats.
	 */
	public static GraphSeriesStyle forIndex(int index) {
		return new GraphSeriesStyle(COLORS[Math.abs(index) % COLORS.length], 4f);
	}
}
