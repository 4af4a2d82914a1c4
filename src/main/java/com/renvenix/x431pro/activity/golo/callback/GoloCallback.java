package com.renvenix.x431pro.activity.golo.callback;

/**
 * A host activity that hands its activity results to the page that asked for them.
 */
public interface GoloCallback {
	/**
	 * Only one handler is kept; setting another replaces it.
	 */
	void setActivityResultHandler(GoloActivityResultHandler handler);

	void setOperationType(long operationType);
}
