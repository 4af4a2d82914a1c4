/*
 * Resolves a class by name through the thread's context class loader, cached after first use, and
 * falls back to Class.forName when that loader is unavailable or fails.
 */
package com.daltania.log;

/**
 * 加载类
 *
 */
public final class ClassLoaderUtil {

	private static ClassLoader classLoader;

	/**
	 * @param name
	 * @return 反射得到clazz
	 * @throws ClassNotFoundException
	 */
	public static Class<?> loadClassByName(final String name) throws ClassNotFoundException {
		Class<?> clazz = null;
		try {
			if (classLoader == null) {
				classLoader = Thread.currentThread().getContextClassLoader();
			}
			clazz = classLoader.loadClass(name);
		} catch (final Exception e) {
			// 失败时退回Class.forName
		}
		// A null result from the loader path also falls back here.
		return clazz == null ? Class.forName(name) : clazz;
	}
}
