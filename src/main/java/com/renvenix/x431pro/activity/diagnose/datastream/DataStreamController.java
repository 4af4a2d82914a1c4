package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the diagnosis's data-stream values to the pages that show them, and keeps the index of
 * the value set a page shows.
 */
public class DataStreamController {
	private final CopyOnWriteArrayList<DataStreamListener> listeners = new CopyOnWriteArrayList<DataStreamListener>();
	private int currentIndex;

	public void addListener(DataStreamListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(DataStreamListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells every listener of a new set of values.
	 */
	public void dispatch(List<BasicDataStreamBean> list) {
		for (DataStreamListener listener : listeners) {
			listener.onDataStreamReceived(list);
		}
	}

	/**
	 * A page moved to the value set at index.
	 */
	public void onIndexChanged(int index) {
		currentIndex = index;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}
}
