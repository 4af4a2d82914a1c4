// Stand-in for ksoap2-android (not served by any registry).
package org.a.a;

/**
 * Stand-in for ksoap2-android's SoapPrimitive, under the name the app calls: an element of a SOAP
 * answer that holds only text.
 */
public class i {
	private final String namespace;
	private final String name;
	private final String value;

	public i(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/**
	 * The element's text.
	 */
	@Override
	public String toString() {
		return value;
	}
}
