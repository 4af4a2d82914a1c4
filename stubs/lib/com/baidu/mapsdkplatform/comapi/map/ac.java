// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapsdkplatform.comapi.map;

/**
 * The map engine's draw parameters; j is the window rectangle.
 */
public class ac {
	public final Round j = new Round();

	/** Window rectangle: a left, b right, c top, d bottom. */
	public static final class Round {
		public int a;
		public int b;
		public int c;
		public int d;
	}
}
