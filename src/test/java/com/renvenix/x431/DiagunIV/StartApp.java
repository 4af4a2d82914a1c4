package com.renvenix.x431.DiagunIV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.common.ConfigUpdateTask;
import com.renvenix.x431pro.common.DeviceManager;
import com.renvenix.x431pro.utils.ClickFilter;

import java.io.FileOutputStream;

import standin.BackendServer;
import standin.VciServer;

/**
 * The README's start: starts the back-end stand-in with no account in it and the connector (VCI)
 * stand-in, points the app at them, launches the manifest's launcher activity, prints the texts
 * it shows and saves a screenshot to target/screen.png. Run only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BackendServer server = new BackendServer().start();
		// The app has started before, so its first-start check does not wipe the settings.
		ClickFilter.check(context);
		SettingsStore.getInstance(context).put(ServerUrl.KEY_SERVER_URL, server.url());
		SettingsStore.getInstance(context).put(ConfigUpdateTask.KEY_CONFIG_URL, server.configUrl());
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("Back-end stand-in: " + server.url());
		// The diagnose service binds as on a device.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(context, DiagnoseService.class), Robolectric.buildService(DiagnoseService.class).create().get().onBind(null));
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
		VciServer vci = new VciServer("986990000011").start();
		SettingsStore.getInstance(context).put(DeviceManager.KEY_VCI_ADDRESS, vci.address());
		System.out.println("Connector (VCI) stand-in: " + vci.address() + ", serial number " + vci.serialNo);
		// The splash shows its buttons after its 1800 ms timer.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getClass().getName());
		show(activity, "target/screen.png");
		server.stop();
		vci.close();
	}

	/** Prints the texts the activity shows and saves a screenshot of it to the file. */
	static void show(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
