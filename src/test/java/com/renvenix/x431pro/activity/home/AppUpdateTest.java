/*
 * Publishes version 2.0 with its installer bytes on the back-end and opens the grid home. The
 * version check runs on start, but the offer only shows when the screen resumes, so the test waits
 * for the stored result before resuming. Upgrading saves the APK and starts the installer.
 * Skipping makes a later resume show nothing.
 */
package com.renvenix.x431pro.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The grid home offers a newer version of the app the back-end has: downloaded and handed to the
 * installer, or skipped and not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends GridHomeTestBase {
	@Test
	public void aNewerVersionIsDownloadedOrSkipped() throws Exception {
		byte[] installer = "installer of 2.0".getBytes();
		server.setAppVersion("2.0", installer);
		startGridHome();
		// The check's result lands in settings under "apk_soft_info"; the offer is looked for only
		// after it is there.
		waitFor(() -> !SettingsStore.getInstance(app).getString("apk_soft_info", "").isEmpty());
		resume();
		Dialog offer = ShadowDialog.getLatestDialog();
		// The offer's text is the new-version message, then the version on its own line.
		assertTrue(dialogText(offer).startsWith(app.getString(R.string.new_version_available) + "\n2.0\n"));

		button(offer.getWindow().getDecorView(), app.getString(R.string.upgrade_apk)).performClick();
		Intent install = nextInstall();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Saved as "<package name>_2.0.apk" in the APK folder, byte for byte what the back-end
		// served.
		File apk = new File(PathUtils.getApkDir(app), app.getPackageName() + "_2.0.apk");
		assertArrayEquals(installer, Files.readAllBytes(apk.toPath()));

		// Upgrading does not stop the offer: the next resume shows it again.
		resume();
		Dialog again = ShadowDialog.getLatestDialog();
		button(again.getWindow().getDecorView(), app.getString(R.string.skip)).performClick();
		resume();
		// After the skip, a resume opens no new dialog: the latest is still the dismissed one.
		assertEquals(again, ShadowDialog.getLatestDialog());
		assertFalse(again.isShowing());
	}

	/**
	 * Polls for the install screen, which starts only once the download ends. The one-element
	 * array carries the intent out of the lambda, which can capture only effectively final locals.
	 */
	private Intent nextInstall() throws InterruptedException {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
		return found[0];
	}
}
