/*
 * Mutable description of one outgoing HTTP call, which callers fill in through public fields and
 * helper methods. It holds the target, method, timeouts, streaming and redirect settings, proxy,
 * TLS and local-address options, headers, body and expected result type. Headers live in a HashMap
 * of value lists: the setters store keys exactly as given and skip duplicate values. The getters
 * read through HttpHeaderUtil.getHeaderValues, so they match names ignoring case and return the
 * last value found. resolveMethod turns the request into a POST whenever a body or form items are
 * present.
 */
package com.a.http;

import com.daltania.keyvalue.FormItem;

import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class HttpRequest {
    public String url;
    public String method = HttpMethod.GET.getName();
    public int connectTimeout;
    public int readTimeout;
    private int writeTimeout;
    public int chunkedStreamingMode = -1;

    public int fixedLengthStreamingMode = -1;
    public boolean redirectsEnabled = true;
    private boolean circularRedirectsAllowed = true;

    public Proxy proxy;

    public PasswordAuthentication proxyPasswordAuthentication;

    public boolean doInput = true;
    public boolean doOutput = false;
    public boolean useCaches;
    public boolean allowUserInteraction = true;

    /**
     * Stored as text and set to ORIGINAL's label by the instance initializer; it is a label that
     * HttpHeaderNameType.toHttpHeaderNameTypeEnum can resolve, not the enum itself.
     */
    public String headerNameType;
    public Map<String, List<String>> headers = new HashMap<String, List<String>>();
    /**
     * When this is set, or when formItems is non-empty, resolveMethod forces the method to POST.
     */
    public FormItem requestBody;
    public List<FormItem> formItems = new ArrayList<FormItem>();

    /**
     * Holds an HttpReturnType label, "text" by default, rather than the enum constant.
     */
    public String expectReturnType = HttpReturnType.TEXT.getHttpReturnType();
    public String returnFilePath;

    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    public InetAddress localAddress;

    private Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();

    {
        headerNameType = HttpHeaderNameType.ORIGINAL.getHeaderNameType();
    }

    public HttpRequest() {
    }

    /**
     * Returns the last value of any header named requestid in any letter case, or null when none
     * exists.
     */
    public final String getRequestId() {
        List<String> requestids = HttpHeaderUtil.getHeaderValues(headers, "requestid");
        int retCodeSize = requestids.size();
        return retCodeSize <= 0 ? null : requestids.get(retCodeSize - 1);
    }

    /**
     * A null or empty list is ignored and leaves the current items in place, so this cannot clear
     * them. Otherwise the new contents replace the old ones inside the existing list.
     */
    public final void setFormItems(final List<FormItem> newFormItems) {
        if ((newFormItems == null) || (newFormItems.isEmpty())) {
            return;
        }
        formItems.clear();
        formItems.addAll(newFormItems);
    }

    /**
     * Adds each non-empty value under its key exactly as spelled, so "Accept" and "accept" become
     * separate entries. A value already present under that key is not added again, and null or
     * empty values are skipped.
     */
    public final void addHeaders(final Map<String, String> addingHeaders) {
        if ((addingHeaders == null) || (addingHeaders.isEmpty())) {
            return;
        }
        for (Map.Entry<String, String> entry : addingHeaders.entrySet()) {
            final String key = entry.getKey();
            if ((entry.getValue() == null) || (entry.getValue().isEmpty())) {
                continue;
            }
            List<String> oneHeaderValues = this.headers.get(key);
            if (oneHeaderValues == null) {
                oneHeaderValues = new ArrayList<String>();
                this.headers.put(key, oneHeaderValues);
            }
            if (!oneHeaderValues.contains(entry.getValue())) {
                oneHeaderValues.add(entry.getValue());
            }
        }
    }

    /**
     * Stores value, returning true, only when the exactly matched key has no list or an empty one.
     * An existing non-empty list is left untouched and false is returned. Either way the key ends
     * up with a list.
     */
    public final boolean setHeaderIfAbsent(final String key, final String value) {
        List<String> oneHeaderValues = this.headers.get(key);
        if (oneHeaderValues == null) {
            oneHeaderValues = new ArrayList<String>();
            this.headers.put(key, oneHeaderValues);
        }

        if (oneHeaderValues.isEmpty()) {
            oneHeaderValues.add(value);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes the last Content-Type value found across all letter-case variants of the name, or null
     * when there is none.
     */
    public final String getContentType() {
        List<String> contentTypes = HttpHeaderUtil.getHeaderValues(headers, "Content-Type");
        int contentTypesSize = contentTypes.size();
        if (contentTypesSize <= 0) {
            return null;
        }
        return contentTypes.get(contentTypesSize - 1);
    }

    /**
     * Replaces all headers: the map is cleared first, so a null or empty argument leaves the
     * request with no headers. Entries with null or empty lists are skipped, and duplicate values
     * within a key are dropped, keeping first-seen order.
     */
    public final void setHeaders(final Map<String, List<String>> newHeaders) {
        this.headers.clear();
        if ((newHeaders == null) || (newHeaders.isEmpty())) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : newHeaders.entrySet()) {
            final String key = entry.getKey();
            if ((entry.getValue() == null) || (entry.getValue().isEmpty())) {
                continue;
            }
            List<String> oneHeaderValues = this.headers.get(key);
            if (oneHeaderValues == null) {
                oneHeaderValues = new ArrayList<String>();
                this.headers.put(key, oneHeaderValues);
            }
            for (String v : entry.getValue()) {
                if (!oneHeaderValues.contains(v)) {
                    oneHeaderValues.add(v);
                }
            }
        }
    }

    public final String getContentEncoding() {
        List<String> list = HttpHeaderUtil.getHeaderValues(headers, "Content-Encoding");
        int size = list.size();
        return size <= 0 ? null : list.get(size - 1);
    }

    /**
     * Mutates and returns method. Any non-POST method, including null, becomes POST when
     * requestBody is set or formItems has elements, so PUT with a body becomes POST. A null method
     * with no body becomes GET, and an existing POST stays POST.
     */
    public final String resolveMethod() {
        int formItemsSize = this.formItems == null ? -1 : this.formItems.size();
        if ((!HttpMethod.POST.getName().equalsIgnoreCase(this.method)) && ((this.requestBody != null) || (formItemsSize > 0))) {
            this.method = HttpMethod.POST.getName();
        }
        if (this.method == null) {
            this.method = HttpMethod.GET.getName();
        }
        return this.method;
    }

    @Override
    public final String toString() {
        return "HttpRequest [url=" + url + ", method=" + method + ", connectTimeout=" + connectTimeout
                + ", readTimeout=" + readTimeout + ", writeTimeout=" + writeTimeout + ", chunkedStreamingMode=" + chunkedStreamingMode + ", fixedLengthStreamingMode=" + fixedLengthStreamingMode + ", redirectsEnabled=" + redirectsEnabled + ", circularRedirectsAllowed=" + circularRedirectsAllowed + ", proxy=" + proxy + ", proxyPasswordAuthentication=" + proxyPasswordAuthentication + ", doInput=" + doInput
                + ", doOutput=" + doOutput + ", useCaches=" + useCaches + ", allowUserInteraction=" + allowUserInteraction + ", headerNameType=" + headerNameType + ", headers=" + headers + ", requestBody=" + requestBody + ", formItems=" + formItems + ", expectReturnType=" + expectReturnType
                + ", returnFilePath=" + returnFilePath + ", sslSocketFactory=" + sslSocketFactory + ", hostnameVerifier=" + hostnameVerifier + ", localAddress=" + localAddress + ", requestHeaders=" + requestHeaders + "]";
    }
}
