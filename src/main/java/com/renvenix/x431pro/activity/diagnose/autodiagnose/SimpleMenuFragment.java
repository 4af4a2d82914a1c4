/*
 * Reads the menu from the arguments on attach, shows it in a ListView through a MenuAdapter that
 * shares the host model, firstItemForDiag and menuType, and scrolls to FirstItem. Clicks go to
 * SimpleMenuItemClickListener only while enableClick holds. SimpleMenuUnlockThread starts each
 * time the activity is created, and onKeyDown consumes every key until ready is true.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuAdapter;

import java.util.ArrayList;

/**
 * The engine's menu as a plain list (arguments as MenuGridFragment: MenuList, FirstItem,
 * FirstItemForDiag, MenuType, MenuTitle, MenuHelp). A click answers the engine through
 * SimpleMenuItemClickListener; keys are taken half a second after the page opens.
 */
public class SimpleMenuFragment extends BaseDiagnoseFragment2 {
	private ArrayList<BasicMenuBean> menuList;
	private String menuTitle;
	private String menuHelp;
	private int firstItem;
	private ListView listView;
	/**
	 * Empty, never null, when the argument is absent, because getString with a default returns it
	 * for missing or null values.
	 */
	String menuType = "";
	int firstItemForDiag;
	int selectedIndex;
	/**
	 * While false, onKeyDown consumes every key, back included, and does nothing.
	 */
	boolean ready;

	@Override
	@SuppressWarnings("unchecked")
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle arguments = getArguments();
		if (arguments != null) {
			menuList = (ArrayList<BasicMenuBean>) arguments.getSerializable("MenuList");
			firstItem = arguments.getInt("FirstItem");
			firstItemForDiag = arguments.getInt("FirstItemForDiag");
			menuType = arguments.getString("MenuType", "");
			menuTitle = arguments.getString("MenuTitle");
			menuHelp = arguments.getString("MenuHelp");
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(inflater.getContext());
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An absent or empty menu leaves the list without adapter or click listener, but the
		// unlock thread below still starts.
		if (menuList != null && !menuList.isEmpty()) {
			MenuAdapter adapter = new MenuAdapter(menuList, getActivity());
			adapter.model = model;
			adapter.firstItemForDiag = firstItemForDiag;
			adapter.menuType = menuType;
			listView.setAdapter(adapter);
			// FirstItem defaults to 0 when absent, which selects the top row.
			listView.setSelection(firstItem);
			if (enableClick) {
				listView.setOnItemClickListener(new SimpleMenuItemClickListener(this));
			}
		}
		new SimpleMenuUnlockThread(this).start();
	}

	@Override
	public String getMenuTitle() {
		// A null title becomes empty, so the base onResume keeps the title already shown.
		return menuTitle == null ? "" : menuTitle;
	}

	@Override
	public String getHelpText() {
		// Null when the argument is absent, matching the base's value for no help.
		return menuHelp;
	}

	@Override
	public boolean isSpecialMenuType() {
		return "310".equals(menuType) || "320".equals(menuType);
	}

	/**
	 * Back during a vehicle's diagnosis goes to the engine; otherwise the host leaves the page,
	 * unless a data stream is being recorded.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!ready) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A non-zero status means a vehicle diagnosis runs, so back goes to the engine as
			// mode-5 feedback with null type and data.
			if (model.getDiagnoseInfo().getDiagnoseStatue() != 0) {
				model.sendFeedback(null, null, 5);
			} else if (!model.getDiagnoseInfo().isDatastreamRecord()) {
				model.handleBackKey(0);
			}
			// Back is consumed in every branch, even while recording, when nothing else happens.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
