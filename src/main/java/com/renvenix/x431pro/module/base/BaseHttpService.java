/*
 * Base for HTTP services. Each instance keeps the caller's context, an HttpClient and the JSON and
 * XML mappers, while static helpers build requests and turn parameters into typed results.
 * executeForResult and executeForJson share the same steps: they fill an org.a.a.h from the params
 * object, pick a plain or selection-based JsonConverter conversion depending on the selected keys,
 * and return null when the converted string is empty. executeForResult then parses that string
 * into the requested class, while executeForJson returns it as text. createParams and
 * createRequest prepare the parameter object and the HttpClient2 request.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.cache.mapper.JsonConverter;
import com.renvenix.framework.cache.mapper.JsonMapper;
import com.renvenix.framework.cache.mapper.XmlMapper;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpClient2;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;

import com.thoughtworks.xstream.XStream;

import org.a.a.j;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The base class of http service.
 * 
 */
public abstract class BaseHttpService {

	/**
	 * Log tag for the URL that createRequest writes to the debug log.
	 */
	private final String tag = BaseHttpService.class.getSimpleName();

	/**
	 * The context of what calls this service.
	 */
	protected Context context;

	/**
	 * Http client.
	 */
	protected HttpClient httpClient;

	/**
	 * Mapper used to convert JSON result to entity.
	 */
	protected ObjectMapper jsonMapper;

	/**
	 * Mapper used to convert XML result to entity.
	 */
	protected XStream xmlMapper;

	public BaseHttpService(Context applicationContext) {
		this.context = applicationContext;
		this.httpClient = HttpClient.getInstance(context);
		// Initialises JSON and XML mapper.
		JsonMapper.getInstance();
		this.jsonMapper = JsonMapper.getObjectMapper();

		this.xmlMapper = XmlMapper.getInstance().xStream;
	}

	/**
	 * Each call makes a new HttpClient2 with the given string and int; createRequest passes 30000
	 * for the int. logEnabled is set only in debug mode and is otherwise left at its default.
	 */
	public static HttpClient2 newRequest(String s, int paramInt) {
		HttpClient2 localHttpClient2 = new HttpClient2(s, paramInt);
        if (LogUtils.isDebug()) {
            localHttpClient2.logEnabled = true;
        }
        return localHttpClient2;
    }

    /**
     * 执行访问服务器的接口
     * @param cla    结果类型
     * @param params   访问服务器需要添加的参数
     * @return 解析后的结果
     * @throws org.a.c
     * @throws HttpRequestException
     */
    public static <T> T executeForResult(Class<T> cla, j params)
            throws org.a.c, HttpRequestException {

        // Passes no selected keys, so the result always goes through the plain conversion.
        return executeForResult(cla, params, new String[]{});
    }
    public static <T> T executeForResult(Class<T> cla, j params, String... selected)
            throws org.a.c, HttpRequestException {

        // 建立一个JSONObject，用来存储请求参数列表
        org.a.a.h jsonObject = new org.a.a.h();

        // When params.c has at least one element, only its first element is used to build the
        // body, and params.a() is ignored.
        org.b.b.a_2[] cloudDiagAction = params.c;
        if (cloudDiagAction != null && cloudDiagAction.length > 0) {
            // code is String.valueOf of c[0].a(0).a(0), and msg is the same for c[0].a(1). A null
            // value becomes the text "null". msg is added twice, under both msg and message, each
            // as an org.a.a.g of type org.a.a.i.
            String code = String.valueOf(((org.b.b.a_2) params.c[0].a(0)).a(0));
            String msg = String.valueOf(((org.b.b.a_2) params.c[0].a(1)).a(0));

            org.a.a.g diag_code = new org.a.a.g();

            diag_code.setType(org.a.a.i.class);
            diag_code.setName("code");
            diag_code.setValue(code);
            jsonObject.a(diag_code);

            org.a.a.g diag_message = new org.a.a.g();
            diag_message.setType(org.a.a.i.class);
            diag_message.setName("msg");
            diag_message.setValue(msg);
            jsonObject.a(diag_message);

            org.a.a.g diag_message2 = new org.a.a.g();
            diag_message2.setType(org.a.a.i.class);
            diag_message2.setName("message");
            diag_message2.setValue(msg);
            jsonObject.a(diag_message2);

        } else if (params != null && params.a() != null) {
            // Otherwise params.a() replaces the empty org.a.a.h outright. If it is null as well,
            // the empty object is what gets converted.
            jsonObject = (org.a.a.h) params.a();
        }


        // 选中的键包含 productDTOs 或 diagSoftBaseInfoList 时按结果类型转换
        boolean isForInstall = false;
        // Either productDTOs or diagSoftBaseInfoList anywhere in selected switches to the
        // selection-based conversion. For example, {"x", "productDTOs"} matches on the second key,
        // while an empty array keeps the plain conversion.
        for (String s : selected) {
            if (s.equals("productDTOs")) {
                isForInstall = true;
                break;
            }
            if (s.equals("diagSoftBaseInfoList")) {
                isForInstall = true;
                break;
            }
        }

        String jsonString;
        Class jsonBean = cla;
        // Only the selection-based path passes the result class and keys to JsonConverter; the
        // plain path converts the whole object.
        if (isForInstall) {
            jsonString = JsonConverter.getInstance().convert(jsonObject,
                    jsonBean, selected);
        } else {
            // 将请求参数解析成json格式字符串
            jsonString = JsonConverter.getInstance().convert(jsonObject);
        }
        // TextUtils.isEmpty is true for both null and "", so either case returns null without
        // calling parseJson.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        return parseJson(jsonString, cla);
    }

