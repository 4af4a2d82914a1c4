/*
 * Builds the JSON response body {"code":..,"message":..} for an HttpReturnCode, and adds a
 * "detail" member when detail text is given. Bodies without detail are cached by numeric code in
 * jsonCache, so repeat calls return the stored string. Bodies with detail are built anew each
 * time. resultCache is filled once, at class load, with code info keyed by each constant's code
 * string.
 */
package com.renvenix.diagnostic.online.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.app.util.JsonUtil;
import com.renvenix.diagnostic.online.httpcode.HttpReturnCode;
import com.renvenix.diagnostic.online.httpcode.HttpReturnCodeInfo;

/**
 * 响应码和响应JSON的工具类
 * 
 * @see HttpReturnCode
 * 
 */
public final class ResponseJson {
	
    private static final Map<String, HttpReturnCodeInfo> resultCache = new ConcurrentHashMap<String, HttpReturnCodeInfo>(1000);
    
    private static final Map<String, String> jsonCache = new ConcurrentHashMap<String, String>();

    static{
    	for (HttpReturnCode b1: HttpReturnCode.values()) {
    		resultCache.put(b1.getReturnCodeStr(), new HttpReturnCodeInfo(b1.getReturnCode(), b1.getReasonPhrase()));
        }    	
    }
    
	
    /**
     * 构造响应JSON字符串
     * 
     * @param returnCodeEnum
     *            响应码
     * @param detail
     *            错误详情(未提供错误详情则为空字符串)
     * @return 响应JSON字符串
     */
    public static String buildResponseJson(HttpReturnCode returnCodeEnum, String detail) {
        int code = returnCodeEnum.getReturnCode();
        String reasonPhrase = returnCodeEnum.getReasonPhrase();
        String json = "";
        String codeStr = String.valueOf(code);
        // Null and empty detail are handled alike and share the cached body. The code is written
        // as a quoted string; for example, code 404 gives "code":"404".
        if(detail==null || "".equals(detail)) {
        	String message = JsonUtil.escape(reasonPhrase);
        	if(!jsonCache.containsKey(codeStr)) {
        		json = new StringBuilder(100).append("{\"code\":\"").append(code).append("\",\"message\":\"").append(message).append("\"}").toString();
        		jsonCache.put(codeStr, json);
        	} else {
        		json = jsonCache.get(codeStr);
        	}
        } else {
            json = new StringBuilder(100).append("{\"code\":\"").append(codeStr).append("\",\"message\":\"").append(JsonUtil.escape(reasonPhrase)).append("\",\"detail\":\"").append(JsonUtil.escape(detail)).append("\"}").toString();
        }
        return json;
    }

}
