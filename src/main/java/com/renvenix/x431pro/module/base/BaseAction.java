package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.SignUtils;
import com.renvenix.x431pro.module.config.ConfigManager;

import org.a.a.g;
import org.a.a.j;
import org.b.b.a_2;

/**
 * Base of the back-end's services: their addresses, and SOAP requests signed for the signed-in
 * user. A signed request carries the header {@code <authenticate><cc>user id</cc><sign>sign</sign>
 * </authenticate>}, where sign is the MD5 of the request's values in order followed by the user's
 * token.
 */
public abstract class BaseAction extends BaseHttpService {
	/** The namespace of the back-end's SOAP methods and headers. */
	public static final String NAMESPACE = "http://service.example/";

	/** The parameters of the request being built (see newRequestParams). */
	protected RequestParams params;

	public BaseAction(Context context) {
		super(context);
	}

	/**
	 * Empty parameters for a new request.
	 */
	public final RequestParams newRequestParams() {
		return new RequestParams();
	}

	/**
	 * The address with the request's text parameters as its query, for requests whose body
	 * carries files.
	 */
	public final String buildRequestUrl(String url, RequestParams params) {
		String query = params == null ? "" : params.getParamString();
		return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
	}

	/**
	 * The address of a back-end service: a path such as ServerUrl.KEY_SOFT_ORDER, or the bare
	 * name of a SOAP service, which lies under "/services/".
	 *
	 * @throws HttpRequestException when no back-end address is set
	 */
	public final String getServerUrl(String key) throws HttpRequestException {
		String path = key.startsWith("/") ? key : "/services/" + key;
		return ConfigManager.getInstance(context).getServerUrl(path);
	}

	/**
	 * The full address of a back-end path such as ServerUrl.GET_AUTO_CODE_BY_VIN, on the back-end
	 * the settings name.
	 */
	public final String getApiUrl(String path) {
		return ServerUrl.getUrl(context, path);
	}

	/**
	 * A request of the SOAP method; its values are added in the order they are signed.
	 */
	public final ParamBuilder createParams(String method) {
		return new ParamBuilder(NAMESPACE, method);
	}

	/**
	 * The sign of a request: its values' text in order, signed as by signContent.
	 */
	public final String signParams(ParamBuilder params) {
		StringBuilder content = new StringBuilder();
		for (int i = 0; i < params.getPropertyCount(); i++) {
			g property = params.getPropertyInfo(i);
			content.append(property.getValue());
		}
		return signContent(content.toString());
	}

	/**
	 * The MD5 of the content followed by the signed-in user's token.
	 */
	public final String signContent(String content) {
		String token = SettingsStore.getInstance(context).get("token");
		return SignUtils.sign(content + (token == null ? "" : token));
	}

	/**
	 * The envelope of a request, with the authenticate header of the signed-in user and the sign.
	 */
	public final j buildEnvelope(String sign, ParamBuilder params) {
		String userId = SettingsStore.getInstance(context).get("user_id");
		a_2 header = new a_2(NAMESPACE, "authenticate");
		header.addTextChild(NAMESPACE, "cc", userId == null ? "" : userId);
		header.addTextChild(NAMESPACE, "sign", sign);
		return createParams(new a_2[]{header}, params);
	}
}
