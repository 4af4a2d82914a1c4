/*
 * Lists the VINs from the comma-separated "vin_list" setting; tapping a row passes that VIN to
 * VinDiagnoseStarter.searchByVin and closes this activity.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;

/**
 * The VINs read before (the history "vin_list", newest first): a tap starts the automatic search
 * of that vehicle and closes the list.
 */
public class VINSelectDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.vin_select_title);
		String history = SettingsStore.getInstance(this).getString("vin_list", "");
		// A missing or empty history gives an empty list; "A,B" gives two rows, and split drops
		// trailing empty strings.
		final String[] vins = TextUtils.isEmpty(history) ? new String[0] : history.split(",");
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, vins));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same array backs the adapter, so position indexes it directly.
				new VinDiagnoseStarter().searchByVin(VINSelectDialogActivity.this, vins[position]);
				finish();
			}
		});
		setContentView(list);
	}
}
