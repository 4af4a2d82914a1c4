package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * The list of VINs read before, to pick one to diagnose. Minimal screen, to be filled.
 */
public class VINSelectDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.vin_select_title);
		setContentView(title);
	}
}
