/*
 * Builds the settings page in code each time the view is made. At the top are a printer check box
 * and a printer name field, each written to SettingsStore on every change. Below is a list with
 * three fixed rows (language, disclaimer and question feedback), then one row for each vehicle
 * package of this serial number that has a maximum version. The click handler relies on that
 * order: positions 0 to 2 are the fixed rows, and any later position p opens the package at p - 3.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with the app's settings: rows for the language, the disclaimer, the versions of each
 * installed vehicle package (SoftwareVersionFragment with carname, carname_zh, softpackageid and
 * serialNo) and question feedback (QueFeedBackActivity), and the printer setting that report
 * printing reads (AppConfig.KEY_PRINTER_ENABLED, KEY_PRINTER_NAME). Opened in
 * ContainerOldActivity and in SettingActivity.
 */
public class SettingFragment extends BaseFragment {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Shown again when a page opened from the list (Disclaimer, Language) goes back to it.
		setTitle(R.string.home_setting_text);
		final SettingsStore settings = SettingsStore.getInstance(inflater.getContext());
		// Serial number of the connector; it selects the packages in the database and is passed on
		// to the versions page.
		final String serialNo = settings.getString("serialNo", "");
		final List<String> rows = new ArrayList<String>();
		// Packages shown from row 3 on, in row order, kept beside rows so that a click can find
		// its CarIcon.
		final List<CarIcon> packages = new ArrayList<CarIcon>();
		rows.add(getString(R.string.setting_language_set_txt));
		rows.add(getString(R.string.statement_title_txt));
		rows.add(getString(R.string.setting_question_feedback));
		for (CarIcon icon : DatabaseManager.getInstance(inflater.getContext()).queryIconList(serialNo)) {
			// A package without a maximum version gets no row, and so no index in packages.
			if (!TextUtils.isEmpty(icon.maxVersion)) {
				packages.add(icon);
				rows.add(getString(R.string.setting_soft_versions, icon.englishName));
			}
		}
		LinearLayout layout = new LinearLayout(inflater.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		CheckBox printer = new CheckBox(inflater.getContext());
		printer.setText(R.string.setting_printer_enabled);
		printer.setChecked(settings.getBoolean(AppConfig.KEY_PRINTER_ENABLED, false));
		printer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Saved on each toggle; the page has no separate save step.
				settings.put(AppConfig.KEY_PRINTER_ENABLED, checked);
			}
		});
		EditText printerName = new EditText(inflater.getContext());
		printerName.setHint(R.string.setting_printer_name);
		printerName.setText(settings.getString(AppConfig.KEY_PRINTER_NAME, ""));
		printerName.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Saved trimmed after every change, so spaces typed at either end are never
				// stored.
				settings.put(AppConfig.KEY_PRINTER_NAME, s.toString().trim());
			}
		});
		ListView list = new ListView(inflater.getContext());
		list.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					replaceFragment(LanguageFragment.class.getName());
				} else if (position == 1) {
					replaceFragment(DisclaimerFragment.class.getName());
				} else if (position == 2) {
					startActivity(new Intent(getActivity(), QueFeedBackActivity.class));
				} else {
					// For example, position 3 opens the first package and position 5 the third.
					CarIcon icon = packages.get(position - 3);
					Bundle args = new Bundle();
					args.putString("carname", icon.englishName);
					args.putString("carname_zh", icon.chineseName);
					args.putString("softpackageid", icon.softPackageId);
					args.putString("serialNo", serialNo);
					replaceFragment(SoftwareVersionFragment.class.getName(), args, true);
				}
			}
		});
		layout.addView(printer);
		layout.addView(printerName);
		// Height 0 with weight 1 lets the list take the space left under the printer fields.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		return layout;
	}
}
