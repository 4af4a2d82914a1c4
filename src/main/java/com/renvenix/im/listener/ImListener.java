package com.renvenix.im.listener;

/**
 * Receiver of the IM service's events; a screen that follows chat events subclasses it.
 */
public abstract class ImListener {
}
