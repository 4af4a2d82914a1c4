/*
 * Checks the reports page of the third tab: it writes two report files into the folder the list
 * reads, then logs in and opens the list. It then opens one report's detail page, shares that
 * report by e-mail through the back-end, and deletes it. The assertions compare the visible row
 * texts, the shown report body, what the server recorded for the mail and upload, and the file on
 * disk.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The mine tab's reports page lists the saved reports; one opens on its detail page, where it is
 * shared by e-mail through the back-end, then deleted, and the list shows the one left.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends MainScreenTestBase {

	@Test
	public void listsOpensAndDeletesReports() throws Exception {
		// The reports folder sits under the app's storage root, and mkdirs creates it before any
		// file is written.
		File folder = new File(PathUtils.getStorageRoot(app) + "/cnlaunch/X431PROMINI/images");
		folder.mkdirs();
		File first = new File(folder, "BENZ_20261216_1010.txt");
		// Files.write puts a line separator after each of the two lines, and trim removes the last
		// one before the body is compared.
		Files.write(first.toPath(), Arrays.asList("Engine", "  P0101  Mass air flow"));
		// The second report is never opened, so it is the one left after the delete.
		Files.write(new File(folder, "BENZ_20261216_1130.txt").toPath(), Arrays.asList("ABS"));
		Activity main = logInToMain("joe@mail.test", "secret12");
		openTab(main, 2);
		main.findViewById(R.id.ll_report).performClick();
		Activity page = Robolectric.buildActivity(ContainerOldActivity.class, nextScreen(main)).setup().get();
		View root = page.getWindow().getDecorView();
		ListView list = first(root, ListView.class);
		// Position 0 is the title row, so the report files start at position 1.
		assertEquals(Arrays.asList(page.getString(R.string.History_title_txt), "BENZ_20261216_1010.txt", "BENZ_20261216_1130.txt"),
				texts(list, android.R.id.text1));

		list.performItemClick(list.getChildAt(1), 1, 1);
		// Idling lets the detail page load the file before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Engine\n  P0101  Mass air flow", ((TextView) page.findViewById(R.id.tv_report_texts)).getText().toString().trim());
		// Shared by e-mail: the file reaches the back-end, and its address the addresses given.
		page.findViewById(R.id.iv_share_report).performClick();
		Activity share = Robolectric.buildActivity(ShareActivity.class, nextScreen(page)).setup().get();
		((EditText) share.findViewById(R.id.et_share_email)).setText("ann@mail.test");
		share.findViewById(R.id.btn_share_send).performClick();
		// The upload and mail run asynchronously; the state text changing to the sent string marks
		// both as done.
		waitFor(() -> share.getString(R.string.share_sent).equals(((TextView) share.findViewById(R.id.tv_share_state)).getText().toString()));
		assertEquals("ann@mail.test", server.mails.get(0).get("emails"));
		// The mail's file_url keys the bytes the server received, so equal bytes prove the opened
		// file itself was uploaded.
		assertArrayEquals(Files.readAllBytes(first.toPath()), server.sharedFiles.get(server.mails.get(0).get("file_url")));
		page.findViewById(R.id.iv_delete_report).performClick();
		// The file is deleted only after the confirmation's positive button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.exists());
		assertEquals(Arrays.asList(page.getString(R.string.History_title_txt), "BENZ_20261216_1130.txt"),
				texts(first(page.getWindow().getDecorView(), ListView.class), android.R.id.text1));
	}
}
