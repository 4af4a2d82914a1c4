package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page that picks one T-code from a list; the picked value is stored under
 * AppConfig.DEFAULT_TCODE_SETTING. Its list starts empty: nothing in the code says where the
 * choices come from, and nothing opens this page, nor DialogButtonListener's request 10012.
 */
public class ChoiceSettingFragment extends BaseFragment {
	/** The values offered, one row each. */
	List<String> choices = new ArrayList<String>();
	/** Shows the value in use. */
	TextView valueView;
	/** The value picked last. */
	String selectedValue;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		valueView = new TextView(mContext);
		selectedValue = SettingsStore.getInstance(mContext).getString(AppConfig.DEFAULT_TCODE_SETTING, "");
		valueView.setText(selectedValue);
		layout.addView(valueView);
		ListView listView = new ListView(mContext);
		listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, choices));
		listView.setOnItemClickListener(new ChoiceItemClickListener(this));
		layout.addView(listView);
		return layout;
	}
}
