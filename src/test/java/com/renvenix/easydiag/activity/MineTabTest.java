package com.renvenix.easydiag.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab shows the signed-in user's details from the back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MainScreenTestBase {

	@Test
	public void showsTheUser() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		openTab(main, 2);
		waitFor(() -> "joe@mail.test".equals(((TextView) root.findViewById(R.id.tv_mine_email)).getText().toString())
				&& "joe@mail.test".equals(((TextView) root.findViewById(R.id.tv_mine_name)).getText().toString()));
	}
}
