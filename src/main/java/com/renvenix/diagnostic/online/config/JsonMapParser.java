/*
 * Turns a JSON object string into a map of String keys to String values by scanning it with
 * indexOf rather than building a tree. parseJsonObject alternates between two states: it looks for
 * a quoted key, then reads the value after the next colon. The helper finds closing quotes that
 * are not preceded by a backslash. Arrays are kept as raw text, strings lose their quotes, and
 * other values are trimmed; nested objects are not stored, but their keys are collected too.
 */
package com.renvenix.diagnostic.online.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供手动解析JSON构造Map的工具类
 * 
 */
public final class JsonMapParser {
	
	/**
	 * Returns the index of the first double quote at or after startIndex whose preceding character
	 * is not a backslash, or -1 if there is none. For example, in a\"b" searched from 0, the quote
	 * at 2 is skipped and 4 is returned. A quote at index 0 is never treated as escaped.
	 */
	private static int indexOfUnescapedQuote(String str, int startIndex) {
		int quoteIndex = str.indexOf('"', startIndex);
		while (quoteIndex > 0 && str.charAt(quoteIndex-1) == '\\') { //\"表示一个字符
			quoteIndex = str.indexOf('"', quoteIndex+1);
		}
		return quoteIndex;
	}

	/**
	 * 解析JSON对象(适用于解析成对象的JSON, 简单、慢速)
	 * 
	 * @param json
	 *            JSON对象字符串(必须严格按照JSON格式)
	 * @return 解析得到的Map集合
	 */
	public static Map<String, String> parseJsonObject(String json) {
		// ConcurrentHashMap accepts no null keys or values, so entries are put only when both are
		// set. A key seen again later overwrites its earlier value.
		Map<String, String> map = new ConcurrentHashMap<String, String>();
		try {           
            if (json == null) {
                json = "";
            } else {
                json = json.trim();
            }
    		// Null, blank, or text not wrapped in braces yields an empty map.
    		if(!json.startsWith("{") || !json.endsWith("}")) {
    			return map;
    		}
    		int jsonLength = json.length();
    		String key = null;
    		String value = null;
    		int keyStartIdx = 0;
    		int keyEndIdx = 0;
    		String subStr = "";
    		int i = 0;
    		while(i<jsonLength) {
    			// key == null means the scan is looking for the next key; otherwise it is reading
    			// the value for key, starting at i.
    			if(key == null) {
    				keyStartIdx = indexOfUnescapedQuote(json, i); //第一个"
    				if(keyStartIdx<0) {
    					break;
    				} else {
    					keyStartIdx++;
    					keyEndIdx = indexOfUnescapedQuote(json, keyStartIdx); //第二个"
        				if(keyEndIdx<0) {
        					break;
        				} else {
        					key = json.substring(keyStartIdx, keyEndIdx);
        				}
        				i = keyEndIdx+1;
    				}
    			} else {
    				keyEndIdx = json.indexOf(':', i);
    				if(keyEndIdx<0) {
    					break;
    				}

    				keyEndIdx++;
    				int valueStartIdx = keyEndIdx;
    				subStr = json.substring(keyEndIdx).trim();
    				// i moves to the opening brace of the nested object, so the next key found is
    				// its first inner key, and the outer key is dropped.
    				if(subStr.startsWith("{")) {
    					// 嵌套对象: 丢弃当前键, 从嵌套对象内继续查找键
    					i = json.indexOf(subStr, keyEndIdx-1);
    					key = null;
    					continue;
    				} else {
    					if(subStr.startsWith("[")) {
        					// The value runs from just after the colon through the first ] after
        					// the opening bracket, so "a":[1,2] stores the text [1,2].
        					int mutipleValueStartIdx = json.indexOf(subStr, keyEndIdx-1);
        					keyEndIdx = json.indexOf(']', mutipleValueStartIdx+1);
        					if(keyEndIdx<0) {
        						break;
        					}
        					keyEndIdx++;
        					value = json.substring(valueStartIdx, keyEndIdx).trim();
        				} else if(subStr.startsWith("\"")) { //字符串
        					// Starts just after the value's opening quote; the stored string has
        					// no quotes and keeps escape sequences as written.
        					int stringStartIdx = json.indexOf(subStr, keyEndIdx-1) + 1;
        					keyEndIdx = indexOfUnescapedQuote(json, stringStartIdx); //第二个"
        					if(keyEndIdx<0) {
								break;
							}
        					value = json.substring(stringStartIdx, keyEndIdx);
        				} else {
        					// Bare values such as numbers, true or null end at whichever comes
        					// first of the next comma or closing brace. In {"a":12,"b":3} the
        					// colon is at 4, the comma at 7, so a maps to 12.
        					int temp = json.indexOf(',', keyEndIdx);
        					int braceIdx = json.indexOf('}', keyEndIdx);
        					if(temp < 0 || (braceIdx >= 0 && braceIdx < temp)) {
        						temp = braceIdx;
        						if(temp < 0) {
        							break;
        						}
        					}
        					keyEndIdx = temp;
        					value = json.substring(valueStartIdx, keyEndIdx).trim(); 
        				}
        				if(key!=null && value!=null) {
	        				map.put(key, value);
	        				key = null;
	        				value = null;
        				}
    				}
    				// Scanning resumes one past the character that ended the value.
    				i = keyEndIdx+1;
    			}
    		}
        } catch (Exception e) {}
        // An exception thrown during the scan also lands here, returning the pairs gathered so
        // far.
        return map;
	}
}
