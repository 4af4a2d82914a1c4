package com.daltania.keyvalue;

import java.io.Serializable;

/**
 * 可序列化的键值对
 *
 * @param <K>
 *            key的类型
 * @param <V>
 *            value的类型
 */
public final class KeyValue<K, V> implements Serializable {
	/**
	 * Fixed version id. Key and value must themselves be serializable for an instance to
	 * serialize.
	 */
	private static final long serialVersionUID = 1L;

	private K key;

	private V value;

	/**
	 * field key default null<br>
	 *
	 * field value default null<br>
	 */
	public KeyValue() {
	}

	/**
	 * Either argument may be null. Nothing is checked here.
	 */
	public KeyValue(final K key, final V value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * @return the key
	 */
	public final K getKey() {
		return this.key;
	}

	/**
	 * @return the value
	 */
	public final V getValue() {
		return this.value;
	}

	/**
	 * set field `key` value
	 *
	 * @param key
	 *            the key
	 */
	public final void setKey(final K key) {
		this.key = key;
	}

	/**
	 * set field `value` value
	 *
	 * @param value
	 *            the value
	 */
	public final void setValue(final V value) {
		this.value = value;
	}

	/**
	 * @return see {@link Object#toString()}
	 */
	@Override
	public final String toString() {
		// Null key or value prints as "null".
		return "KeyValue [key=" + this.key + ", value=" + this.value + "]";
	}
}
