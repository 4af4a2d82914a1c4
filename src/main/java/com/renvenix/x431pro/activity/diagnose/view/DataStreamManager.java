package com.renvenix.x431pro.activity.diagnose.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the one page that follows the data stream being shown, such as the choice drawer, and the
 * items chosen there.
 */
public final class DataStreamManager {
	private static final DataStreamManager INSTANCE = new DataStreamManager();

	/** The page following the data stream; null when none. */
	public DataStreamListener dataStreamListener;
	/** The items chosen to show, by index in the data stream, in order; empty shows them all. */
	public final List<Integer> chosen = new ArrayList<Integer>();

	/**
	 * A page that follows the data stream being shown.
	 */
	public interface DataStreamListener {
		/** A data stream begins with these items, by name. */
		void onDataStreamItems(List<String> names);
	}

	private DataStreamManager() {
	}

	public static DataStreamManager getInstance() {
		return INSTANCE;
	}
}
