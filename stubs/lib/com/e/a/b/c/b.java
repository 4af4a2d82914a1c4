// Stand-in for Universal-Image-Loader's RoundedBitmapDisplayer under its obfuscated name (not
// served under this name); it is the served com.nostra13.universalimageloader class.
package com.e.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows the picture with rounded corners of the given radius in pixels.
 */
public class b extends RoundedBitmapDisplayer {
	public b(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
