/*
 * Gives subclasses of the base HTTP service two request helpers that each return a parsed
 * BaseResponse or null, plus shared duration constants. postRequest builds its own client and
 * parameter object on each call, while getRequest uses the inherited httpClient field.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpClient2;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;

import org.a.a.j;

public class CachedHttpClient extends BaseHttpService {

	public CachedHttpClient(Context context) {
		super(context);
	}

    /**
     * Creates a client for url, merges p and list into one parameter object, sends it, then parses
     * the result as BaseResponse. Any Exception inside is printed and swallowed, so a failure
     * gives the caller null rather than an exception.
     */
    public final BaseResponse postRequest(String url,org.a.a.h p,org.b.b.a_2[] list)
            throws HttpRequestException {
        BaseResponse responseBody = null;
        try {
            HttpClient2 httpClient = createRequest(url);
            j postParams = createParams(list,p);
            httpClient.call("",postParams);
            responseBody = executeForResult(
                    BaseResponse.class,postParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    /**
     * Sends p to url through the shared client's post method. A null or empty reply gives null,
     * and an HttpRequestException from the client propagates.
     */
    public final BaseResponse getRequest(String url,RequestParams p)
            throws HttpRequestException {
        BaseResponse responseBody = null;

            String jsonReurtnValue = httpClient.post(url,p);
            if (!TextUtils.isEmpty(jsonReurtnValue)) {

                responseBody = parseJson(jsonReurtnValue, BaseResponse.class);
            }

        return responseBody;
    }
	// SECTION : constant
	protected final int HALF_HOUR = 60 * 30;
	/**
	 * The values count seconds: HALF_HOUR is 60*30=1800, so HOUR is 3600, DAY is 86400 and MONTH
	 * is 30*86400=2592000, all well inside int range.
	 */
	protected final int HOUR = HALF_HOUR * 2;
	protected final int THREE_HOURS = HOUR * 3;
	protected final int DAY = HOUR * 24;
	protected final int THREE_DAYS = DAY * 3;
	protected final int FIVE_DAYS = DAY * 5;
	protected final int WEEK = DAY * 7;
	protected final int MONTH = DAY * 30;
}
