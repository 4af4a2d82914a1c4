/*
 * Binds SN to a new account, buys two of the three listed packages for it, adds icon 268435456 to
 * the home page and signs in. The badge on that icon must read "1". Badge 8 is checked only after
 * the diagnosis page has requested update data.
 */
package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The badges of the grid home for a signed-in user: the shop's count of new items and the count
 * of software not yet updated.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest extends GridHomeTestBase {
	@Test
	public void badgesShowTheBackEndsCounts() throws Exception {
		accountWithConnector("ann@mail.test");
		server.addSoft("BENZ", "Benz", "V10.10", "EUROPE", "0", 1048576);
		server.addSoft("VW", "Volkswagen", "V8.20", "EUROPE", "0", 1572864);
		server.addSoft("FORD", "Ford", "V9.00", "USA", "0", 3145728);
		server.purchase(SN, "BENZ", "2027-06-30");
		server.purchase(SN, "VW", "2027-06-30");
		startGridHome();
		install(268435456);
		signIn("ann@mail.test", "secret12");
		waitFor(() -> badge(268435456).equals("1"));

		tap(page(), 1);
		assertTrue(page() instanceof DiagnoseActivity);
		// Badge 8 reads "2" once this flag is set: BENZ and VW are bought for SN, FORD is not.
		waitFor(() -> SettingsStore.getInstance(app).getBoolean("isRequestUpdateDataOK", false));
		click(host.getWindow().getDecorView(), com.renvenix.x431.DiagunIV.R.id.btn_home);
		assertEquals("2", badge(8));
	}
}
