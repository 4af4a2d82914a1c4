package com.renvenix.framework.cache.mapper;

import com.renvenix.framework.network.http.HttpRequestException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

/**
 * The JSON mapper that turns server answers into models; fields the model lacks are skipped.
 */
public final class JsonMapper {
	private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * Reads answers for fromJson: like the mapper above, and a single value where the model holds
	 * a list is read as a list of one, as SOAP answers give a list of one entry as one element.
	 */
	private static final ObjectMapper READER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
	private static final JsonMapper INSTANCE = new JsonMapper();

	private JsonMapper() {
	}

	public static ObjectMapper getObjectMapper() {
		return OBJECT_MAPPER;
	}

	public static JsonMapper getInstance() {
		return INSTANCE;
	}

	/**
	 * The model a JSON answer describes.
	 */
	public static <T> T fromJson(String json, Class<T> type) throws HttpRequestException {
		try {
			return READER.readValue(json, type);
		} catch (IOException e) {
			throw new HttpRequestException(json, e);
		}
	}

	public static String toJson(Object object) throws HttpRequestException {
		try {
			return OBJECT_MAPPER.writeValueAsString(object);
		} catch (IOException e) {
			throw new HttpRequestException(e);
		}
	}
}
