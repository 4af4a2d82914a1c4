package com.renvenix.easydiag.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.BackendTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A signed-in user whose connector has bought BENZ (installed at an older version), TOYOTA
 * (expired) and VW; FORD is offered but not bought.
 */
@Config(qualifiers = "w400dp-h2000dp")
public abstract class MainScreenTestBase extends BackendTestBase {
	@Before
	public void vehicles() throws Exception {
		registerAccount("joe@mail.test", "secret12");
		server.bindSerial("joe@mail.test", SN);
		server.setToday("2026-12-16");
		server.addSoft("BENZ", "Benz", "V10.10", "EUROPE", "0", 1048576);
		server.addSoft("TOYOTA", "Toyota", "V12.00", "ASIA", "0", 2097152);
		server.addSoft("VW", "Volkswagen", "V8.20", "EUROPE", "0", 1572864);
		server.addSoft("FORD", "Ford", "V9.00", "USA", "0", 3145728);
		server.purchase(SN, "BENZ", "2027-06-30");
		server.purchase(SN, "TOYOTA", "2026-12-15");
		server.purchase(SN, "VW", "2026-12-16");
		install("BENZ", "Benz", "V10.00", "EUROPE");
	}

	/** A zip of the given entry names and texts. */
	protected static byte[] zip(String... namesAndTexts) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** The text of the view with this id in the shown row whose name is the given one. */
	protected static String rowText(View root, String name, int id) {
		return ((TextView) rowView(root, name, id)).getText().toString();
	}

	/** The view with this id in the shown row whose name is the given one. */
	protected static View rowView(View root, String name, int id) {
		for (View row : rows(root)) {
			if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
				return row.findViewById(id);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static List<View> rows(View root) {
		List<View> found = new ArrayList<>();
		if (root.isShown() && root instanceof RecyclerView) {
			for (int i = 0; i < ((RecyclerView) root).getChildCount(); i++) {
				View row = ((RecyclerView) root).getChildAt(i);
				if (row.findViewById(R.id.name) != null) {
					found.add(row);
				}
			}
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(rows(((ViewGroup) root).getChildAt(i)));
			}
		}
		return found;
	}

	protected static void openTab(Activity main, int position) {
		((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(position).performClick();
	}
}
