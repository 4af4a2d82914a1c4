package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * A bought package downloads from the home list and unpacks, but the licence maker refuses, so
 * the unpacked version is removed again; an expired package is not downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LicensedInstallTest extends MainScreenTestBase {

	@Test
	public void theRefusedLicenceRemovesTheUnpackedVersion() throws Exception {
		server.setPackageZip("VW", zip("VW/ICON.INI", "[VW]\nEnglish=Volkswagen\nChinese=Volkswagen\nArea=EUROPE\n",
				"VW/V8.20/LICENSE.DAT", "licence template", "VW/V8.20/VW.BIN", "vehicle data"));
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		rowView(root, "Volkswagen", R.id.download).performClick();
		File version = new File(PathUtils.getVehicleDir(app, SN), "VW/V8.20");
		waitFor(() -> main.getString(R.string.down_state_5).equals(rowText(root, "Volkswagen", R.id.download)));
		assertFalse(version.exists());
		// The download is kept under <package>_<version>_<language>.zip.
		File download = new File(PathUtils.getSoftDownloadPath(app), "VW_V8_20_" + LocaleUtils.getRegionValue("1001") + ".zip");
		assertTrue(download.isFile());

		// An expired package is not downloaded: its button opens the renewal.
		rowView(root, "Toyota", R.id.download).performClick();
		assertEquals("news", nextScreen(main).getStringExtra("flag"));
	}
}
