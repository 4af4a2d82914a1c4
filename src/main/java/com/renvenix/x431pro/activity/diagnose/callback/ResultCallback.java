package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * A page that gets the engine's results for the diagnosis host; only set and cleared so far.
 */
public interface ResultCallback {
}
