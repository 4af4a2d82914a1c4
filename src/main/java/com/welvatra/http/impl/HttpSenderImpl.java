/*
 * Sends one HTTP or HTTPS request described by an HttpRequest through java.net HttpURLConnection
 * and turns the status, headers and body into an HttpResponse2. getInstance hands out one lazily
 * created instance. execute validates the request and passes it to sendCore, which configures the
 * connection and its headers, then writes either the form items (URL-encoded or multipart) or a
 * single request body (text, file, byte[] or Byte[], optionally gzip-compressed), and finally
 * reads the reply in the shape the caller asked for. A static lock guards both the one-time
 * creation and any send that installs the JVM-wide proxy Authenticator, which execute resets to
 * null afterwards. The connection is disconnected at the end unless the caller was handed the raw
 * response stream.
 */
package com.welvatra.http.impl;

import com.a.http.HttpFormEnctype;
import com.a.http.HttpFormItemType;
import com.a.http.HttpHeaderNameType;
import com.a.http.HttpHeaderUtil;
import com.a.http.HttpMethod;
import com.a.http.HttpRequest;
import com.a.http.HttpResponse2;
import com.a.http.HttpReturnType;
import com.a.http.HttpExecutor;
import com.a.http.HttpClient2;
import com.a.http.BasicAuthenticator;
import com.daltania.keyvalue.FormItem;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.Base64Util;
import com.app.util.CompressRules;
import com.app.util.FileUtil;
import com.app.util.IoUtils;
import com.app.util.NumberUtils;
import com.app.util.StringUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Holds no instance fields; all per-request state lives in local variables of sendCore, so one
 * object serves every caller, and only sends that set the global Authenticator are serialized.
 */
public class HttpSenderImpl implements HttpExecutor {

