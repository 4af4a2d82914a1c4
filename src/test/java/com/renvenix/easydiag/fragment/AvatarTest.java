/*
 * Writes a 640 by 480 JPEG to the cache directory, signs in and taps the avatar on the mine tab.
 * It then plays the gallery and crop steps by hand: the gallery result hands back the file, the
 * crop activity is created from its intent, and the crop result is fed back to the main screen.
 * The test ends once the server holds an upload for the user and that upload decodes as a 480 by
 * 480 bitmap.
 */
package com.renvenix.easydiag.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.golo3.view.selectimg.CropImageActivity;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The mine tab's avatar: a picture picked from the gallery is cropped to its centred square and
 * uploaded as the user's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends MainScreenTestBase {

	@Test
	public void uploadsACroppedAvatar() throws Exception {
		File picture = new File(app.getCacheDir(), "holiday.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A landscape picture makes the crop visible: the square cut from 640 by 480 is 480 on
			// a side, so 160 pixels of width are dropped.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Activity main = logInToMain("joe@mail.test", "secret12");
		openTab(main, 2);
		// Waiting for the email shows the user's details have loaded before the avatar is tapped.
		waitFor(() -> "joe@mail.test".equals(((TextView) main.findViewById(R.id.tv_mine_email)).getText().toString()));
		main.findViewById(R.id.img_face).performClick();
		Intent gallery = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(main).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		// The crop activity is only created, not shown. The crop intent itself is then passed back
		// as the result's data.
		Robolectric.buildActivity(CropImageActivity.class, crop).create();
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, crop);

		// The server keys uploaded avatars by the account's user_id.
		String userId = server.account("joe@mail.test").get("user_id");
		waitFor(() -> server.avatars.containsKey(userId));
		byte[] avatar = server.avatars.get(userId);
		Bitmap uploaded = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
		assertEquals(480, uploaded.getWidth());
		assertEquals(480, uploaded.getHeight());
	}
}
