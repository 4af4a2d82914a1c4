package com.renvenix.diagnosemodule;

/**
 * Turns what the diagnosis engine sends into beans for the data listener. The engine is not part
 * of this build, so nothing reaches it; the screen only keeps a reference.
 */
public class DiagnoseUIDataBusiness {
}
