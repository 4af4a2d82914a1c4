package com.renvenix.socket.a;

/**
 * It declares no methods, so it serves only as a type.
 */
public interface SocketCallback {
}
