package com.renvenix.golo3.view.selectimg;

/**
 * Holds the picture the user picked, to be uploaded as the avatar.
 */
public class ImageSelector {
	private String img;

	public ImageSelector(String img) {
		this.img = img;
	}

	/**
	 * The path of the picked picture file, or null while none has been picked.
	 */
	public String getImg() {
		return img;
	}
}
