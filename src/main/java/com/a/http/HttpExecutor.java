/*
 * Contract for sending an HttpRequest and returning the resulting HttpResponse2.
 */
package com.a.http;

public interface HttpExecutor {
    HttpResponse2 execute(HttpRequest request) throws Exception;
}
