package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.x431.DiagunIV.R;

/**
 * The guide shown before the x431pro home: its start button opens MainActivity and closes the
 * guide. To be filled: the guide pages.
 */
public class GuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		Button start = new Button(this);
		start.setText(R.string.guide_start);
		start.setOnClickListener(new GuideStartClickListener(this));
		layout.addView(start);
		setContentView(layout);
	}
}
