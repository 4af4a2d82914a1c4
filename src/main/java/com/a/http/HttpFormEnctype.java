/*
 * Enumerates body MIME types and maps a textual content type back to its constant.
 * toHttpFormEnctypeEnum trims the input and compares it, ignoring case, with each constant's full
 * MIME string. It returns the supplied fallback when the text is null, blank or unmatched, and the
 * one-argument form uses null as that fallback.
 */
package com.a.http;

public enum HttpFormEnctype {
    APPLICATION("application/x-www-form-urlencoded"),
    MULTIPART("multipart/form-data"),
    BINARY("application/octet-stream"),

    JSON("application/json"),
    XML("text/xml"),
    HTML("text/html"),
    PLAIN("text/plain"),
    PDF("application/pdf")
    ;

    private final String mime;

    HttpFormEnctype(final String mime) {
        this.mime = mime;
    }

    public static HttpFormEnctype toHttpFormEnctypeEnum(final String enctype) {
        return toHttpFormEnctypeEnum(enctype, null);
    }

    /**
     * The comparison covers the whole string: " Application/JSON " yields JSON, but "text/plain;
     * charset=utf-8" matches nothing because of its parameter and returns formEnctype.
     */
    public static HttpFormEnctype toHttpFormEnctypeEnum(final String enctype, final HttpFormEnctype formEnctype) {
        HttpFormEnctype result = formEnctype;
        final String temp = enctype == null ? "" : enctype.trim();
        if ("".equals(temp)) {
            return result;
        }
        HttpFormEnctype[] httpFormEnctypes = HttpFormEnctype.values();
        for (HttpFormEnctype type : httpFormEnctypes) {
            if (type.getMime().equalsIgnoreCase(temp)) {
                result = type;
                break;
            }
        }
        return result;
    }

    public final String getMime() {
        return mime;
    }
}
