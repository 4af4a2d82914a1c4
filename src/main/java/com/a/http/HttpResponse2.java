/*
 * Serializable result of one HTTP call: status code, return-type label, content length and
 * encoding, the returned value and the response headers. The return type is checked through
 * HttpReturnType and stored in its canonical spelling, so an unknown label is rejected at
 * construction or in setReturnType. The headers are a multi-value map that can be read whole as an
 * unmodifiable view, or flattened to comma-joined strings under lowercase names.
 */
package com.a.http;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HttpResponse2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int httpCode = 500;//http返回状态码,必须未漏掉赋值,以标记访问出错
    private String returnType;
    private long contentLengthLong = -1L;
    private String contentEncoding;
    private Object returnValue;
    private Map<String, List<String>> responseHeaders;

    /**
     * Leaves httpCode at 500 and returnType null, unlike the other constructors.
     */
    public HttpResponse2() {
    }

    /**
     * Defaults the return type to "text".
     */
    public HttpResponse2(final int httpCode) {
        this(httpCode, HttpReturnType.TEXT.getHttpReturnType());
    }

    /**
     * A returnType that is null, blank or unknown throws IllegalArgumentException. Aliases are
     * stored canonically, so "byteArr" is kept as "byte[]".
     */
    public HttpResponse2(final int httpCode, final String returnType) {
        super();
        this.httpCode = httpCode;
        HttpReturnType httpReturnType = HttpReturnType.toHttpReturnTypeEnum(returnType);
        if (httpReturnType == null) {
            throw new IllegalArgumentException("returnType=" + returnType + " httpReturnTypeEnum=" + httpReturnType);
        } else {
            this.returnType = httpReturnType.getHttpReturnType();
        }
    }

    public final String getContentEncoding() {
        return contentEncoding;
    }

    public final long getContentLengthLong() {
        return contentLengthLong;
    }

    /**
     * Looks up Content-Type in any letter case through HttpHeaderUtil.getValueIgnoreCase and
     * returns its last value. Returns null when the headers are unset or hold no such value.
     */
    public final String getContentType() {
        String contentType = null;
        List<String> contentTypes = HttpHeaderUtil.getValueIgnoreCase(responseHeaders, "Content-Type");
        int contentTypesSize = contentTypes == null ? -1 : contentTypes.size();
        if (contentTypesSize > 0) {
            contentType = contentTypes.get(contentTypesSize - 1);
        }
        return contentType;
    }

    /**
     * Searches the flattened headers, whose keys are lowercase, so "Content-Type" is found by the
     * lowercase attempt; a null name returns null. The flattened map is rebuilt on every call.
     */
    public final String getFlatResponseHeaderValue(final String headerName) {
        String result = null;
        if (headerName == null) {
            return result;
        }
        Map<String, String> flatResponseHeaders = this.getFlatResponseHeaders();
        // 先尝试利用原名称查找
        if (flatResponseHeaders.containsKey(headerName)) {
            return flatResponseHeaders.get(headerName);
        }
        // 再尝试全小写查找
        if (flatResponseHeaders.containsKey(headerName.toLowerCase())) {
            return flatResponseHeaders.get(headerName.toLowerCase());
        }
        if (flatResponseHeaders.containsKey(headerName.toUpperCase())) {
            return flatResponseHeaders.get(headerName.toUpperCase());
        }
        return result;
    }

    /**
     * Joins each header's values with commas: ["a", "b"] becomes ",a,b", then the leading comma is
     * deleted to give "a,b". An empty list gives an empty string, and a null list leaves the
     * header out. Keys are lowercased with Locale.US, so names differing only in case overwrite
     * one another, and the later one in iteration order wins.
     */
    public final Map<String, String> getFlatResponseHeaders() {
        if ((this.responseHeaders == null) || (this.responseHeaders.isEmpty())) {
            return Collections.emptyMap();
        }

        Map<String, String> flatResponseHeaders = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : this.responseHeaders.entrySet()) {
            StringBuilder sb = new StringBuilder();
            if (entry.getValue() != null) {
                for (String v : entry.getValue()) {
                    sb.append(',').append(v);
                }
                if (sb.length() > 0) {
                    sb.delete(0, 1);
                }
                flatResponseHeaders.put(entry.getKey().toLowerCase(Locale.US), sb.toString());
            }
        }
        return Collections.unmodifiableMap(flatResponseHeaders);
    }

    public final int getHttpCode() {
        return httpCode;
    }

    /**
     * The view stops callers adding or removing headers, but the value lists inside are the stored
     * ones and can still be changed.
     */
    public final Map<String, List<String>> getResponseHeaders() {
        return (responseHeaders == null) || (responseHeaders.isEmpty()) ? Collections.<String, List<String>>emptyMap() : Collections.unmodifiableMap(this.responseHeaders);
    }

    public final String getReturnType() {
        return returnType;
    }

    public final Object getReturnValue() {
        return returnValue;
    }

    public final void setContentEncoding(final String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public final void setContentLengthLong(final long contentLength) {
        this.contentLengthLong = contentLength;
    }

    public final void setHttpCode(final int httpCode) {
        this.httpCode = httpCode;
    }

    /**
     * Keeps the given map itself, so changes the caller makes to it later show through the
     * getters.
     */
    public final void setResponseHeaders(final Map<String, List<String>> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    /**
     * Checks the label the same way the two-argument constructor does, throwing
     * IllegalArgumentException for null, blank or unknown labels.
     */
    public final void setReturnType(final String returnType) {
        HttpReturnType httpReturnType = HttpReturnType.toHttpReturnTypeEnum(returnType);
        if (httpReturnType == null) {
            throw new IllegalArgumentException("returnType=" + returnType + " httpReturnTypeEnum=" + httpReturnType);
        } else {
            this.returnType = httpReturnType.getHttpReturnType();
        }
    }

    public final void setReturnValue(final Object returnValue) {
        this.returnValue = returnValue;
    }

    @Override
    public final String toString() {
        return new StringBuilder(1000).append("HttpResponse [httpCode=")
                .append(httpCode).append(", returnType=").append(returnType)
                .append(", contentLengthLong=").append(contentLengthLong)
                .append(", contentEncoding=").append(contentEncoding)
                .append(", returnValue=").append(returnValue)
                .append(", responseHeaders=").append(responseHeaders).append("]").toString();
    }
}
