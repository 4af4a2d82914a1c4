package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The mine tab's activate row: a serial of another connector type is refused as it is typed, a
 * wrong activation code is refused by the back-end, and the right one binds the connector.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateConnectorTest extends MainScreenTestBase {

	@Test
	public void activatesAConnectorWithItsCode() throws Exception {
		server.addConnector("986990000022", "ABCD1234");
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		openTab(main, 2);
		waitFor(() -> root.findViewById(R.id.btn_connector_activate).isShown());
		root.findViewById(R.id.btn_connector_activate).performClick();
		Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		View form = page.getWindow().getDecorView();

		// Another connector type (its first four digits) is not accepted.
		type(form, R.id.edit_serial_no, "123456789012");
		type(form, R.id.edit_activate_code, "ABCD1234");
		assertEquals(View.VISIBLE, form.findViewById(R.id.tv_serial_no_tip).getVisibility());
		assertFalse(form.findViewById(R.id.btn_activate).isEnabled());

		type(form, R.id.edit_serial_no, "986990000022");
		type(form, R.id.edit_activate_code, "ABCD0000");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(form, R.id.btn_activate);
		waitFor(() -> form.findViewById(R.id.tv_code_tip).getVisibility() == View.VISIBLE);
		assertEquals(SN, SettingsStore.getInstance(app).getString("serialNo"));

		type(form, R.id.edit_activate_code, "ABCD1234");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(form, R.id.btn_activate);
		waitFor(() -> page.getString(R.string.mine_activate_success).equals(lastToast()));
		assertEquals("986990000022", SettingsStore.getInstance(app).getString("serialNo"));
		// The vehicle lists read it too.
		assertEquals("986990000022", SettingsStore.getInstance(app).getString("carSerialNo"));
	}
}
