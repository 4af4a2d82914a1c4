package com.renvenix.framework.cache.mapper;

import com.thoughtworks.xstream.XStream;

/**
 * The XML mapper that turns XML answers into models.
 */
public final class XmlMapper {
	private static final XmlMapper INSTANCE = new XmlMapper();

	public final XStream xStream;

	private XmlMapper() {
		xStream = new XStream();
		xStream.ignoreUnknownElements();
	}

	public static XmlMapper getInstance() {
		return INSTANCE;
	}
}
