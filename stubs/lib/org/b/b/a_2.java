// Stand-in for kxml2's kdom (not served by any registry).
package org.b.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Stand-in for kxml2's Element, under the name the app calls: an XML element with its children in
 * order, each another element or a text. SOAP headers are elements like this.
 */
public class a_2 {
	private final String namespace;
	private final String name;
	private final List<Object> children = new ArrayList<>();

	public a_2(String namespace, String name) {
		this.namespace = namespace == null ? "" : namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public int getChildCount() {
		return children.size();
	}

	/**
	 * The child at the index: an element or a String.
	 */
	public Object a(int index) {
		return children.get(index);
	}

	/**
	 * Adds an element or a text after the other children; returns this element.
	 */
	public a_2 addChild(Object child) {
		children.add(child);
		return this;
	}

	/**
	 * A child element holding just the text, as in {@code <name>text</name>}; returns this
	 * element.
	 */
	public a_2 addTextChild(String namespace, String name, String text) {
		a_2 child = new a_2(namespace, name);
		if (text != null) {
			child.addChild(text);
		}
		return addChild(child);
	}

	public void write(XmlSerializer xml) throws IOException {
		xml.startTag(namespace, name);
		for (Object child : children) {
			if (child instanceof a_2) {
				((a_2) child).write(xml);
			} else {
				xml.text(String.valueOf(child));
			}
		}
		xml.endTag(namespace, name);
	}

	/**
	 * Reads the element the parser stands on (a start tag) with all it holds, and leaves the
	 * parser on its end tag. In an element that holds other elements, text that is only white
	 * space is dropped.
	 */
	public static a_2 read(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.require(XmlPullParser.START_TAG, null, null);
		a_2 element = new a_2(parser.getNamespace(), parser.getName());
		StringBuilder text = null;
		boolean hasElements = false;
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (text != null) {
					element.children.add(text.toString());
					text = null;
				}
				element.children.add(read(parser));
				hasElements = true;
			} else if (event == XmlPullParser.TEXT) {
				if (text == null) {
					text = new StringBuilder();
				}
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document in <" + element.name + ">");
			}
		}
		if (text != null) {
			element.children.add(text.toString());
		}
		if (hasElements) {
			for (int i = element.children.size() - 1; i >= 0; i--) {
				Object child = element.children.get(i);
				if (child instanceof String && ((String) child).trim().isEmpty()) {
					element.children.remove(i);
				}
			}
		}
		return element;
	}
}
