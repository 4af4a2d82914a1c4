package com.renvenix.im.service;

/**
 * Sends stored messages to the IM server (kept by MessageStore).
 */
public interface MessageSender {
}
