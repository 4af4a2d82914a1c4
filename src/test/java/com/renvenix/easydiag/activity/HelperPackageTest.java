/*
 * Builds a helper package zip in memory and serves it from the back-end, with the public download
 * address saved in settings. Only the sign-in and a wait for the home list follow; the home tab
 * itself must then download the zip and unpack its entry, keeping the entry's path, under this
 * device's vehicle folder.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendServer;

/**
 * With no screen of its own, the home tab fetches the free helper package and unpacks it into the
 * connector's vehicle folder.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperPackageTest extends MainScreenTestBase {

	@Test
	public void theHelperPackageLandsInItsFolder() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the stream in try-with-resources finishes the zip before its bytes and size are
		// read below.
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("DOWNLOADHELPER/V1.00/HELP.TXT"));
			out.write("helper".getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
		}
		// The listed size is the zip's real byte count, matching the bytes served on the next
		// line.
		server.addSoft("DOWNLOADHELPER", "Helper", "V1.00", "ASIA", "1", bytes.size());
		server.setPackageZip("DOWNLOADHELPER", bytes.toByteArray());
		// The download address is the server's public download path, set before sign-in so the
		// home tab can read it.
		SettingsStore.getInstance(app).put("public_soft_url", server.url() + BackendServer.PUBLIC_DOWNLOAD);

		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() >= 3);
		// The entry's path inside the zip is kept below the vehicle folder of this serial.
		File help = new File(PathUtils.getVehicleDir(app, SN), "DOWNLOADHELPER/V1.00/HELP.TXT");
		// Waits for the unpacked file, since nothing on screen reports the download.
		waitFor(help::isFile);
		assertEquals("helper", new String(Files.readAllBytes(help.toPath()), StandardCharsets.UTF_8));
	}
}
