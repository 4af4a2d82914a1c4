package com.renvenix.diagnosemodule;

/**
 * Keys of the messages exchanged with the diagnosis service and of the engine's JSON packets.
 */
public final class JsonConstText {
	/** Message bundle keys: the command type and its data. */
	public static final String Const_Text_Type = "type";
	public static final String Const_Text_Cmd = "cmd";
	/** JSON packet keys. */
	public static final String Const_Text_Title = "title";
	public static final String Const_Text_Value = "value";
	public static final String Const_Text_default = "default";
	public static final String Const_Text_Buttondata = "buttondata";
	public static final String Const_Text_Menutitle = "menutitle";
	public static final String Const_Text_Menudata = "menudata";
	public static final String Const_Text_Model = "model";
	public static final String Const_Text_Scale = "scale";

	private JsonConstText() {
	}
}
