package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Progress;
import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The licence maker always refuses here, so this test begins behind it: with the package unpacked
 * and its version recorded, as SoftPackageInstaller leaves them once a licence is made, the
 * download's zipFinish shows the package installed at the served version, and after a refresh the
 * maintenance list starts its diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class InstalledPackageTest extends MainScreenTestBase {

	@Test
	public void aFinishedInstallShowsInstalledAndDiagnosesFromTheMaintenanceList() throws Exception {
		server.addSoft("OILRESET", "Oil reset", "V1.00", "RESET", "0", 262144);
		server.purchase(SN, "OILRESET", "2027-12-31");
		Activity main = logInToMain("joe@mail.test", "secret12");
		View root = main.getWindow().getDecorView();
		waitFor(() -> texts(root, R.id.name).size() == 4);

		install("OILRESET", "Oil reset", "V1.00", "RESET");

		IndexFragment index = null;
		for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (fragment instanceof IndexFragment) {
				index = (IndexFragment) fragment;
			}
		}
		View row = rowView(root, "Oil reset", R.id.download);
		while (!(row.getParent() instanceof RecyclerView)) {
			row = (View) row.getParent();
		}
		BaseViewHolder holder = (BaseViewHolder) ((RecyclerView) row.getParent()).getChildViewHolder(row);
		SoftItem item = index.carRepository.getSoftPackageById("OILRESET");
		Progress progress = new Progress();
		progress.status = Progress.UNZIP_FINISH;
		index.new ProgressListener(item.getVersionDetailId(), holder, item).zipFinish(progress);
		assertEquals(main.getString(R.string.upgrade_downloaded), rowText(root, "Oil reset", R.id.progress_num));
		assertTrue(rowText(root, "Oil reset", R.id.version_code).startsWith("V1.00 "));
		// The installed version, read back from the records, is the listed one: no upgrade is offered.
		assertEquals("V1.00", item.getMaxOldVersion());
		assertFalse(item.isChecked());

		new IndexRefreshListener(index).onRefresh();
		waitFor(() -> Boolean.TRUE.equals(DatabaseManager.getInstance(app).queryCarIcons(SN).get(0).enabled));
		// Reloaded from the catalogue, the package installed at its listed version offers no update.
		waitFor(() -> main.getString(R.string.upgrade_downloaded).equals(rowText(root, "Oil reset", R.id.progress_num)));
		root.findViewById(R.id.server).performClick();
		Activity reset = Robolectric.buildActivity(ResetActivity.class, nextScreen(main)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		((RecyclerView) reset.findViewById(R.id.recyleview)).getChildAt(0).performClick();
		assertEquals(DiagnoseActivity.class.getName(), nextScreen(reset).getComponent().getClassName());
	}
}
