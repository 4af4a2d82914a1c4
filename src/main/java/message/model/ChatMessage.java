package message.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One IM message as stored (table MESSAGE): its room, chat type, sender, text or file address,
 * JSON extras, time and sending status.
 */
public class ChatMessage {
	/** Sending status (status): 0 queued or being sent, then sent or failed. */
	public static final int STATUS_SENT = 1;
	public static final int STATUS_FAILED = 2;

	public Long id;
	public String roomId;
	/** ChatType name: "single" or "group". */
	public String type;
	public String userId;
	public String content;
	/** JSON text of the extras ("pub_name", "thumbPath"...). */
	public String extra;
	public long time;
	public int status;

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * The extras as a new JSON object (empty when there are none or they do not parse).
	 */
	public JSONObject getExtra() {
		if (extra == null || extra.isEmpty()) {
			return new JSONObject();
		}
		try {
			return new JSONObject(extra);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public void putExtra(String key, String value) throws JSONException {
		JSONObject json = getExtra();
		json.put(key, value);
		extra = json.toString();
	}
}
