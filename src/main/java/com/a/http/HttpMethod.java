/*
 * Enumerates the supported request methods and maps a method name back to its constant.
 * toHttpMethodEnum trims the name and compares it ignoring case, so " post" gives POST. Null,
 * blank or unsupported names such as "PATCH" return the supplied fallback, which is null in the
 * one-argument form.
 */
package com.a.http;

public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    HEAD("HEAD"),
    PUT("PUT"),
    DELETE("DELETE");

    private final String name;

    HttpMethod(final String method) {
        this.name = method;
    }

    public static HttpMethod toHttpMethodEnum(final String method) {
        return toHttpMethodEnum(method, null);
    }

    public static HttpMethod toHttpMethodEnum(final String method, final HttpMethod oldHttpMethod) {
        HttpMethod result = oldHttpMethod;
        final String temp = method == null ? "" : method.trim();
        if ("".equals(temp)) {
            return oldHttpMethod;
        }
        for (HttpMethod httpMethod : HttpMethod.values()) {
            if (httpMethod.getName().equalsIgnoreCase(temp)) {
                result = httpMethod;
                break;
            }
        }
        return result;
    }

    public final String getName() {
        return name;
    }
}
