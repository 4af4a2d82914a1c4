/*
 * Checks two reactions of the tab host after sign-in. A back key press must bring up an alert
 * whose message is the exit question. A sticky status event with code 1002, posted on the default
 * event bus, must bring up a confirm dialog, and confirming it must open the container screen
 * holding the connector activation fragment.
 */
package com.renvenix.easydiag.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.mine.ActivateConnectorFragment;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tab host: back asks before leaving, and a device without a bound connector is offered to
 * bind one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHostTest extends MainScreenTestBase {

	@Test
	public void backAsksToExitAndAnUnboundDeviceIsOfferedTheBinding() throws Exception {
		Activity main = logInToMain("joe@mail.test", "secret12");
		waitFor(() -> texts(main.getWindow().getDecorView(), R.id.name).size() == 3);

		// Sends the key to the activity directly, so its own back handling decides what is shown.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// Only the dialog's message is compared, by looking up the platform message view.
		assertEquals(main.getString(R.string.common_exit_dialog_content),
				((android.widget.TextView) exit.findViewById(android.R.id.message)).getText().toString());

		// The status is posted sticky, so a subscriber that registers after this call still
		// receives it.
		EventBus.getDefault().postSticky(StatusResult.create(1002));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		Intent bind = nextScreen(main);
		assertEquals(ContainerOldActivity.class.getName(), bind.getComponent().getClassName());
		// The container is told which fragment to show through the "fragment" extra, given as a
		// class name.
		assertEquals(ActivateConnectorFragment.class.getName(), bind.getStringExtra("fragment"));
	}
}
