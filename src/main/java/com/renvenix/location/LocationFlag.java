/*
 * Holds one mutable enabled switch, false until something sets it.
 */
package com.renvenix.location;

public final class LocationFlag {
    public boolean enabled;
}
