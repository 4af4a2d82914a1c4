// Stand-in for ksoap2-android (not served by any registry).
package org.a.a;

/**
 * Stand-in for ksoap2-android's PropertyInfo, under the name the app calls: one named value of a
 * SOAP object.
 */
public class g {
	private String name;
	private Object value;
	private Object type;

	public g() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getType() {
		return type;
	}

	/**
	 * The type of the value, such as i.class for a value written as plain text.
	 */
	public void setType(Object type) {
		this.type = type;
	}
}
