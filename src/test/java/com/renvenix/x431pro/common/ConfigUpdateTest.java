/*
 * Checks that starting the splash screen loads the back-end's address list into ConfigManager. The
 * test server is given a jumper-file URL first, and after WelcomeActivity starts that key must
 * resolve to exactly this URL.
 */
package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431pro.module.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash refreshes the back-end's address list, whose addresses the screens then look up.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateTest extends BackendTestBase {
	@Test
	public void theAddressListIsFetchedAtTheStart() throws Exception {
		server.putConfigUrl("diag_getjumperfile_url", server.url() + "/jumper/");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> {
			try {
				// Any exception from the lookup is rethrown as an AssertionError that carries the
				// original as its cause.
				return !ConfigManager.getInstance(app).getUrlByKey("diag_getjumperfile_url").isEmpty();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		// The full value is compared, not just checked as non-empty, to show it came from this
		// server.
		assertEquals(server.url() + "/jumper/", ConfigManager.getInstance(app).getUrlByKey("diag_getjumperfile_url"));
	}
}