    public static <T> T parseJson(String response, Class<T> cla)
            throws HttpRequestException {
        // getInstance is called, and its result discarded, before the static fromJson, in the same
        // order the constructor uses before getObjectMapper.
        JsonMapper.getInstance();
        return JsonMapper.fromJson(response, cla);
    }

    public static String toJson(Object object) throws HttpRequestException {
        JsonMapper.getInstance();
        return JsonMapper.toJson(object);
    }

    public final HttpClient2 createRequest(String url) {
        LogUtils.debug(tag, "url: " + url);
        // The full URL is logged, then everything from the first "?" on is dropped, so "a/b?x=1"
        // becomes "a/b". A URL without "?" is kept whole.
        HttpClient2 localHttpClient2 = newRequest(url.split("\\?")[0], 30000);
        return localHttpClient2;
    }

    /**
     * 创建请求参数
     *
     * @param actions 请求头
     * @param params 请求体
     *
     * @return 请求参数
     */
    public static j createParams(org.b.b.a_2[] actions, org.a.a.h params) {

        j localHttpParams =
                new j();

        localHttpParams.d = actions;
        localHttpParams.b = params;
        localHttpParams.b = params;

        return localHttpParams;
    }


    /**
     * 执行访问服务器的接口
     *
     * @param cla    结果类型
     * @param params   访问服务器需要添加的参数
     * @param selected        参数中请求需要的值的列表
     */
    public static String executeForJson(Class cla, j params, String... selected)
            throws org.a.c, HttpRequestException {

        // 建立一个JSONObject，用来存储请求参数列表
        org.a.a.h jsonObject = new org.a.a.h();

        // Builds the body exactly as executeForResult does: from the first element of params.c
        // when present, otherwise from params.a().
        org.b.b.a_2[] cloudDiagAction = params.c;
        if (cloudDiagAction != null && cloudDiagAction.length > 0) {
            String code = String.valueOf(((org.b.b.a_2) params.c[0].a(0)).a(0));
            String msg = String.valueOf(((org.b.b.a_2) params.c[0].a(1)).a(0));

            org.a.a.g diag_code = new org.a.a.g();

            diag_code.setType(org.a.a.i.class);
            diag_code.setName("code");
            diag_code.setValue(code);
            jsonObject.a(diag_code);

            org.a.a.g diag_message = new org.a.a.g();
            diag_message.setType(org.a.a.i.class);
            diag_message.setName("msg");
            diag_message.setValue(msg);
            jsonObject.a(diag_message);

            org.a.a.g diag_message2 = new org.a.a.g();
            diag_message2.setType(org.a.a.i.class);
            diag_message2.setName("message");
            diag_message2.setValue(msg);
            jsonObject.a(diag_message2);

        } else if (params != null && params.a() != null) {
            jsonObject = (org.a.a.h) params.a();
        }


        // 选中的键包含 productDTOs 或 diagSoftBaseInfoList 时按结果类型转换
        boolean isForInstall = false;
        // Same key scan as executeForResult using an indexed loop; a match on either key stops the
        // scan.
        for (int i = 0, length = selected.length; i < length; i++) {
            if (selected[i].equals("productDTOs")) {
                isForInstall = true;
                break;
            }
            if (selected[i].equals("diagSoftBaseInfoList")) {
                isForInstall = true;
                break;
            }
        }

        String jsonString;

        if (isForInstall) {
            jsonString = JsonConverter.getInstance().convert(jsonObject,
                    cla, selected);

        } else {
            // 将请求参数解析成json格式字符串
            jsonString = JsonConverter.getInstance().convert(jsonObject);
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // Returns the converted text without parsing it, so cla only affects the selection-based
        // conversion.
        return jsonString;
    }

}
