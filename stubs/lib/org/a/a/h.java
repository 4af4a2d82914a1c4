// Stand-in for ksoap2-android (not served by any registry).
package org.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2-android's SoapObject, under the name the app calls: a SOAP element with
 * named values in order. A request's method is one, and so is every element of an answer that
 * holds other elements. An empty element of an answer is an object named "anyType" without
 * values, which prints as "anyType{}".
 */
public class h {
	private final String namespace;
	private final String name;
	private final List<g> properties = new ArrayList<>();

	public h() {
		this("", "anyType");
	}

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adds a named value; returns this object.
	 */
	public h a(String name, Object value) {
		g property = new g();
		property.setName(name);
		property.setValue(value);
		property.setType(value == null ? null : value.getClass());
		return a(property);
	}

	/**
	 * Adds a value with its name; returns this object.
	 */
	public h a(g property) {
		properties.add(property);
		return this;
	}

	/**
	 * The first value of that name.
	 *
	 * @throws RuntimeException when the object has no value of that name
	 */
	public Object a(String name) {
		for (g property : properties) {
			if (name.equals(property.getName())) {
				return property.getValue();
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public g getPropertyInfo(int index) {
		return properties.get(index);
	}

	/**
	 * The name followed by the values in braces, such as "result{code=0; docId=12; }".
	 */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (g property : properties) {
			text.append(property.getName()).append('=').append(property.getValue()).append("; ");
		}
		return text.append('}').toString();
	}
}
