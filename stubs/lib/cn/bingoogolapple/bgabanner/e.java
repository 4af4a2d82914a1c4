// Stand-in for BGABanner (not served by any registry).
package cn.bingoogolapple.bgabanner;

/**
 * Stand-in for BGABanner (not served by any registry), under the name the app calls: the size a
 * local banner image is decoded to. The image is scaled down to fit maxWidth x maxHeight, but
 * not below minWidth.
 */
public final class e {
	final int maxWidth;
	final float maxHeight;
	final float minWidth;

	public e(int maxWidth, float maxHeight, float minWidth) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.minWidth = minWidth;
	}
}
