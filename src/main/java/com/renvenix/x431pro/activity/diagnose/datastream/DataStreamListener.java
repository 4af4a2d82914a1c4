package com.renvenix.x431pro.activity.diagnose.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

/**
 * Told each new set of data-stream values of the diagnosis.
 */
public interface DataStreamListener {
	void onDataStreamReceived(List<BasicDataStreamBean> list);
}
