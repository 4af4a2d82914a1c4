package com.renvenix.x431pro.activity.diagnose.listener;

/**
 * A page the host tells when the engine has sent new data for the components it shows.
 */
public interface PageRefreshListener {
	void refreshSpecifiedComps();
}
