package com.renvenix.diagnostic.online.business;

import com.renvenix.diagnostic.online.request.DosHttpRequest;

/**
 * 发送http请求后做一些额外的处理
 */
public interface DosHttpAfterSend {

	/**
	 * 发送http请求后做一些额外的处理
	 * @param string 请求发送后返回的结果
	 */
	public String afterSend(DosHttpRequest request, String string);

}
