/*
 * Non-instantiable holder whose declared static String fields HttpHeaderUtil reads reflectively.
 */
package com.a.http;

public final class HttpHeaderNames {
    private HttpHeaderNames() {
    }
}
