package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.VciServer;

/**
 * The engine's online items, through the app's online diagnostic service and the back-end
 * stand-in's: a point card bound to the signed-in user, the uses left on that user's cards (one
 * of five used), refused once the user has signed in elsewhere, and the card list shown on the
 * service's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineDiagnosisTest extends SessionTestBase {
	private static final String[] MENU = {"Bind card", "Uses left", "Card page"};

	@Test
	public void asksTheOnlineServiceWithTheUsersToken() throws Exception {
		server.dos.addSgwCard("SGW-0001", 5);
		server.dos.addSgwUnlock("SGW-0001", "VF1RFB00012345678", true);
		VciServer vci = new VciServer(SN).start();
		try {
			DiagnoseActivity diagnose = startSession("{\"title\": \"Benz\", \"items\": ["
					+ "{\"name\": \"Bind card\", \"kind\": \"sgw\", \"call\": \"bind\", \"card\": \"SGW-0001\"},"
					+ " {\"name\": \"Uses left\", \"kind\": \"online\", \"request\":"
					+ " \"serviceCode:RenaultSgwService^bizCode:CardCcTotalRemainTimes^serviceVersion:V1001\"},"
					+ " {\"name\": \"Card page\", \"kind\": \"online\", \"request\":"
					+ " \"serviceCode:RenaultSgwService^bizCode:RenaultSgwCardList^serviceVersion:V1001^requestType:UrlWebView\"}]}", vci);
			String userId = server.account("joe@mail.test").get("user_id");
			// The service's first request signs with the signed-in user's token: no card yet.
			waitForMenu(diagnose, MENU);
			pick(diagnose, 1);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("\"data\":0"));
			ShadowDialog.getLatestDialog().cancel();

			waitForMenu(diagnose, MENU);
			pick(diagnose, 0);
			waitFor(() -> userId.equals(server.dos.sgwCardOwner("SGW-0001")));

			waitForMenu(diagnose, MENU);
			pick(diagnose, 1);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("\"data\":4"));
			ShadowDialog.getLatestDialog().cancel();

			waitForMenu(diagnose, MENU);
			pick(diagnose, 2);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("1000200"));
			Intent page = shadowOf(app).getNextStartedActivity();
			assertEquals(DiagnosticOnlineBaseWebViewActivity.class.getName(), page.getComponent().getClassName());
			DiagnosticOnlineBaseWebViewActivity web = Robolectric.buildActivity(DiagnosticOnlineBaseWebViewActivity.class, page).setup().get();
			String url = shadowOf((WebView) web.findViewById(100000)).getLastLoadedUrl();
			assertTrue(url, url.startsWith(server.url() + "/DiagnosticOnline/RenaultSgwService/RenaultSgwCardList/V1001?")
					&& url.contains("cc=" + userId) && url.contains("&sign="));
			// A link of the page without a sign is signed, and keeps its own parameters.
			WebView view = (WebView) web.findViewById(100000);
			WebViewClient client = shadowOf(view).getWebViewClient();
			client.shouldOverrideUrlLoading(view, server.url() + "/DiagnosticOnline/RenaultSgwService/RenaultSgwCardList/V1001/detail?card=SGW-0001");
			String link = shadowOf(view).getLastLoadedUrl();
			assertTrue(link, link.contains("/detail?") && link.contains("card=SGW-0001") && link.contains("&sign="));
			// A page whose certificate does not hold is not loaded.
			boolean[] answers = new boolean[2];
			client.onReceivedSslError(view, new SslErrorHandler() {
				@Override
				public void proceed() {
					answers[0] = true;
				}

				@Override
				public void cancel() {
					answers[1] = true;
				}
			}, null);
			assertTrue(!answers[0] && answers[1]);
			ShadowDialog.getLatestDialog().cancel();

			// Signed in on another device: the token this device signs with is no longer current.
			server.answer("/user/login", Map.of("username", "joe@mail.test", "password", "secret12"));
			waitForMenu(diagnose, MENU);
			pick(diagnose, 1);
			waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains("1000622"));
		} finally {
			vci.close();
		}
	}
}
