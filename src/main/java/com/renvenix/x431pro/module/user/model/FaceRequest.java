package com.renvenix.x431pro.module.user.model;

/**
 * An avatar request of the signed-in user; for an upload, pic is the path of the picture file.
 */
public class FaceRequest {
	private String pic;

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
