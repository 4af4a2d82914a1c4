package com.renvenix.x431pro.module.pay.request;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.pay.model.CyOrderInfoListResponse;
import com.renvenix.x431pro.module.pay.model.CyUserResponse;
import com.renvenix.x431pro.module.pay.model.OrderInfoResponse;
import com.renvenix.x431pro.module.pay.model.OrderResponse;
import com.renvenix.x431pro.module.pay.model.OrderTypeResponse;
import com.renvenix.x431pro.module.pay.model.ResultResponse;

/**
 * Requests to the back-end for the maintenance service (CY): the device's account, its orders and
 * the packages on sale. Whether an order is paid is decided by the back-end alone.
 */
public class OrderRequester {
	private final Context context;

	public OrderRequester(Context context) {
		this.context = context;
	}

	/**
	 * The maintenance service account of the device with the serial number.
	 */
	public CyUserResponse getCyUser(String serialNo) throws HttpRequestException {
		return post(ServerUrl.CY_USER, params("serialNo", serialNo), CyUserResponse.class);
	}

	/**
	 * The maintenance service orders of the device with the serial number.
	 */
	public CyOrderInfoListResponse getCyOrderInfoList(String serialNo) throws HttpRequestException {
		return post(ServerUrl.CY_ORDER_INFO_LIST, params("serialNo", serialNo), CyOrderInfoListResponse.class);
	}

	/**
	 * The maintenance service packages on sale.
	 */
	public OrderTypeResponse getOrderTypes() throws HttpRequestException {
		return post(ServerUrl.CY_ORDER_TYPES, new RequestParams(), OrderTypeResponse.class);
	}

	/**
	 * Creates an order of the package (id and price as text) for the device.
	 */
	public OrderResponse createOrder(String serialNo, String orderTypeId, String orderTypePrice)
			throws HttpRequestException {
		RequestParams params = params("serialNo", serialNo);
		params.put("orderTypeId", orderTypeId);
		params.put("orderTypePrice", orderTypePrice);
		return post(ServerUrl.CY_CREATE_ORDER, params, OrderResponse.class);
	}

	/**
	 * The order with the number.
	 */
	public OrderInfoResponse getOrderInfo(String launchOrderNo) throws HttpRequestException {
		return post(ServerUrl.CY_ORDER_INFO, params("launchOrderNo", launchOrderNo), OrderInfoResponse.class);
	}

	/**
	 * Cancels the order with the number.
	 */
	public ResultResponse cancelOrder(String launchOrderNo) throws HttpRequestException {
		return post(ServerUrl.CY_CANCEL_ORDER, params("launchOrderNo", launchOrderNo), ResultResponse.class);
	}

	private static RequestParams params(String key, String value) {
		RequestParams params = new RequestParams();
		params.put(key, value);
		return params;
	}

	private <T> T post(String path, RequestParams params, Class<T> type) throws HttpRequestException {
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, path), params, type);
	}
}
