package com.renvenix.diagnosemodule.bean;

/**
 * The engine's request for the system configuration: the mode and the ROM number that is answered.
 */
public class BasicGetFTSysCfg extends BasicBean {
	private static final long serialVersionUID = 1L;
	private int mode;
	private int romNum;

	public int getMode() {
		return mode;
	}

	public int getRomNum() {
		return romNum;
	}

	public void setRomNum(int romNum) {
		this.romNum = romNum;
	}
}
