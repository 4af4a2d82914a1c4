package com.renvenix.golo3.view.selectimg;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture cropper, started for a result with the extras "path" (the picture) and "pathBack"
 * (where the result goes). For now it hands the picture on whole: it copies it to pathBack and
 * answers RESULT_OK, or RESULT_CANCELED when the copy fails. A cropping screen is to be filled in.
 */
public class CropImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		String pathBack = getIntent().getStringExtra("pathBack");
		boolean copied = path != null && pathBack != null && copy(new File(path), new File(pathBack));
		setResult(copied ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}

	private static boolean copy(File from, File to) {
		if (from.getAbsolutePath().equals(to.getAbsolutePath())) {
			return from.isFile();
		}
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
