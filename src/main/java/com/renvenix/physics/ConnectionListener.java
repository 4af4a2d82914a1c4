package com.renvenix.physics;

/**
 * Listener of a device link's streams (kept by BaseStream).
 */
public interface ConnectionListener {
}
