// Stand-in for the Baidu Map SDK (not served by a registry; obfuscated names as the project calls them).
package com.baidu.mapapi.model.a;

/**
 * A map engine point (GeoPoint): a latitude-like, b longitude-like value.
 */
public class a_2 {
	public double a;
	public double b;

	public a_2(double a, double b) {
		this.a = a;
		this.b = b;
	}
}
