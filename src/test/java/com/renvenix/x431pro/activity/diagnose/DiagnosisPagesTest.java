/*
 * Runs a session whose engine offers a multi-page item and a systems scan, then checks both pages.
 * On the Throttle page a value typed in the Mileage field goes back to the engine with the Start
 * button's press; opened again, back leaves the pages. The scan reads fault codes for two systems,
 * Engine with one code and ABS with none, and lists each system's name over its codes.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.autodiagnose.MultiPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.VciServer;

/**
 * The engine's pages on the multi-page page: a value typed and a button pressed go back to the
 * engine; back leaves the pages. The systems scanned at once show on the fault code page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisPagesTest extends SessionTestBase {

	@Test
	public void answersTheEnginesPages() throws Exception {
		VciServer vci = new VciServer(SN).start();
		// Command 2201 answers one code and 2202 none, so ABS shows with no code line under it.
		vci.faultCodes.put("2201", Arrays.asList("P0101 Mass air flow"));
		vci.faultCodes.put("2202", new ArrayList<String>());
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": [{\"name\": \"Throttle\", \"kind\": \"multipage\","
					+ " \"pages\": [{\"title\": \"Adaptation\", \"modules\": [{\"components\": [{\"type\": 2, \"content\": \"Learn the throttle\"},"
					+ " {\"type\": 4, \"title\": \"Mileage\", \"content\": \"\"}, {\"type\": 3, \"content\": \"Start\"}]}]}]},"
					+ " {\"name\": \"Scan\", \"kind\": \"systems\", \"systems\": [{\"name\": \"Engine\", \"command\": \"2201\"},"
					+ " {\"name\": \"ABS\", \"command\": \"2202\"}]}]}", vci);
			waitForMenu(diagnose, "Throttle", "Scan");
			pick(diagnose, 0);
			waitFor(() -> {
				// Idling 200 ms on each poll lets the page's delayed work run until the Start
				// button appears.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof MultiPageFragment
						&& button(diagnose.getWindow().getDecorView(), "Start") != null;
			});
			first(diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView(), EditText.class).setText("1234");
			button(diagnose.getWindow().getDecorView(), "Start").performClick();
			waitForMenu(diagnose, "Throttle", "Scan");

			pick(diagnose, 0);
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return button(diagnose.getWindow().getDecorView(), "Start") != null;
			});
			back(diagnose);
			waitForMenu(diagnose, "Throttle", "Scan");
			// The systems scanned at once: each system's name over its codes.
			pick(diagnose, 1);
			waitFor(() -> diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof FaultCodeFragment);
			ListView lines = (ListView) diagnose.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getView();
			// Code and text are joined by two spaces; ABS ends the list because its code list is
			// empty.
			assertEquals(Arrays.asList("Engine", "P0101  Mass air flow", "ABS"), texts(lines, android.R.id.text1));
			back(diagnose);
			waitForMenu(diagnose, "Throttle", "Scan");
			String session = sessionLog();
			// The press is logged with the button's label and each field's title and value, as in
			// "Start Mileage=1234".
			assertTrue(session, session.contains("pressed Start Mileage=1234\n") && session.contains("left the pages\n"));
		} finally {
			vci.close();
		}
	}
}
