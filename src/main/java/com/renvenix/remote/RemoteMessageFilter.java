/*
 * Decides which action messages may be sent to the remote side. Action "2400" is always dropped,
 * the listed actions are rate-limited, and "3000" is filtered by its nested data. All other
 * actions pass.
 */
package com.renvenix.remote;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteMessageFilter {
	public static String EMPTY_TEXT = "";
	/**
	 * One timestamp is shared by every throttled action, so a call for any action counts against
	 * all the others.
	 */
	private long lastCallTime;

	/**
	 * 500毫秒内重复调用时返回true，否则记录本次调用时间并返回false。
	 */
	public final boolean isThrottled() {
		// Only calls that pass record their time. For example, calls at 1000, 1300 and 1600 ms
		// give false, true, false: 1300 is within 500 ms of 1000, and 1600 is 600 ms after it.
		// Math.abs also throttles when the clock moves back by less than 500 ms.
		synchronized (this) {
			long nowTime = System.currentTimeMillis();
			long delta = Math.abs(nowTime - lastCallTime);
			if (delta < 500) {
				return true;
			}
			lastCallTime = nowTime;
			return false;
		}
	}

	/**
	 * 数据流过滤条件。
	 * 
	 * @return true-允许不丢弃该条数据，false-不能发送数据给远程端(丢弃数据)。
	 */
	public final boolean isAllowed(String action, JSONObject actionJson) {
		boolean result = true;

		if ("3000".equals(action)) {
			try {
				// Nested type "28" is always dropped, and type "94" with model "3" is throttled. A
				// missing "model" throws, which leaves the message allowed.
				if (actionJson.has("type") && actionJson.has("data")) {
					if ("3000".equals(actionJson.getString("type"))) {
						JSONObject data = actionJson.getJSONObject("data");
						if (data.has("ui_type") && data.has("type")) {
							if ("3000".equals(data.getString("ui_type"))) {
								if ("28".equals(data.getString("type"))) {
									result = false;
								}
								else if ("94".equals(data.getString("type"))) {
									if ("3".equals(data.getString("model"))) {
										if (isThrottled()) {
											result = false;
										}
									}
								}
							}
						}
					}
				}
			} catch (JSONException e) {
				// Malformed JSON leaves result true, so the message is sent.
				e.printStackTrace();
			}
		}
		else if("2400".equals(action)){
			result = false;
		}
		else if("900".equals(action)||
				"1100".equals(action)||
				"600".equals(action)||
				"3600".equals(action)||
				"800".equals(action)){
			if(isThrottled()){
				result = false;
			}
		}

		return result;
	}
}
