package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertEquals;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.log.DeviceInfoManager;
import com.renvenix.physics.log.DeviceInfoRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

/**
 * What the grid home asks the back-end for once a day when a signed-in user comes back to it:
 * the serial blacklist and the latest message.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest extends GridHomeTestBase {
	@Test
	public void theBlacklistAndTheLatestMessageAreFetched() throws Exception {
		accountWithConnector("ann@mail.test");
		server.forbid(SN, "1", "1");
		server.shop.addAppMessage(SN, "m7", "Winter offers");
		startGridHome();
		signIn("ann@mail.test", "secret12");
		waitFor(() -> SettingsStore.getInstance(app).getLong("last_query_serialstate_time", 0L) != 0L);
		Properties record = DeviceInfoRecord.load(DeviceInfoManager.getInstance(app).dataDir, SN, null).properties;
		assertEquals("1", record.getProperty("forbiddenState"));
		assertEquals("1", record.getProperty("stopState"));
		waitFor(() -> "Winter offers".equals(SettingsStore.getInstance(app).getString("latest_message_title", "")));

		// Lifted: the next day's query reports the connector no longer forbidden.
		server.forbid(SN, "2", "");
		SettingsStore.getInstance(app).put("last_query_serialstate_time", System.currentTimeMillis() - 25L * 60 * 60 * 1000);
		resume();
		waitFor(() -> !server.listedForbidden(SN));
		assertEquals("2", DeviceInfoRecord.load(DeviceInfoManager.getInstance(app).dataDir, SN, null).properties.getProperty("forbiddenState"));
	}
}
