package com.renvenix.x431pro.activity.diagnose.view;

/**
 * Keeps the one page that follows the data stream being shown, such as the choice drawer.
 */
public final class DataStreamManager {
	private static final DataStreamManager INSTANCE = new DataStreamManager();

	/** The page following the data stream; null when none. */
	public DataStreamListener dataStreamListener;

	/**
	 * A page that follows the data stream being shown.
	 */
	public interface DataStreamListener {
	}

	private DataStreamManager() {
	}

	public static DataStreamManager getInstance() {
		return INSTANCE;
	}
}
