package com.renvenix.easydiag.views.compress;

import java.io.File;

/**
 * A picture to compress, given by its file path.
 */
public class PathSource {
	final ImageCompressor.Builder builder;
	final String path;

	public PathSource(ImageCompressor.Builder builder, String path) {
		this.builder = builder;
		this.path = path;
	}

	File getFile() {
		return new File(path);
	}
}
