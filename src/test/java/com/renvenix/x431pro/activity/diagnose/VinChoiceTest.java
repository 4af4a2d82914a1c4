package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.history.db.HistoryManager;
import com.renvenix.x431pro.widget.dialog.SoftSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * A VIN the cloud lookup does not know: the engine's own table gives two packages, the user picks
 * one, the vehicle's model and year are kept in its history, and the page's diagnose button starts
 * the package with the VIN.
 */
@RunWith(RobolectricTestRunner.class)
public class VinChoiceTest extends AutoSearchTestBase {
	private static final String VIN = "WVWZZZ1JZXW000002";

	@Test
	public void theUserPicksOneOfThePackagesTheEngineFound() throws Exception {
		install("VW", "Volkswagen", "V8.20", "EUROPE");
		DiagnoseActivity diagnose = searchFromBrandList(VIN, "{\"title\": \"Auto search\", \"autosearch\": true, \"vehicles\": {\""
				+ VIN + "\": [{\"soft\": \"BENZ\", \"model\": \"C200\", \"year\": \"2018\"}, {\"soft\": \"VW\", \"model\": \"Golf\", \"year\": \"2019\"}]}}", 4);
		// The lookup tries the back-end again after 2 s before it gives up.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return ShadowDialog.getLatestDialog() instanceof SoftSelectDialog && ShadowDialog.getLatestDialog().isShowing();
		}, 20);
		ListView softs = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("Volkswagen", ((TextView) softs.getChildAt(1)).getText().toString());
		shadowOf(softs).performItemClick(1);
		waitFor(() -> diagnose.findViewById(R.id.btn_diagnose) != null && diagnose.findViewById(R.id.btn_diagnose).getVisibility() == View.VISIBLE, 20);
		assertEquals("Golf", HistoryManager.getInstance(app).findByVin(VIN).getModel());

		diagnose.findViewById(R.id.btn_diagnose).performClick();
		waitFor(() -> "/VW/V8.20/".equals(DiagnoseConstants.DIAGNOSE_LIB_PATH));
		assertEquals(VIN, DiagnoseConstants.VIN_CODE);
	}
}
