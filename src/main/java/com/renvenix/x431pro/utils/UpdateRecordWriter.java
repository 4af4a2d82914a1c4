/*
 * Stores one numeric value as an attribute of the root Update element in updateRecord.xml under
 * the update record directory. The file is parsed when present, the attribute set or overwritten,
 * the whole document serialized into memory and then written back over the file. A missing or
 * unparsable file starts an empty document, so the first call creates the file holding a single
 * attribute.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class UpdateRecordWriter {

	public static void saveUpdateRecord(Context context, String key, long value) {
		Document document = null;
		FileInputStream inputStream = null;
		Element rootElement = null;
		try {
			inputStream = new FileInputStream(PathUtils.getUpdateRecordDir(context) + File.separator + "updateRecord.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			if (inputStream != null) {
				try {
					document = builder.parse(inputStream);
					rootElement = document.getDocumentElement();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A parse failure leaves document null, so a new empty document is built and the old
			// contents are lost on write.
			if (document == null) {
				document = builder.newDocument();
			}

			if (rootElement == null) {
				rootElement = document.createElement("Update");
				document.appendChild(rootElement);
			} else if (!rootElement.getNodeName().contentEquals("Update")) {
				Element updateElement = document.createElement("Update");
				document.replaceChild(updateElement, rootElement);
				rootElement = updateElement;
			}

			// An existing key is overwritten; for example key a with value 42 yields a="42" on
			// Update. The key must be a valid XML name, or DOM throws a DOMException that nothing
			// here catches.
			rootElement.setAttribute(key, String.valueOf(value));
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			Properties properties = new Properties();
			properties.setProperty("indent", "yes");
			properties.setProperty("media-type", "xml");
			properties.setProperty("method", "xml");
			properties.setProperty("omit-xml-declaration", "no");
			properties.setProperty("version", "1.0");
			properties.setProperty("encoding", "UTF-8");
			transformer.setOutputProperties(properties);
			DOMSource source = new DOMSource(document);
			// Serializing into a buffer before opening the output means a transform failure
			// returns with the old file intact, since FileOutputStream truncates the file on open.
			ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
			transformer.transform(source, new StreamResult(outputBuffer));
			String xml = outputBuffer.toString("UTF-8");
			FileOutputStream outputStream = null;

			try {
				outputStream = new FileOutputStream(PathUtils.getUpdateRecordDir(context) + File.separator + "updateRecord.xml");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			try {
				Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
				writer.write(xml);
				writer.close();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					outputStream.close();
				} catch (IOException closeException) {
					closeException.printStackTrace();
				}
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (ParserConfigurationException e) {
			System.out.println(e.getMessage());
			return;
		} catch (TransformerException e) {
			System.out.println(e.getMessage());
			return;
		} finally {
			if (inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
