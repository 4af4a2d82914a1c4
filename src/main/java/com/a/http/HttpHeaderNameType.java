/*
 * Enumerates how header names are rewritten by HttpHeaderUtil.formatHeaderNames: COMMON restores
 * registered spellings, LOWER_CASE lowercases and ORIGINAL leaves names as they are.
 * toHttpHeaderNameTypeEnum maps a trimmed label such as "lowercase" to its constant ignoring case,
 * or returns the fallback for null, blank or unknown text.
 */
package com.a.http;

public enum HttpHeaderNameType {
    COMMON("Common"),
    LOWER_CASE("LowerCase"),
    /**
     * This label is lower-case while the others start upper-case; matching ignores case, so
     * "Original" still resolves here.
     */
    ORIGINAL("original");

    private final String headerNameType;

    HttpHeaderNameType(final String headerNameType) {
        this.headerNameType = headerNameType;
    }

    public static HttpHeaderNameType toHttpHeaderNameTypeEnum(final String headerNameType) {
        return toHttpHeaderNameTypeEnum(headerNameType, null);
    }

    public static HttpHeaderNameType toHttpHeaderNameTypeEnum(final String headerNameType, final HttpHeaderNameType httpHeaderNameType) {
        HttpHeaderNameType result = httpHeaderNameType;
        final String temp = headerNameType == null ? "" : headerNameType.trim();
        if ("".equals(temp)) {
            return result;
        }
        for (HttpHeaderNameType type : HttpHeaderNameType.values()) {
            if (type.getHeaderNameType().equalsIgnoreCase(temp)) {
                result = type;
                break;
            }
        }
        return result;
    }

    public final String getHeaderNameType() {
        return headerNameType;
    }
}
