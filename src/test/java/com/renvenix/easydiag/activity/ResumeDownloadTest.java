/*
 * Serves a small zip for one package and makes the server cut the first four download attempts off
 * after 50 bytes each, with breakpoint resume switched on. It then taps the home row's download
 * button twice. It checks both the sequence of requests and that the file on disk matches the
 * served zip byte for byte.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * With breakpoint resume on, a package download that keeps breaking off ends in "Retry", and a
 * tap on it goes on from the bytes already kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeDownloadTest extends MainScreenTestBase {

	@Test
	public void aBrokenDownloadGoesOnFromWhereItStopped() throws Exception {
		byte[] zip = zip("VW/ICON.INI", "[VW]\nEnglish=Volkswagen\nChinese=Volkswagen\nArea=EUROPE\n",
				"VW/V8.20/LICENSE.DAT", "licence template", "VW/V8.20/VW.BIN", "vehicle data");
		server.setPackageZip("VW", zip);
		// The first try and its three retries each break off after 50 bytes.
		server.cutDownloads(4, 50);
		SettingsStore.getInstance(app).putBoolean("enable_breakpointresume", true);
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		rowView(root, "Volkswagen", R.id.download).performClick();
		// down_state_3 is the label the row is expected to show once the first try and its three
		// retries have all broken off.
		waitFor(() -> main.getString(R.string.down_state_3).equals(rowText(root, "Volkswagen", R.id.download)));

		rowView(root, "Volkswagen", R.id.download).performClick();
		// The test waits for down_state_5 before reading the file, taking that label as the end of
		// the resumed download.
		waitFor(() -> main.getString(R.string.down_state_5).equals(rowText(root, "Volkswagen", R.id.download)));
		String path = "/soft/breakpointDownload";
		// Trace: the first request has no range. Each cut attempt keeps 50 more bytes, so the
		// retries ask from 50, 100 and 150. The second tap then asks from 200 and runs to the end.
		assertEquals(Arrays.asList(path, path + " bytes=50-", path + " bytes=100-", path + " bytes=150-", path + " bytes=200-"),
				server.downloads);
		// The file name joins the package id, the version with its dot turned into an underscore,
		// and the region value LocaleUtils gives for the code used here.
		File download = new File(PathUtils.getSoftDownloadPath(app), "VW_V8_20_" + LocaleUtils.getRegionValue("1001") + ".zip");
		assertArrayEquals(zip, Files.readAllBytes(download.toPath()));
	}
}
