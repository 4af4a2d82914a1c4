// Stand-in for ksoap2-android (not served by any registry).
package org.a.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.a.c;
import org.b.b.a_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (SOAP 1.1), under the name the app
 * calls. A request is b (the method object) with the header elements d; an answer fills a (the
 * answer's element, or a fault) and c (its header elements, empty when it has none).
 * <p>
 * A request is written as {@code <v:Envelope><v:Header>d...</v:Header><v:Body><method
 * xmlns="ns"><name>value</name>...</method></v:Body></v:Envelope>}: each value an element of
 * its name, an object value an element holding its own values, null an element with
 * {@code i:nil="true"}. An answer's elements are read the same way back: an element holding
 * elements becomes an h, one holding text an i, an empty one an h named "anyType", one with
 * {@code i:nil="true"} null.
 */
public class j {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The answer's body element, or the fault (c) it carried. */
	public Object a;
	/** The request's method object. */
	public Object b;
	/** The answer's header elements. */
	public a_2[] c;
	/** The request's header elements. */
	public a_2[] d;

	public j() {
	}

	/**
	 * The result the answer's body element holds: its only value, all its values in a Vector when
	 * it holds several, or null when it holds none.
	 *
	 * @throws c when the answer was a fault
	 */
	public Object a() throws c {
		if (a instanceof c) {
			throw (c) a;
		}
		if (!(a instanceof h)) {
			return null;
		}
		h body = (h) a;
		int count = body.getPropertyCount();
		if (count == 0) {
			return null;
		}
		if (count == 1) {
			return body.getPropertyInfo(0).getValue();
		}
		Vector<Object> values = new Vector<>();
		for (int i = 0; i < count; i++) {
			values.add(body.getPropertyInfo(i).getValue());
		}
		return values;
	}

	/**
	 * Writes the request: the header elements d and the method object b.
	 */
	public void write(XmlSerializer xml) throws IOException {
		xml.setPrefix("i", XSI);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope");
		if (d != null && d.length > 0) {
			xml.startTag(ENV, "Header");
			for (a_2 header : d) {
				if (header != null) {
					header.write(xml);
				}
			}
			xml.endTag(ENV, "Header");
		}
		xml.startTag(ENV, "Body");
		if (b instanceof h) {
			h method = (h) b;
			xml.startTag(method.getNamespace(), method.getName());
			writeValues(xml, method);
			xml.endTag(method.getNamespace(), method.getName());
		}
		xml.endTag(ENV, "Body");
		xml.endTag(ENV, "Envelope");
	}

	private static void writeValues(XmlSerializer xml, h object) throws IOException {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			g property = object.getPropertyInfo(i);
			Object value = property.getValue();
			xml.startTag("", property.getName());
			if (value == null) {
				xml.attribute(XSI, "nil", "true");
			} else if (value instanceof h) {
				writeValues(xml, (h) value);
			} else {
				xml.text(String.valueOf(value));
			}
			xml.endTag("", property.getName());
		}
	}

	/**
	 * Reads an answer: its header elements into c, and its body element (or fault) into a. The
	 * parser must process namespaces.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		List<a_2> headers = new ArrayList<>();
		if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
				&& "Header".equals(parser.getName())) {
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				headers.add(a_2.read(parser));
			}
			parser.require(XmlPullParser.END_TAG, ENV, "Header");
			parser.nextTag();
		}
		c = headers.toArray(new a_2[0]);
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		a = null;
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
			Object body = readValue(parser);
			a = fault ? toFault(body) : body;
			// Any further body elements are passed over.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				readValue(parser);
			}
		}
		parser.require(XmlPullParser.END_TAG, ENV, "Body");
	}

	/**
	 * Reads the element the parser stands on and leaves the parser on its end tag.
	 */
	private static Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		h object = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new h(namespace, name);
				}
				g property = new g();
				property.setName(parser.getName());
				Object value = readValue(parser);
				property.setValue(value);
				property.setType(value == null ? null : value.getClass());
				object.a(property);
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document in <" + name + ">");
			}
		}
		if (nil) {
			return null;
		}
		if (object != null) {
			return object;
		}
		if (text.length() == 0) {
			return new h(namespace, "anyType");
		}
		return new i(namespace, name, text.toString());
	}

	private static c toFault(Object body) {
		String faultcode = null;
		String faultstring = null;
		String faultactor = null;
		if (body instanceof h) {
			h fault = (h) body;
			for (int i = 0; i < fault.getPropertyCount(); i++) {
				g property = fault.getPropertyInfo(i);
				String value = property.getValue() instanceof i ? property.getValue().toString() : null;
				if ("faultcode".equals(property.getName())) {
					faultcode = value;
				} else if ("faultstring".equals(property.getName())) {
					faultstring = value;
				} else if ("faultactor".equals(property.getName())) {
					faultactor = value;
				}
			}
		}
		return new c(faultcode, faultstring, faultactor);
	}
}
