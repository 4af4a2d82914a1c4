package com.renvenix.x431pro.activity.tools;

import android.os.Bundle;
import android.util.SparseArray;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.module.tools.model.ReportHistoryItem;

/**
 * The tools page of the home page: the icons of the built-in tools (ToolManager), each started
 * as the home page starts it (the web page, the camera or the tool's app). Runs as a child of
 * MainActivity.
 */
public class ToolsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SparseArray<ReportHistoryItem> tools = ToolManager.getInstance().getTools();
		int items = 0;
		for (int i = 0; i < tools.size(); i++) {
			items |= tools.keyAt(i);
		}
		setContentView(HomePageActivity.iconGrid(this, items));
		setTitle(R.string.home_tool_text);
	}
}