    /**
     * Most messages go out at trace level, and each is built only after isTraceEnabled, so payload
     * text is not concatenated when tracing is off.
     */
    private static Logger logger = LogFactory.getLog(HttpSenderImpl.class);
    /**
     * Starts as null and is assigned once by getInstance; after that every call returns the same
     * object.
     */
    public static HttpSenderImpl inst;
    /**
     * Shared monitor: getInstance uses it to create the instance once, and execute uses it to keep
     * proxy-credential sends from overlapping.
     */
    private static final Object lock = new Object();

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test makes sure that two threads passing the outer test together still create only one
     * object.
     */
    public static HttpExecutor getInstance() {

        if (inst == null) {
            synchronized (lock) {
                if (inst == null) {
                    inst = new HttpSenderImpl();
                }
            }
        }
        return inst;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpSenderImpl() {

    }

    /**
     * 发送请求对象到指定地址
     *
     * @param httpRequest 请求对象
     * @return 响应对象
     */
    @Override
    public final HttpResponse2 execute(HttpRequest httpRequest) throws Exception {
        // Validation runs before any URL or connection is built, so a request it rejects never
        // reaches the network.
        HttpClient2.validateRequest(httpRequest);

        // This is the same condition under which sendCore installs a default Authenticator: a
        // proxy plus a non-null user name that is not blank after trimming. These sends run one at
        // a time under the lock, so one request's proxy credentials cannot replace another's while
        // it is in flight. Keep this test in step with the matching check inside sendCore.
        if (httpRequest.proxy != null && httpRequest.proxyPasswordAuthentication != null
                && httpRequest.proxyPasswordAuthentication.getUserName() != null
                && !"".equals(httpRequest.proxyPasswordAuthentication.getUserName().trim())) {
            HttpResponse2 httpResponse;
            synchronized (lock) {
                try {
                    httpResponse = sendCore(httpRequest);
                } finally {
                    // Runs in finally, so the JVM-wide Authenticator is cleared even when sendCore
                    // throws.
                    Authenticator.setDefault(null);
                }
            }
            return httpResponse;
        } else {
            // No credentials will be installed, so this send needs no lock and may run
            // concurrently with others.
            return sendCore(httpRequest);
        }
    }

    /**
     * 发送请求对象到指定地址
     *
     * @param httpRequest 请求对象
     * @return 响应对象
     */
    private static HttpResponse2 sendCore(HttpRequest httpRequest) throws Exception {
        // Stays null until a response object is built; the outer finally reads it to decide
        // whether to disconnect, so a failure before that point always leads to a disconnect.
        HttpResponse2 httpResponse = null;
        // A malformed URL string throws here, before any connection is opened.
        URL url = new URL(httpRequest.url);

        {
            Proxy proxy = httpRequest.proxy;
            // Only this local copy falls back to TEXT when null or blank;
            // httpRequest.expectReturnType keeps its raw value, and that raw value is what the
            // HttpResponse2 constructor receives for the input-reading path.
            String expectReturnType = httpRequest.expectReturnType;
            if (expectReturnType == null || "".equals(expectReturnType.trim())) {
                expectReturnType = HttpReturnType.TEXT.getHttpReturnType();
            }

            // An unrecognised or missing header-name type is written back into the caller's
            // request as ORIGINAL. It is then resolved again with ORIGINAL as the fallback, so
            // headerNameType is never null in the code below.
            HttpHeaderNameType headerNameType = HttpHeaderNameType.toHttpHeaderNameTypeEnum(httpRequest.headerNameType, null);
            if (headerNameType == null) {
                httpRequest.headerNameType = HttpHeaderNameType.ORIGINAL.getHeaderNameType();
            }
            headerNameType = HttpHeaderNameType.toHttpHeaderNameTypeEnum(httpRequest.headerNameType, HttpHeaderNameType.ORIGINAL);

            // Declared outside the try so that the finally block can disconnect it.
            HttpURLConnection httpURLConnection = null;
            try {
                URLConnection urlConnection;
                // Without a proxy the JVM's normal proxy selection applies; otherwise the given
                // Proxy is used for this connection only.
                if (proxy == null) {
                    urlConnection = url.openConnection();
                } else {
                    urlConnection = url.openConnection(proxy);
                }

                // A URL whose scheme does not give an HttpURLConnection (for example file:) fails
                // here with ClassCastException.
                httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod(httpRequest.resolveMethod());

                // doOutput must be true before getOutputStream is called below, or
                // HttpURLConnection throws ProtocolException. doInput decides later whether any
                // response body is read.
                httpURLConnection.setDoInput(httpRequest.doInput);
                httpURLConnection.setDoOutput(httpRequest.doOutput);

                httpURLConnection.setUseCaches(httpRequest.useCaches);
                httpURLConnection.setAllowUserInteraction(httpRequest.allowUserInteraction);
                httpURLConnection.setInstanceFollowRedirects(httpRequest.redirectsEnabled);

                // Zero or negative timeouts are skipped, leaving the connection's existing default
                // in place.
                if (httpRequest.connectTimeout > 0) {
                    httpURLConnection.setConnectTimeout(httpRequest.connectTimeout);
                }

                if (httpRequest.readTimeout > 0) {
                    httpURLConnection.setReadTimeout(httpRequest.readTimeout);
                }

                // Chunked mode is set before fixed-length mode. If both values are positive, the
                // fixed-length call throws IllegalStateException because a different streaming
                // mode is already enabled.
                if (httpRequest.chunkedStreamingMode > 0) {
                    httpURLConnection.setChunkedStreamingMode(httpRequest.chunkedStreamingMode);
                }

                if (httpRequest.fixedLengthStreamingMode > 0) {
                    httpURLConnection.setFixedLengthStreamingMode(httpRequest.fixedLengthStreamingMode);
                }

                //https ===========================================
                if (httpURLConnection instanceof HttpsURLConnection) {
                    // A custom socket factory and hostname verifier apply only to HTTPS
                    // connections; a null value leaves the connection's defaults in place.
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                    if (httpRequest.sslSocketFactory != null) {
                        httpsURLConnection.setSSLSocketFactory(httpRequest.sslSocketFactory);
                    }

                    if (httpRequest.hostnameVerifier != null) {
                        httpsURLConnection.setHostnameVerifier(httpRequest.hostnameVerifier);
                    }
                }

                // Header names are rewritten according to headerNameType before they are sent; -1
                // marks a missing map so that the loop below is skipped.
                Map<String, List<String>> reqHeadersMap = HttpHeaderUtil.formatHeaderNames(httpRequest.headers,headerNameType);
                int reqHeadersMapSize = reqHeadersMap == null ? -1 : reqHeadersMap.size();
                // Content-Type is handled apart from the other headers because a generated
                // multipart boundary may have to be appended to it first.
                String contentType = StringUtils.trimToEmpty(httpRequest.getContentType());
                // Only a value equal to gzip, ignoring case, compresses the outgoing body below; a
                // list such as "gzip, deflate" does not.
                String contentEncoding = httpRequest.getContentEncoding();

                //设置请求属性
                String headerName;
                List<String> valueList;
                if (reqHeadersMapSize > 0) {
                    for (Map.Entry<String, List<String>> entry : reqHeadersMap.entrySet()) {
                        headerName = entry.getKey();
                        // Skipped here so that the value set further down, which may carry the
                        // generated boundary, is the only Content-Type sent.
                        if ("Content-Type".equalsIgnoreCase(headerName)) {
                            continue;
                        }

                        valueList = entry.getValue();

                        // Empty or null value lists add nothing. Each non-null value is added with
                        // addRequestProperty, so a header with several values is sent several
                        // times instead of keeping only the last one.
                        int size = valueList == null ? -1 : valueList.size();
                        if (size > 0) {
                            if (logger.isTraceEnabled()) {
                                logger.trace("sendCore:"
                                        + " headerNameType=" + headerNameType.getHeaderNameType()
                                        + " headerName=" + headerName
                                        + " valueList=" + valueList);
                            }

                            for (String headerValue : valueList) {
                                if (headerValue != null) {
                                    httpURLConnection.addRequestProperty(headerName, headerValue);
                                }
                            }
                        }
                    }
                }

                //Content-Type========================================================
                String boundary = "----ExampleNetFormBoundaryFreedom";
                // The random suffix is added only when the content type equals the multipart MIME
                // exactly, ignoring case. A value that already carries a boundary parameter is sent
                // as given, and that boundary is used for the body. The same boundary is used in
                // every part delimiter and in the closing line.
                if (HttpFormEnctype.MULTIPART.getMime().equalsIgnoreCase(contentType)) {
                    // With the bare multipart type, the fixed prefix plus a random code becomes
                    // the boundary, and it is appended as ";boundary=<prefix><code>" to the value
                    // that will be sent.
                    boundary = boundary + NumberUtils.randomCode();
                    contentType = contentType + ";boundary=" + boundary;
                } else if (contentType.toLowerCase(Locale.US).startsWith(HttpFormEnctype.MULTIPART.getMime().toLowerCase(Locale.US))
                        && contentType.toLowerCase(Locale.US).indexOf("boundary=") >= 0) {
                    // For a value ending in '; boundary="abc"; charset=UTF-8', the text after
                    // boundary= is split at ';', which leaves '"abc"'; trimming and removing the
                    // quotes gives abc.
                    boundary = contentType.substring(contentType.toLowerCase(Locale.US).indexOf("boundary=") + "boundary=".length()).split(";")[0].trim().replace("\"", "");
                }

                if (!StringUtils.isBlank(contentType)) {
                    // COMMON sends "Content-Type"; every other name type sends "content-type".
                    // This is why the header is looked up under both spellings further down.
                    headerName = HttpHeaderNameType.COMMON == headerNameType ? "Content-Type" : "Content-Type".toLowerCase();

                    if (logger.isTraceEnabled()) {
                        logger.trace("sendCore:"
                                + " headerNameType=" + headerNameType.getHeaderNameType()
                                + " headerName=" + headerName
                                + " contentType=" + contentType);
                    }
                    // setRequestProperty replaces rather than adds, so exactly one Content-Type
                    // value is set here.
                    httpURLConnection.setRequestProperty(headerName, contentType);
                }

                //添加Proxy认证信息
                if (proxy != null && (httpRequest.proxyPasswordAuthentication != null)) {
                    // Mirrors the check in execute, so the Authenticator is only installed on the
                    // path that holds the lock. The password char array is copied into a String
                    // for the authenticator. The setting is JVM-wide and stays until execute
                    // clears it.
                    if (httpRequest.proxyPasswordAuthentication.getUserName() != null
                            && !"".equals(httpRequest.proxyPasswordAuthentication.getUserName().trim())) {
                        String proxyAuthName = httpRequest.proxyPasswordAuthentication.getUserName();
                        Authenticator.setDefault(new BasicAuthenticator(proxyAuthName, new String(httpRequest.proxyPasswordAuthentication.getPassword())));
                    }
                }

                //outputStream
                List<FormItem> formItems = httpRequest.formItems;
                // -1 stands for a null list; both -1 and 0 mean there are no form items.
                int formItemsSize = formItems == null ? -1 : formItems.size(); //formItems size

                // Reads the value back from the connection so that the multipart and charset
                // checks see exactly what will be sent. Both spellings are tried to match the two
                // possible header names set above.
                String contentTypeOfRequestHeader = httpURLConnection.getRequestProperty("Content-Type");
                if (null == contentTypeOfRequestHeader) {
                    contentTypeOfRequestHeader = httpURLConnection.getRequestProperty("Content-Type".toLowerCase());
                }

                // This charset, defaulting to UTF-8, is used only to encode a String request body;
                // form names and values are always URL-encoded as UTF-8.
                String charset = HttpHeaderUtil.getCharset(contentTypeOfRequestHeader);
                if (charset == null || "".equals(charset.trim())) {
                    charset = "UTF-8";
                }

                // The body wrapper may be null; only its value decides between the body and
                // form-item paths.
                Object requestBodyValue = httpRequest.requestBody == null ? null : httpRequest.requestBody.getValue();
                if (logger.isTraceEnabled()) {
                    logger.trace("sendCore:"
                            + " formItemsSize=" + formItemsSize
                            + " contentType=" + contentTypeOfRequestHeader
                            + " requestBodyValue=" + requestBodyValue);
                }

                DataOutputStream dataOutputStream = null;

                byte[] buffer;

                try {
                    // Three outcomes: with neither a body nor form items, no output stream is
                    // opened and no body is sent. With form items only, they are written. With any
                    // body value, only the body is written and any form items are ignored.
                    if (requestBodyValue == null && formItemsSize <= 0) {
                        dataOutputStream = null;
                    } else if (requestBodyValue == null && formItemsSize > 0) { //参数
                        // getOutputStream connects the socket, so every header must already be set
                        // at this point; request properties cannot be changed afterwards.
                        dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());

                        String name;
                        Object value;
                        /**
                         * 遍历formItems
                         */
                        int counter = 0;
                        // counter counts only items whose value is not null, so the first
                        // URL-encoded pair gets no leading '&'. For example, items a=1, b=null,
                        // c=2 produce "a=1&c=2".
                        for (FormItem formItem : formItems) {
                            name = formItem.getName();
                            value = formItem.getValue();
                            // An item with a null value is dropped entirely in every encoding and
                            // does not advance counter.
                            if (value == null) {
                                continue;
                            }
                            counter = counter + 1;

                            // A FILE-typed item whose value is a String is treated as a path. An
                            // item of any type whose value is already a File also takes the file
                            // branch, because that branch tests the runtime type.
                            if (HttpFormItemType.FILE.getHttpFormItemType().equalsIgnoreCase(formItem.getType())) {
                                if (formItem.getValue() instanceof String) {
                                    value = new File((String) formItem.getValue());
                                }
                            }

                            // A file part is written with boundary delimiters and part headers
                            // whatever the Content-Type header says.
                            if (value instanceof File) { //文件
                                File file = (File) value;

                                InputStream fileInputStream = null;
                                File temFile = null;
                                //fileInputStream
                                try {
                                    // Only the trace message is built here; if getCanonicalPath
                                    // fails, the failure is logged and the upload goes on.
                                    if (logger.isTraceEnabled()) {
                                        StringBuilder sbLog = new StringBuilder(150);
                                        sbLog.append("sendCore:")
                                                .append(" url=").append(httpRequest.url)
                                                .append(" ").append(name).append("=").append(value);
                                        try {
                                            sbLog.append(file != null && file.exists() ? " file.getCanonicalPath()=" + file.getCanonicalPath() : " FileNotFound");
                                        } catch (Throwable e) {
                                            logger.trace("sendCore: url=" + httpRequest.url, e);
                                        }
                                        logger.trace(sbLog.toString());
                                    }

                                    String fileName = file.getName();
                                    String contentTypeOfFile = null;
                                    FileInputStream tmpFileInputStream = null;
                                    // A name containing a dot has its type guessed from the name
                                    // alone. Otherwise a short-lived stream is opened on the file
                                    // only for the guess and closed at once. A null or blank guess
                                    // leaves out the part's Content-Type line.
                                    if (fileName.lastIndexOf(".") >= 0) {
                                        contentTypeOfFile = HttpURLConnection.guessContentTypeFromName(fileName);
                                    } else {
                                        try {
                                            tmpFileInputStream = new FileInputStream(file);
                                            contentTypeOfFile = HttpURLConnection.guessContentTypeFromStream(tmpFileInputStream);
                                        } finally {
                                            if (tmpFileInputStream != null) {
                                                try {
                                                    tmpFileInputStream.close();
                                                } catch (Exception e) {
                                                    //ignore
                                                }
                                            }
                                        }
                                    }

                                    StringBuilder fileInput = new StringBuilder(100);
                                    // For field "avatar" and file "a.png", this builds
                                    // "--<boundary>\r\nContent-Disposition: form-data;
                                    // name=\"avatar\"; filename=\"a.png\"\r\n", then
                                    // "Content-Type:<guess>\r\n" if there is a guess, then the
                                    // blank line that starts the data. The field name is
                                    // URL-encoded; the file name is not.
                                    fileInput.append("--").append(boundary).append("\r\n");
                                    fileInput.append("Content-Disposition: form-data; name=\"").append(URLEncoder.encode(name, "UTF-8")).append("\"");
                                    fileInput.append("; filename=\"").append(fileName).append("\"").append("\r\n");
                                    if (contentTypeOfFile != null && !"".equals(contentTypeOfFile.trim())) {
                                        fileInput.append("Content-Type:" + contentTypeOfFile);
                                        fileInput.append("\r\n");
                                    }
                                    fileInput.append("\r\n");

                                    String multipartFileInput = fileInput.toString();
                                    dataOutputStream.write(multipartFileInput.getBytes("UTF-8"));
                                    if (logger.isTraceEnabled()) {
                                        logger.trace("sendCore: counter=" + counter + " MULTIPART file start multipartFileInput=" + multipartFileInput);
                                    }

                                    /**
                                     * 如果contentEncoding=gzip
                                     * 且文件不是已压缩内容,
                                     * 则压缩后写入。
                                     */
                                    buffer = new byte[1024 * 4];

                                    // Without gzip the file is streamed unchanged. With gzip,
                                    // names that CompressRules marks as already compressed are
                                    // streamed unchanged. Files no larger than HttpClient2.maxSize
                                    // are compressed in memory and written in one call. Larger
                                    // files are compressed into a temporary file, which is then
                                    // streamed.
                                    if (!"gzip".equalsIgnoreCase(contentEncoding)) {
                                        fileInputStream = new FileInputStream(file);
                                    } else { //gzip
                                        if (CompressRules.isCompressContent(fileName)) {
                                            fileInputStream = new FileInputStream(file);
                                        } else if (file.length() <= HttpClient2.maxSize) {
                                            dataOutputStream.write(IoUtils.gzip(FileUtil.readBytes(file)));
                                        } else {
                                            // The temporary file gets a unique name in the system
                                            // temporary directory. It is deleted before being
                                            // written and removed again in the finally block.
                                            String filePath = new StringBuilder(file.getName()).append(".gzip.tmp").toString();
                                            // createTempFile both picks the name and creates an
                                            // empty file; only the name is needed here, because
                                            // gzipToFile writes the target itself.
                                            temFile = File.createTempFile("upload", "_" + filePath);
                                            if (temFile.isFile()) {
                                                temFile.delete();
                                            }

                                            FileUtil.gzipToFile(file, temFile);
                                            fileInputStream = new FileInputStream(temFile);
                                        }
                                    }

                                    int tempByteLength;
                                    // Stays null in the in-memory gzip case, whose bytes were
                                    // already written, so the copy loop is skipped.
                                    if (fileInputStream != null) {
                                        // Copies in 4 KB chunks, writing only the count that read
                                        // returned, so a short final read sends no stale buffer
                                        // bytes.
                                        while ((tempByteLength = fileInputStream.read(buffer)) != -1) {
                                            dataOutputStream.write(buffer, 0, tempByteLength);
                                        }
                                    }

                                } finally {
                                    if (fileInputStream != null) {
                                        try {
                                            fileInputStream.close();
                                        } catch (Exception ex0) {
                                            //ignore
                                        }
                                    }

                                    // Removes the compressed copy even when reading or writing
                                    // failed.
                                    if (temFile != null && temFile.isFile()) {
                                        temFile.delete();
                                    }
                                }


                                // The CRLF ends the part's data, so the next "--boundary" line or
                                // the closing delimiter starts on a line of its own.
                                String multipartFileInput2 = "\r\n";
                                dataOutputStream.write(multipartFileInput2.getBytes("UTF-8"));
                                if (logger.isTraceEnabled()) {
                                    logger.trace("sendCore: counter=" + counter + " MULTIPART file end multipartFileInput=" + multipartFileInput2);
                                }

                                //fileInputStream end
                            } else { //非File
                                // A text item is written as a multipart part only when the header
                                // contains the multipart MIME in lowercase; this test is
                                // case-sensitive, unlike the boundary test above. For example,
                                // name "title" and value "Hi" give
                                // "--<boundary>\r\nContent-Disposition: form-data;
                                // name=\"title\"\r\n\r\nHi\r\n".
                                if (contentTypeOfRequestHeader != null && contentTypeOfRequestHeader.indexOf(HttpFormEnctype.MULTIPART.getMime().toLowerCase()) >= 0) {
                                    String textInput = new StringBuilder(100)
                                            .append("--").append(boundary).append("\r\n")
                                            .append("Content-Disposition: form-data; name=\"")
                                            .append(URLEncoder.encode(name, "UTF-8"))
                                            .append("\"")
                                            .append("\r\n")
                                            .append("\r\n")
                                            .append(value)
                                            .append("\r\n")
                                            .toString();
                                    dataOutputStream.write(textInput.getBytes("UTF-8"));
                                    if (logger.isTraceEnabled()) {
                                        logger.trace("sendCore: counter=" + counter + " MULTIPART text multipartFileInput=" + textInput);
                                    }
                                } else {

                                    StringBuilder parameters = new StringBuilder(100);
                                    // Otherwise the item becomes a URL-encoded pair. A value whose
                                    // text is empty yields a bare name with no '=': name q with
                                    // value "" gives "q", and with value "a b" gives "q=a+b",
                                    // since URLEncoder turns spaces into '+'.
                                    parameters.append(counter == 1 ? "" : "&");
                                    parameters.append(URLEncoder.encode(name.toString(), "UTF-8"));
                                    if (value != null && (!"".equals(value.toString()))) {
                                        parameters.append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
                                    }

                                    String textInput = parameters.toString();
                                    dataOutputStream.write(textInput.getBytes("UTF-8"));
                                    if (logger.isTraceEnabled()) {
                                        logger.trace("sendCore: counter=" + counter + " NOT MULTIPART text textInput=" + textInput);
                                    }
                                }
                            }
                        } //formItems for end
                    } else if (requestBodyValue != null) { //body

                        // For a String value this type picks the reading: FILE treats it as a
                        // path, BYTE_ARR or any type starting with "base64" Base64-decodes it into
                        // bytes, and any other type sends it as text.
                        String bodyContentType = httpRequest.requestBody.getType();

                        // Opened before the value is converted, so the connection is already made
                        // when a failing path or decode throws.
                        dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());

                        if (requestBodyValue instanceof String) {
                            if (HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(bodyContentType)) {
                                requestBodyValue = new File((String) requestBodyValue);
                            } else if (bodyContentType.toLowerCase().startsWith("base64")
                                    || HttpReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(bodyContentType)) {
                                requestBodyValue = Base64Util.decode((String) requestBodyValue);
                            }
                        }

                        if (requestBodyValue instanceof String) {
                            // Text is encoded with the charset taken from the Content-Type header
                            // above, and is compressed as a whole only when the content encoding
                            // is gzip.
                            buffer = ((String) requestBodyValue).getBytes(charset);
                            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                buffer = IoUtils.gzip(buffer);
                            }
                            dataOutputStream.write(buffer);
                        } else if (requestBodyValue instanceof File) { // body binary file

                            File file = null;
                            InputStream fileInputStream = null;
                            File temFile = null;
                            try {
                                buffer = new byte[1024 * 4];

                                file = (File) requestBodyValue;
                                if (!"gzip".equalsIgnoreCase(contentEncoding)) {
                                    fileInputStream = new FileInputStream(file);
                                } else { //gzip
                                    // Unlike form files, a body file is compressed whatever its
                                    // name, using the same maxSize split between in-memory and
                                    // temporary-file compression.
                                    if (file.length() <= HttpClient2.maxSize) {
                                        dataOutputStream.write(IoUtils.gzip(FileUtil.readBytes(file)));
                                    } else {
                                        // Same temporary-file scheme as for form files: the file
                                        // sits in the system temporary directory and is deleted
                                        // in finally.
                                        String filePath = new StringBuilder(file.getName()).append(".gzip.tmp").toString();
                                        temFile = File.createTempFile("upload", "_" + filePath);
                                        if (temFile.isFile()) {
                                            temFile.delete();
                                        }

                                        FileUtil.gzipToFile(file, temFile);
                                        fileInputStream = new FileInputStream(temFile);
                                    }
                                }

                                int tempByteLength;
                                if (fileInputStream != null) {
                                    while ((tempByteLength = fileInputStream.read(buffer)) != -1) {
                                        dataOutputStream.write(buffer, 0, tempByteLength);
                                    }
                                }

                            } finally {
                                if (fileInputStream != null) {
                                    try {
                                        fileInputStream.close();
                                    } catch (Exception ex0) {
                                        //ignore
                                    }
                                }

                                if (temFile != null && temFile.isFile()) {
                                    temFile.delete();
                                }
                            }
                        } else if (requestBodyValue instanceof byte[]) {

                            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                buffer = IoUtils.gzip((byte[]) requestBodyValue);
                                dataOutputStream.write(buffer);
                            } else {
                                dataOutputStream.write((byte[]) requestBodyValue);
                            }
                        } else if (requestBodyValue instanceof Byte[]) {

                            // Boxed bytes are unboxed one by one, and null elements become 0, so a
                            // {1, null, 3} array is sent as the bytes 1, 0, 3.
                            Byte[] arrWrap = (Byte[]) requestBodyValue;

                            int len = arrWrap.length;
                            byte[] arrUnwrap = new byte[len];
                            for (int i = 0; i < len; i++) {
                                arrUnwrap[i] = (arrWrap[i] == null ? 0 : arrWrap[i]);
                            }

                            if ("gzip".equalsIgnoreCase(contentEncoding)) {
                                buffer = IoUtils.gzip(arrUnwrap);
                                dataOutputStream.write(buffer);
                            } else {
                                dataOutputStream.write(arrUnwrap);
                            }
                        }
                    }

                    //multipartEndTags
                    if (dataOutputStream != null && (contentTypeOfRequestHeader != null && contentTypeOfRequestHeader.indexOf(HttpFormEnctype.MULTIPART.getMime().toLowerCase()) >= 0)) {
                        String multipartEndTags = new StringBuilder(100)
                                .append("--")
                                .append(boundary)
                                .append("--")
                                .append("\r\n").toString();
                        dataOutputStream.write(multipartEndTags.getBytes("UTF-8"));

                        if (logger.isTraceEnabled()) {
                            logger.trace("sendCore: multipartEnd=" + multipartEndTags);
                        }
                    }

                } finally {
                    // Flushes, then closes, only the request stream; the response is read
                    // afterwards. Errors here are logged at info and swallowed, so the response
                    // can still be collected.
                    if (dataOutputStream != null) {
                        try {
                            dataOutputStream.flush();
                            dataOutputStream.close();
                        } catch (Throwable e) {
                            logger.info("sendCore: throwable dataOutputStream.close url=" + httpRequest.url, e);
                        }
                    }
                }//outputStream end

