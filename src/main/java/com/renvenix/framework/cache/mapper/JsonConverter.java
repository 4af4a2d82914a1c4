package com.renvenix.framework.cache.mapper;

import org.a.a.g;
import org.a.a.h;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Turns a SOAP answer's object into JSON text for the model mapper. Each value becomes a member
 * of its name: an object that holds values a JSON object, an empty element null, any other value
 * its text. A name that occurs more than once becomes an array of all its values.
 */
public final class JsonConverter {
	private static final JsonConverter INSTANCE = new JsonConverter();

	private JsonConverter() {
	}

	public static JsonConverter getInstance() {
		return INSTANCE;
	}

	/**
	 * The object as JSON text; "" for null.
	 */
	public String convert(h object) {
		if (object == null) {
			return "";
		}
		return toNode(object, null, Collections.<String>emptySet()).toString();
	}

	/**
	 * The object as JSON text, read against the model type: a value whose model field is a list or
	 * an array becomes an array even when it occurs once, at every depth, and so does each of the
	 * named keys at the top. "" for null.
	 */
	public String convert(h object, Class<?> type, String... listKeys) {
		if (object == null) {
			return "";
		}
		Set<String> keys = new HashSet<>(Arrays.asList(listKeys));
		return toNode(object, type, keys).toString();
	}

	private static JsonNode toNode(h object, Type type, Set<String> listKeys) {
		JsonNodeFactory factory = JsonNodeFactory.instance;
		Class<?> modelClass = rawClass(type);
		Map<String, ArrayNode> arrays = new LinkedHashMap<>();
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.getPropertyInfo(i).getName();
			Integer count = counts.get(name);
			counts.put(name, count == null ? 1 : count + 1);
		}
		ObjectNode node = factory.objectNode();
		for (int i = 0; i < object.getPropertyCount(); i++) {
			g property = object.getPropertyInfo(i);
			String name = property.getName();
			Field field = modelClass == null ? null : findField(modelClass, name);
			Type fieldType = field == null ? null : field.getGenericType();
			boolean asList = listKeys.contains(name) || counts.get(name) > 1 || isList(fieldType);
			if (asList) {
				JsonNode value = toValue(property.getValue(), elementType(fieldType));
				ArrayNode array = arrays.get(name);
				if (array == null) {
					array = node.putArray(name);
					arrays.put(name, array);
				}
				if (!value.isNull()) {
					array.add(value);
				}
			} else {
				node.put(name, toValue(property.getValue(), fieldType));
			}
		}
		return node;
	}

	private static JsonNode toValue(Object value, Type type) {
		JsonNodeFactory factory = JsonNodeFactory.instance;
		if (value == null) {
			return factory.nullNode();
		}
		if (value instanceof h) {
			h object = (h) value;
			if (object.getPropertyCount() == 0) {
				return factory.nullNode();
			}
			return toNode(object, type, Collections.<String>emptySet());
		}
		return factory.textNode(String.valueOf(value));
	}

	private static Field findField(Class<?> type, String name) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		return null;
	}

	private static boolean isList(Type type) {
		Class<?> c = rawClass(type);
		return c != null && (c.isArray() || Collection.class.isAssignableFrom(c));
	}

	private static Type elementType(Type type) {
		if (type instanceof ParameterizedType) {
			Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
			return arguments.length == 1 ? arguments[0] : null;
		}
		if (type instanceof GenericArrayType) {
			return ((GenericArrayType) type).getGenericComponentType();
		}
		if (type instanceof Class && ((Class<?>) type).isArray()) {
			return ((Class<?>) type).getComponentType();
		}
		return null;
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			Type raw = ((ParameterizedType) type).getRawType();
			return raw instanceof Class ? (Class<?>) raw : null;
		}
		return null;
	}
}
