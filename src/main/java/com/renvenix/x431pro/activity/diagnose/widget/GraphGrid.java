package com.renvenix.x431pro.activity.diagnose.widget;

import android.content.Context;
import android.widget.GridView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

/**
 * A grid of data stream graphs; a tap on one tells the listener which series it shows.
 */
public class GraphGrid extends GridView {
	/**
	 * Told of a tap on a graph: the page's first series index, the graph's offset from it and the
	 * data stream items of the page.
	 */
	public interface OnGridGraphItemClickListener {
		void onGridGraphItemClick(int startIndex, int offset, List<BasicDataStreamBean> list);
	}

	public GraphGrid(Context context) {
		super(context);
	}
}
