package com.renvenix.golo3.util;

/**
 * The gallery of page screenshots. Which pages have pictures in it is kept, as their simple class
 * names joined by ",", in the preference "gallery" of the preferences file "DEFAULT_NAME"; a
 * page drops its name there when it closes.
 */
public final class GalleryManager {
	/** The one gallery, made when first needed. */
	public static GalleryManager instance;
}
