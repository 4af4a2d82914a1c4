/*
 * Enumerates the forms in which a response body can be returned and resolves a label to its
 * constant. toHttpReturnTypeEnum trims the label and returns the first constant whose label
 * matches ignoring case. Failing that, it accepts "byte_arr" and "byteArr" as aliases for
 * BYTE_ARR, and null, blank or unknown labels give the fallback.
 */
package com.a.http;

import com.app.util.StringUtils;

public enum HttpReturnType {
    VOID("void"),
    TEXT("text"),
    BYTE_ARR("byte[]"),
    BASE64_BASIC("base64Basic"),
    BASE64_MIME("base64Mime"),
    BASE64_URL("base64Url"),
    INPUT_STREAM("inputStream"),
    FILE("file");

    private final String httpReturnType;

    HttpReturnType(final String returnType) {
        this.httpReturnType = returnType;
    }

    public static HttpReturnType toHttpReturnTypeEnum(final String returnType) {
        return toHttpReturnTypeEnum(returnType, null);
    }

    /**
     * For example, " BASE64URL " resolves to BASE64_URL. "BYTE_ARR" does not match the label
     * "byte[]", so the alias check catches it instead.
     */
    public static HttpReturnType toHttpReturnTypeEnum(final String returnType, final HttpReturnType oldHttpReturnTypeEnum) {
        HttpReturnType result = oldHttpReturnTypeEnum;
        final String temp = StringUtils.trimToEmpty(returnType);
        if ("".equals(temp)) {
            return result;
        }

        for (HttpReturnType httpReturnType : HttpReturnType.values()) {
            if (httpReturnType.getHttpReturnType().equalsIgnoreCase(temp)) {
                return httpReturnType;
            }
        }

        if (("byte_arr".equalsIgnoreCase(temp)) || ("byteArr".equalsIgnoreCase(temp))) {
            return HttpReturnType.BYTE_ARR;
        }

        return result;
    }

    public final String getHttpReturnType() {
        return httpReturnType;
    }
}
