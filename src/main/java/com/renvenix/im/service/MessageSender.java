package com.renvenix.im.service;

import message.model.ChatMessage;

/**
 * Sends stored messages to the IM server (kept by MessageStore).
 */
public interface MessageSender {
	/** Sends the stored message and records whether it went. */
	void send(ChatMessage message);
}
