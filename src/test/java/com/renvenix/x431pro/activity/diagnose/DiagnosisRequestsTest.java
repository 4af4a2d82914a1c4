package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertTrue;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.cache.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.VciServer;

/**
 * The engine's requests, each answered as its DiagnoseController handler does: the signed-in
 * user's id and token, the system configuration's scrambled number, a query (no online service
 * here: refused with "93").
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisRequestsTest extends SessionTestBase {
	private static final String[] MENU = {"Online", "Config", "Query"};

	@Test
	public void answersTheEnginesRequests() throws Exception {
		VciServer vci = new VciServer(SN).start();
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": ["
					+ "{\"name\": \"Online\", \"kind\": \"request\", \"type\": \"user\"},"
					+ " {\"name\": \"Config\", \"kind\": \"request\", \"type\": \"ftcfg\", \"romNum\": 258},"
					+ " {\"name\": \"Query\", \"kind\": \"request\", \"type\": \"query\", \"choices\": [{\"title\": \"VIN\", \"value\": \"=WDB1\"}]}]}", vci);
			// A token of 255 characters: its length goes in two bytes, high byte first.
			String token = "t".repeat(255);
			SettingsStore.getInstance(app).put("token", token);
			for (int i = 0; i < MENU.length; i++) {
				waitForMenu(diagnose, MENU);
				pick(diagnose, i);
				int answers = i + 1;
				waitFor(() -> sessionLog().split("\nanswered").length > answers);
			}
			String session = sessionLog();
			String userId = server.account("joe@mail.test").get("user_id");
			assertTrue(session, session.contains(ByteHexHelper.bytesToHex(userId.getBytes(StandardCharsets.UTF_8))
					+ "00FF" + ByteHexHelper.bytesToHex(token.getBytes(StandardCharsets.UTF_8))));
			assertTrue(session, session.contains("answered 000014FFFF0008"));
			assertTrue(session, session.contains("answered FF\n"));
		} finally {
			vci.close();
		}
	}
}
