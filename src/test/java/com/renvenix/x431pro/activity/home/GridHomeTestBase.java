package com.renvenix.x431pro.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid home as its launcher starts it: the guide's start button opens the x431pro tab host,
 * which shows the home page.
 */
public abstract class GridHomeTestBase extends BackendTestBase {
	protected MainActivity host;
	private ActivityController<MainActivity> controller;

	/** An account (password "secret12") with the connector SN bound to it. */
	protected void accountWithConnector(String name) {
		registerAccount(name, "secret12");
		server.bindSerial(name, SN);
	}

	protected MainActivity startGridHome() throws InterruptedException {
		Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		first(guide.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(guide.getWindow().getDecorView(), R.id.btn_start);
		controller = Robolectric.buildActivity(MainActivity.class, nextScreen(guide)).setup();
		host = controller.get();
		return host;
	}

	/** The page the tab host shows. */
	protected Activity page() {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** The ids of the icons the grid of the page shows, in order. */
	protected List<Integer> items(Activity page) {
		AdapterView<?> grid = first(page.getWindow().getDecorView(), GridView.class);
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((HomeIcon) grid.getAdapter().getItem(i)).id);
		}
		return ids;
	}

	/** Taps the icon with the id in the grid of the page. */
	protected void tap(Activity page, int id) {
		AdapterView<?> grid = first(page.getWindow().getDecorView(), GridView.class);
		int position = items(page).indexOf(id);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The badge the grid of the home page shows on the icon with the id; "" when none shows. */
	protected String badge(int id) {
		AdapterView<?> grid = first(page().getWindow().getDecorView(), GridView.class);
		TextView tip = grid.getAdapter().getView(items(page()).indexOf(id), null, grid).findViewById(R.id.tip_num);
		return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
	}

	/** Adds the icons to the home page through its custom page, and returns to the home page. */
	protected void install(int... ids) {
		tap(page(), 1073741824);
		Activity custom = page();
		click(custom.getWindow().getDecorView(), R.id.ib_edit);
		for (int id : ids) {
			tap(custom, id);
		}
		custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Signs in through the home page's sign-in button, which returns to the home page. */
	protected void signIn(String name, String password) throws InterruptedException {
		Activity home = page();
		click(home.getWindow().getDecorView(), R.id.btn_right_home);
		Activity login = Robolectric.buildActivity(LoginActivity.class, nextScreen(home)).setup().get();
		View form = login.getWindow().getDecorView();
		type(form, R.id.edit_username, name);
		type(form, R.id.edit_password, password);
		click(form, R.id.btn_login);
		waitFor(login::isFinishing);
		resume();
	}

	/** The user comes back to the app: the tab host and its page resume. */
	protected void resume() {
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
