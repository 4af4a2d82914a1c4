/*
 * Enumerates the kinds of form item, text or file, and resolves a type name to its constant. The
 * lookup trims the name with StringUtils.trimToEmpty and returns the fallback when that leaves an
 * empty string. Otherwise it takes the first constant whose name matches ignoring case.
 */
package com.a.http;

import com.app.util.StringUtils;

public enum HttpFormItemType {
    TEXT("text"),
    FILE("file");
    private final String httpFormItemType;

    HttpFormItemType(final String type) {
        this.httpFormItemType = type;
    }

    public static HttpFormItemType toHttpReturnTypeEnum(final String type) {
        return toHttpReturnTypeEnum(type, null);
    }

    /**
     * With no fallback, an unknown name such as "image" returns null, so callers of either form
     * must handle a null result.
     */
    public static HttpFormItemType toHttpReturnTypeEnum(final String type, final HttpFormItemType httpReturnTypeEnum) {
        HttpFormItemType result = httpReturnTypeEnum;
        final String temp = StringUtils.trimToEmpty(type);
        if ("".equals(temp)) {
            return result;
        }

        HttpFormItemType[] httpFormItemTypes = HttpFormItemType.values();
        for (HttpFormItemType oneResult : httpFormItemTypes) {
            if (oneResult.getHttpFormItemType().equalsIgnoreCase(temp)) {
                result = oneResult;
                break;
            }
        }

        return result;
    }

    public final String getHttpFormItemType() {
        return httpFormItemType;
    }
}
