package com.renvenix.x431pro.activity.repairhelp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.home.HomeIconAdapter;
import com.renvenix.x431pro.activity.home.HomeIconManager;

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
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		final HomeIconAdapter adapter = new HomeIconAdapter(this, HomeIconManager.filterByModel(ITEMS));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((HomePageActivity) ((MainActivity) getParent()).getLocalActivityManager()
						.getActivity(HomePageActivity.class.getSimpleName())).onHomeItemClick(adapter.getIcon(position).id);
			}
		});
		setContentView(grid);
		setTitle(R.string.home_help_text);
	}
}
