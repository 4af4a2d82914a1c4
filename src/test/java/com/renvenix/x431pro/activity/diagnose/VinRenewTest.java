/*
 * The back-end decodes the VIN to TOYOTA, whose package is installed here. The automatic search
 * then shows a buy button that reads "renew", and its click opens the detail screen for that
 * package.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.renvenix.easydiag.activity.DiagSoftDetailActivity;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The VIN's package is installed but its time ran out: the automatic search's page offers to
 * renew it, which opens the package's detail for the renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class VinRenewTest extends AutoSearchTestBase {
	private static final String VIN = "JTDBR32E530000003";

	@Test
	public void anExpiredPackageIsOfferedForRenewal() throws Exception {
		// This row is what lets the cloud lookup turn the VIN into the TOYOTA package, model and
		// year.
		server.addVin(VIN, "TOYOTA", "Toyota", "Corolla", "2015");
		install("TOYOTA", "Toyota", "V12.00", "ASIA");
		DiagnoseActivity diagnose = searchFromBrandList(VIN, "{\"title\": \"Auto search\", \"autosearch\": true}", 4);
		waitFor(() -> diagnose.findViewById(R.id.btn_buy) != null && diagnose.findViewById(R.id.btn_buy).getVisibility() == View.VISIBLE, 20);
		// The label comes from the renew string, not the buy one, which marks the expired case.
		assertEquals(diagnose.getString(R.string.renew), ((Button) diagnose.findViewById(R.id.btn_buy)).getText().toString());

		diagnose.findViewById(R.id.btn_buy).performClick();
		Intent detail = nextScreen(diagnose);
		assertEquals(DiagSoftDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen is given the package id as "data" and "news" as "flag".
		assertEquals("TOYOTA", detail.getStringExtra("data"));
		assertEquals("news", detail.getStringExtra("flag"));
	}
}
