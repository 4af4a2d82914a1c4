/*
 * Checks the firmware repair page opened from tab index 2 of the main screen. The first press of
 * the upgrade button comes before any firmware file exists and must show the missing-file text. A
 * 1300-byte image is then written to DOWNLOAD.BIN in the SN folder under the data root, and a
 * second press must deliver exactly those bytes to the VciServer and end at 100% progress. The
 * server is started before login and closed in finally, so it is released even when an assertion
 * fails.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.VciServer;

/**
 * The mine tab's firmware repair links to the connector and writes it the firmware kept for the
 * bound connector, block by block; without the firmware file it says the file is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareFixTest extends MainScreenTestBase {

	@Test
	public void writesTheKeptFirmwareToTheConnector() throws Exception {
		VciServer vci = new VciServer(SN).start();
		try {
			Activity main = logInToMain("joe@mail.test", "secret12");
			// The connector address is stored after login and before the tab opens, so the repair
			// page can find this VciServer when it links.
			SettingsStore.getInstance(app).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
			openTab(main, 2);
			waitFor(() -> main.findViewById(R.id.btn_firmware_fix).isShown());
			main.findViewById(R.id.btn_firmware_fix).performClick();
			// The click only asks for the next screen; the page is built from the intent that
			// nextScreen(main) returns, so its views can be reached.
			Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
			View upgrade = page.findViewById(R.id.btn_firmware_upgrade);
			TextView result = (TextView) page.findViewById(R.id.tv_firmware_result);

			upgrade.performClick();
			waitFor(() -> page.getString(R.string.mine_file_not_exist).equals(result.getText().toString()));

			byte[] image = new byte[1300];
			new Random(7).nextBytes(image);
			File firmware = new File(PathUtils.getDataRootPath(app), SN + "/DOWNLOAD.BIN");
			// mkdirs is needed because the SN folder may not exist yet, and Files.write does not
			// create missing parent directories.
			firmware.getParentFile().mkdirs();
			Files.write(firmware.toPath(), image);
			upgrade.performClick();
			// The write is spread over many exchanges with the connector, so this wait passes 20
			// where the earlier one passes nothing.
			waitFor(() -> page.getString(R.string.downloadbin_upgrade_success_hit).equals(result.getText().toString()), 20);
			// Byte-for-byte equality shows that every block arrived in order, with none lost or
			// repeated, because either would change the length or the content.
			assertArrayEquals(image, vci.firmware);
			assertEquals("100%", ((TextView) page.findViewById(R.id.tv_firmware_progress)).getText().toString());
		} finally {
			vci.close();
		}
	}
}
