package com.renvenix.x431pro.utils.db;

/**
 * Access to the stored device serial numbers. The splash screen only holds a reference.
 */
public class SerialNumberDao {
}
