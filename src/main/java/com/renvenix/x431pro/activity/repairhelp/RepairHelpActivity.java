package com.renvenix.x431pro.activity.repairhelp;

import android.os.Bundle;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivity;

/**
 * The repair help page (videos, notes, tips and questions) of the home page: their icons, each
 * opened as the home page opens it (the help documents). Runs as a child of MainActivity.
 */
public class RepairHelpActivity extends BaseActivity {
	/** The home icons of the page: training video, product manual, operating skills, questions. */
	private static final int ITEMS = 32768 | 65536 | 33554432 | 67108864;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(HomePageActivity.iconGrid(this, ITEMS));
		setTitle(R.string.home_help_text);
	}
}
