package com.app.util;

/**
 * Builds objects from class names given in settings (request hooks, SSL factories...).
 */
public final class ReflectionUtils {
	private ReflectionUtils() {
	}

	/**
	 * A new instance of the named class through its no-argument constructor.
	 */
	public static Object newInstanceByName(String className) throws ReflectiveOperationException {
		Class<?> cls = Class.forName(StringUtils.trimToEmpty(className), true, ReflectionUtils.class.getClassLoader());
		return cls.getDeclaredConstructor().newInstance();
	}
}
