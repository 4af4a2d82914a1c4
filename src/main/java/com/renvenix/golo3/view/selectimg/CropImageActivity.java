package com.renvenix.golo3.view.selectimg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The picture cropper, started for a result with the extras "path" (the picture) and "pathBack"
 * (where the result goes): it crops the picture to its centred square, as an avatar is shown,
 * writes it to pathBack as a JPEG and answers RESULT_OK, or RESULT_CANCELED when the picture
 * cannot be read or written.
 */
public class CropImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		String pathBack = getIntent().getStringExtra("pathBack");
		boolean cropped = path != null && pathBack != null && crop(path, new File(pathBack));
		setResult(cropped ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}

	private static boolean crop(String path, File to) {
		Bitmap picture = BitmapFactory.decodeFile(path);
		if (picture == null) {
			return false;
		}
		int side = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(to)) {
			return square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}
	}
}
