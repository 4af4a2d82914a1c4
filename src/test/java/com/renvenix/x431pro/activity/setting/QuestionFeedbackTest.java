/*
 * Covers question feedback from submission to list. The camera is never run: the test writes a
 * 640x480 JPEG to form.picPath and returns RESULT_OK against the captured intent, as a camera app
 * would. The form must then hold one photo path and submit a title and text. It must finish with
 * the server having received one picture, and the list page must show exactly that one question by
 * its title.
 */
package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.easydiag.activity.MainScreenTestBase;
import com.renvenix.x431.DiagunIV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Question feedback: a question with a photo is submitted (the photo uploaded first), then it is
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionFeedbackTest extends MainScreenTestBase {

	@Test
	public void submitsAQuestionWithAPhotoAndListsIt() throws Exception {
		logInToMain("joe@mail.test", "secret12");
		// The user allows the photo to be stored.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		QueFeedBackActivity form = Robolectric.buildActivity(QueFeedBackActivity.class).setup().get();
		ViewGroup pictures = (ViewGroup) form.findViewById(R.id.pic_layout);
		// Tapping the first tile of the picture row asks for the camera; the started intent is
		// kept so the result can be answered against it.
		pictures.getChildAt(0).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		// The photo is written before the result is delivered, so the file already exists when the
		// form reads it.
		try (FileOutputStream out = new FileOutputStream(form.picPath)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> form.picPaths.size() == 1);
		// After one accepted photo the picture row must hold two children.
		assertEquals(2, pictures.getChildCount());

		((EditText) form.findViewById(R.id.title)).setText("Engine light");
		((EditText) form.findViewById(R.id.content)).setText("The engine light stays on after the fault codes are cleared.");
		// The form finishing is taken as the end of the send, and the picture count is checked
		// only after it, so the upload has been received.
		form.findViewById(R.id.tv_right).performClick();
		waitFor(form::isFinishing);
		assertEquals(1, server.feedbackPictures.size());

		form.findViewById(R.id.reject).performClick();
		// The list page is built from the intent that the reject click asked to start.
		QueFeedBackListActivity list = Robolectric.buildActivity(QueFeedBackListActivity.class, nextScreen(form)).setup().get();
		ListView questions = (ListView) list.findViewById(R.id.listView1);
		// The adapter is checked for null before counting, because the list has none until its
		// data arrives.
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("Engine light"), texts(questions, R.id.title));
	}
}
