package com.renvenix.x431pro.activity.diagnose.autodiagnose;

/**
 * What DiagnoseGraphFragment tells its status callback when an item is graphed.
 */
final class GraphStatusCodes {
	/** The graphed item has a unit. */
	static final int STATUS_WITH_UNIT = 1;
	/** The graphed item has no unit. */
	static final int STATUS_NO_UNIT = 2;

	private GraphStatusCodes() {
	}
}
