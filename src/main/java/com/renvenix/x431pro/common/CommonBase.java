/*
 * Empty abstract base class with no members, so subclasses inherit nothing from it.
 */
package com.renvenix.x431pro.common;

public abstract class CommonBase {
}