                //return 返回结果
                if (httpURLConnection.getDoInput() == false) {//没有返回数据
                    httpURLConnection.connect();
                    httpResponse = new HttpResponse2(httpURLConnection.getResponseCode(), HttpReturnType.VOID.getHttpReturnType());
                } else {
                    // getResponseCode sends the request if it has not been sent yet and blocks
                    // until the status line arrives.
                    int responseCode = httpURLConnection.getResponseCode();
                    httpResponse = new HttpResponse2(responseCode, httpRequest.expectReturnType);

                    // All response header fields are kept, and getContentType on the response is
                    // later used to find the charset for decoding text.
                    httpResponse.setResponseHeaders(httpURLConnection.getHeaderFields());

                    String resContentEncoding = httpURLConnection.getContentEncoding();
                    httpResponse.setContentEncoding(resContentEncoding);

                    try {
                        // Falls back to the int getter if the long one fails; if both fail the
                        // length stays unset. Either getter gives -1 when the length is unknown.
                        httpResponse.setContentLengthLong(httpURLConnection.getContentLengthLong());
                    } catch (Throwable ex2) {
                        try {
                            httpResponse.setContentLengthLong(httpURLConnection.getContentLength());
                        } catch (Throwable ex3) {
                            //ignore
                        }
                    }

                    // Matches gzip anywhere in Content-Encoding, ignoring case. Both the normal
                    // and the error stream are then wrapped in GZIPInputStream, because
                    // HttpURLConnection returns the encoded bytes as received.
                    boolean isGzip = (resContentEncoding != null && (resContentEncoding.toLowerCase(Locale.US).indexOf("gzip") >= 0));
                    // A HEAD response has no body, so no return value or type is set beyond what
                    // the constructor gave.
                    if (!HttpMethod.HEAD.getName().equalsIgnoreCase(httpURLConnection.getRequestMethod())) {//非HEAD返回
                        // Only 2xx codes read getInputStream. Any other status is read from
                        // getErrorStream. That call may return null, and the
                        // return value then stays unset.
                        if (responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                            try {
                                InputStream inputStream = httpURLConnection.getInputStream();

                                if (isGzip && inputStream != null) {
                                    inputStream = new GZIPInputStream(inputStream);
                                }

                                // The open (possibly gunzipped) stream goes to the caller, who
                                // must close it. The finally block leaves the connection open in
                                // this case only.
                                if (HttpReturnType.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {//调用者处理返回的InputStream

                                    httpResponse.setReturnValue(inputStream);
                                    httpResponse.setReturnType(HttpReturnType.INPUT_STREAM.getHttpReturnType());

                                } else if (HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {//写入文件
                                    // A missing or blank target path closes the stream and throws.
                                    // The half-filled response is never returned, and since its
                                    // type is now TEXT, the connection is disconnected in finally.
                                    if (httpRequest.returnFilePath == null || "".equals(httpRequest.returnFilePath.trim())) {
                                        httpResponse.setReturnValue("returnFilePath Error: " + httpRequest.returnFilePath);
                                        httpResponse.setReturnType(HttpReturnType.TEXT.getHttpReturnType());

                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (Exception e) {
                                                //ignore
                                            }
                                        }

                                        throw new IllegalArgumentException("sendCore: url=" + httpRequest.url + " returnFilePath Error: returnFilePath=" + httpRequest.returnFilePath);
                                    } else {
                                        File returnFile = new File(httpRequest.returnFilePath);

                                        // The body is copied straight into the target path, and
                                        // the File is returned instead of the content.
                                        IoUtils.copyToFile(inputStream, returnFile);
                                        httpResponse.setReturnValue(returnFile);
                                        httpResponse.setReturnType(HttpReturnType.FILE.getHttpReturnType());

                                        if (logger.isTraceEnabled()) {
                                            StringBuilder sbLog = new StringBuilder(150);
                                            sbLog.append("sendCore: url=").append(httpRequest.url)
                                                    .append(" returnFilePath=").append(httpRequest.returnFilePath);
                                            try {
                                                sbLog.append(returnFile.exists() ? " returnFile.getCanonicalPath()=" + returnFile.getCanonicalPath() : " FileNotFound");
                                            } catch (Throwable e) {
                                                logger.trace("sendCore: url=" + httpRequest.url, e);
                                            }
                                            logger.trace(sbLog.toString());
                                        }
                                    }
                                } else {
                                    // The whole body is buffered in memory before it is converted,
                                    // so very large replies are better fetched as a stream or a
                                    // file.
                                    byte[] readAllBytes = IoUtils.readAllBytes(inputStream); //byte array of response result
                                    int inputStreamLen = readAllBytes == null ? -1 : readAllBytes.length;

                                    if (HttpReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                        httpResponse.setReturnValue(readAllBytes);
                                        httpResponse.setReturnType(HttpReturnType.BYTE_ARR.getHttpReturnType());
                                    } else if (HttpReturnType.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                        httpResponse.setReturnValue(Base64Util.encode(readAllBytes, "MIME"));
                                        httpResponse.setReturnType(HttpReturnType.BASE64_MIME.getHttpReturnType());
                                    } else if (HttpReturnType.BASE64_URL.getHttpReturnType().equalsIgnoreCase(expectReturnType)) {
                                        httpResponse.setReturnValue(Base64Util.encode(readAllBytes, "URL"));
                                        httpResponse.setReturnType(HttpReturnType.BASE64_URL.getHttpReturnType());
                                    } else if (expectReturnType.toLowerCase().startsWith("base64")) {
                                        httpResponse.setReturnValue(Base64Util.encode(readAllBytes, "BASIC"));
                                        httpResponse.setReturnType(HttpReturnType.BASE64_BASIC.getHttpReturnType());
                                    } else {
                                        // Everything else, including unknown types, becomes TEXT.
                                        // An empty body leaves the return value unset. Otherwise
                                        // the bytes are decoded with the response's charset, or
                                        // UTF-8 when it has none.
                                        httpResponse.setReturnType(HttpReturnType.TEXT.getHttpReturnType());
                                        if (inputStreamLen > 0) {

                                            String responseCharset = HttpHeaderUtil.getCharset(httpResponse.getContentType());
                                            httpResponse.setReturnValue(new String(readAllBytes, StringUtils.isBlank(responseCharset) ? "UTF-8" : responseCharset));
                                        }
                                    }
                                }
                            } catch (Throwable ex0) {
                                //应该抛出
                                throw ex0;
                            }
                        } else {//resCode not 2xx
                            // A non-2xx reply is always returned as TEXT whatever type was
                            // expected, with the error body decoded like a text response. For
                            // example, a 404 with an HTML body comes back as that HTML string.
                            httpResponse.setReturnType(HttpReturnType.TEXT.getHttpReturnType());

                            InputStream errorInputStream = httpURLConnection.getErrorStream();
                            if (isGzip && errorInputStream != null) {
                                errorInputStream = new GZIPInputStream(errorInputStream);
                            }
                            if (errorInputStream != null) {
                                byte[] readAllBytes = IoUtils.readAllBytes(errorInputStream); //byte array of response result
                                int inputStreamLen = readAllBytes == null ? -1 : readAllBytes.length;

                                if (inputStreamLen > 0) {
                                    String responseCharset = HttpHeaderUtil.getCharset(httpResponse.getContentType());
                                    httpResponse.setReturnValue(new String(readAllBytes, StringUtils.isBlank(responseCharset) ? "UTF-8" : responseCharset));
                                }
                            }
                        }
                    }
                }

                // The finally block below runs after this value is chosen and reads it to decide
                // whether to disconnect.
                return httpResponse;
            } finally {
                if (httpURLConnection != null) {
                    // Disconnects unless the caller now owns the response stream. In that case,
                    // closing the stream is what ends the exchange.
                    if (!(httpResponse != null && HttpReturnType.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(httpResponse.getReturnType()))) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }
    }
}
