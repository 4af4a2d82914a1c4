package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A package's detail fetches its documents from the back-end and keeps them by locale, package
 * and version; one without documents says so on each page.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends MainScreenTestBase {

	@Test
	public void theDetailDownloadsThePackagesDocuments() throws Exception {
		byte[] update = "%PDF-1.1 update notes".getBytes(StandardCharsets.US_ASCII);
		server.shop.setPrice("FORD", 29.9, 840);
		server.shop.addDocument("FORD", "UPDATE", update);
		server.shop.addDocument("FORD", "INTRODUCTION", "%PDF-1.1 introduction".getBytes(StandardCharsets.US_ASCII));
		server.shop.addDocument("FORD", "ATTENTION", "%PDF-1.1 attention".getBytes(StandardCharsets.US_ASCII));
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);
		Activity detail = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", "FORD").putExtra("name", "Ford")).setup().get();
		waitFor(() -> "Ford".equals(((TextView) detail.findViewById(R.id.soft_name)).getText().toString()));
		File folder = new File(AppConfig.DOC_ROOT_PATH + LocaleUtils.getLocaleCode() + "/DOCUMENT/FORD/V9.00");
		waitFor(() -> new File(folder, "ATTENTION.PDF").isFile());
		assertArrayEquals(update, Files.readAllBytes(new File(folder, "UPDATE.PDF").toPath()));

		// A package without documents says so on each of its three pages.
		ActivityController<DiagSoftDetailActivity> bareScreen = Robolectric.buildActivity(DiagSoftDetailActivity.class,
				new Intent(main, DiagSoftDetailActivity.class).putExtra("data", "VW").putExtra("name", "Volkswagen")).setup();
		Activity bare = bareScreen.get();
		String none = bare.getString(R.string.soft_doc_null);
		waitFor(() -> Arrays.asList(none, none, none).equals(texts(bare.getWindow().getDecorView(), R.id.empty_text)));

		// Made again (as on a rotation), the screen fills the pages it gets back.
		Activity again = bareScreen.recreate().get();
		waitFor(() -> Arrays.asList(none, none, none).equals(texts(again.getWindow().getDecorView(), R.id.empty_text)));
	}
}
