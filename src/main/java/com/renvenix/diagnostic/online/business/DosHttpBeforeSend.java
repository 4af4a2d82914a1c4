package com.renvenix.diagnostic.online.business;

import com.renvenix.diagnostic.online.request.DosHttpRequest;

/**
 * 发送http请求前做一些额外的处理
 */
public interface DosHttpBeforeSend {

	/**
	 * 发送http请求前做一些额外的处理
	 */
	public void beforeSend(DosHttpRequest request);

}
