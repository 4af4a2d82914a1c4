/*
 * Checks that a crash is kept and later reported. The default uncaught-exception handler is called
 * directly with a made-up IllegalStateException and must leave one file in the crash folder. The
 * next start of WelcomeActivity must send that log's text to the back-end and delete the file.
 */
package com.renvenix.x431pro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mibevik.easydiag.expeditionphone.WelcomeActivity;
import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A crash is kept as a log, which the next start sends to the back-end.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest extends BackendTestBase {
	@Test
	public void aCrashLogIsSentAtTheNextStart() throws Exception {
		// The thread is never started; the handler only needs a Thread to report the exception
		// against.
		Thread crashed = new Thread("worker");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(crashed, new IllegalStateException("link lost"));
		File[] kept = new File(PathUtils.getDirPath(app), "crash").listFiles();
		assertEquals(1, kept.length);

		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Both conditions are needed: the server holding a log and the file being gone together
		// show the log was sent and then removed.
		waitFor(() -> !server.crashLogs.isEmpty() && !kept[0].exists());
		assertTrue(server.crashLogs.get(0).contains("IllegalStateException: link lost"));
	}
}
