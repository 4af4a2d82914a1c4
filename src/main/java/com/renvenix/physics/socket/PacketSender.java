/*
 * Callback that transmits the first length bytes of data.
 */
package com.renvenix.physics.socket;

public interface PacketSender {
    int sendBytes(byte[] data, int length);
}
