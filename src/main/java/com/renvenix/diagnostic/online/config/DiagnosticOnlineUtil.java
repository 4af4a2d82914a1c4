/*
 * Static helpers that resolve service addresses, build request URLs and headers, and store the
 * client's cc and ccToken credentials, all through DiagnosticOnlineSettings. getServiceUrl drives
 * address lookup: once the stored base config outlives its validity window, it fetches a new one
 * through getBaseConfig, replaces every stored *_ProtocolDomainPort entry with the response, then
 * reads the requested address back from settings, falling back to the OnlineConfig default.
 * getBaseConfig and getFeedbackUrl build RESTful URLs from the stored cc, ccToken and VCI serial
 * plus a timestamp. createRequestHeaderMap adds device, request, ciphertext and locale headers
 * only for hosts in the stored trusted-host list. resolveUrl makes a relative link absolute
 * against its parent and adds sign information when the link points at a trusted host, while
 * setCcAndCcToken, which may fetch a token ciphertext, can be pushed to a background task through
 * setCcAndCcTokenAsynchronous.
 */
package com.renvenix.diagnostic.online.config;

import android.os.Build;
import android.util.Log;

import com.a.http.HttpClient2;
import com.a.http.HttpHeaderUtil;
import com.a.http.HttpReturnType;
import com.daltania.keyvalue.KeyValue;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.Base64Util;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.app.util.UuidUtils;
import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.diagnostic.online.httpcode.HttpReturnCode;
import com.renvenix.diagnostic.online.request.DosHttpRequest;
import com.renvenix.diagnostic.online.request.ServiceType;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 诊断在线服务工具类
 */
public class DiagnosticOnlineUtil {

    /**
     * Tag for android.util.Log output, used by getFeedbackUrl instead of LOG when isFormLogImpl is
     * true.
     */
    private static final String TAG = "com.renvenix.diagnostic.online.c.e";

    /**
     * Package-visible so CcTokenTask can report failures through the same logger.
     */
    static final Logger LOG = LogFactory.getLog(DiagnosticOnlineUtil.class.getName());

    /**
     * Built the first time a trusted host without a per-host override asks for a User-Agent, then
     * reused for the life of the process; getUserAgent is its only writer.
     */
    private static String userAgentCache = null;

    /**
     * Time of the last base-config refresh stamp in System.currentTimeMillis units, loaded from
     * settings in the static block so the validity window carries across restarts.
     */
    private static long lastRefreshBaseConfigTime = 0l;

    private static long lastConfigCheckTime = 0l;

    /**
     * RSA public key parsed once in the static block; reachable both through this public field and
     * through getPublicKey.
     */
    public static PublicKey publicKey;

    static {
        // Both steps share one try, so a failure reading the stored timestamp also skips key
        // parsing and leaves publicKey unset; the error is logged, not rethrown, so class loading
        // still succeeds.
        try {
            lastRefreshBaseConfigTime = DiagnosticOnlineSettings.getLongValue(
                    "lastRefreshBaseConfigTimestamp");
            // Embedded Base64 text decoded to the X.509 SubjectPublicKeyInfo bytes that
            // X509EncodedKeySpec expects.
            byte[] keyBytes = Base64Util
                    .decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAw5OdmEwj4xW6RNItU5aYXSmcHfARW7FYSMq+UaJce3r5t6pqzAMSQOvkUtMFjEnmwdCgX1MjwEq//syQWo7JDFjEdM2LeYfmLUflspQAYQ8HQVvlby9PBw/0qzoWB+noJy+thOotE9/yvOGxzM461hwnMJb0FxYZDiJPRjiNqRxekLvEDA7/6UpygDnbHzfWzl0yhOWNrX1yZblay6RpVBxgSG80xxXNQR+8mm25+3WoZhiAfPAMSlxfs986Zi+X3GsYzvv+0D7n39p0P6qDdOB7JHk316gio/RlBgzYn8RNwfzYwZrZ6STvVojX9Op1uR0DlOZVzVWTx00JMXf/4QIDAQAB");
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (Exception e) {
            LOG.fatal("DiagnosticOnlineUtil static: dosRsaPublicKey init", e);
        }
    }

    private DiagnosticOnlineUtil() {
    }

    /**
     * 获取服务地址
     * 
     * @param serviceCode
     * @param bizCode
     * @param serviceVersion
     */
    public static String getServiceUrl(String serviceCode, String bizCode,
            String serviceVersion) {
        // The base-config service itself, matched case-insensitively on service and biz code, is
        // always served from the default OnlineConfig address, so its address does not depend on
        // the config it serves.
        if (ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode().equalsIgnoreCase(
                serviceCode)
            && ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode().equalsIgnoreCase(
                    bizCode)) {
            // 基础配置服务地址
            return OnlineConfig.getProtocolDomainPort();
        }
        String url = null;
        // A blank version becomes V1000 before the settings lookup below.
        if (StringUtils.isBlank(serviceVersion)) {
            serviceVersion = "V1000";
        }
        // A blank serviceCode skips both the refresh and the lookup, so the result is the default
        // address.
        if (!StringUtils.isBlank(serviceCode)) {
            // 调用基础配置服务返回诊断服务配置地址
            // 超过有效期后需要重新获取诊断配置地址
            if ((System.currentTimeMillis() - lastRefreshBaseConfigTime) > DiagnosticOnlineSettings
                    .getBaseConfigTermOfValidity()) {
                // update base config lastRefreshBaseConfigTime
                String oldCode = DiagnosticOnlineSettings
                        .getStringValue("code");
                // The timestamp is advanced before fetching, and only when a code left by an
                // earlier fetch is OK or NOT_MODIFIED. Until such a code is stored, every call
                // past the validity window fetches again; once one is stored, even a failed fetch
                // waits a full window before the next try.
                if (HttpReturnCode.OK.getReturnCodeStr().equals(oldCode)
                    || HttpReturnCode.NOT_MODIFIED.getReturnCodeStr().equals(oldCode)) {
                    lastRefreshBaseConfigTime = System.currentTimeMillis();// 更新获取时间戳
                    DiagnosticOnlineSettings.putSharedData(
                            "lastRefreshBaseConfigTimestamp",
                            lastRefreshBaseConfigTime);
                }

                // getBaseConfig returns an empty map on exceptions, and a null map is treated as
                // INTERNAL_SERVER_ERROR with size -1; both take the else branch and leave the
                // stored addresses unchanged.
                Map<String, String> baseConfigMap = getBaseConfig();
                String code = baseConfigMap == null ? HttpReturnCode.INTERNAL_SERVER_ERROR
                        .getReturnCodeStr() : baseConfigMap.get("code");
                int baseConfigMapSize = baseConfigMap == null ? -1 : baseConfigMap.size();
                if (baseConfigMapSize > 0
                    && (HttpReturnCode.OK.getReturnCodeStr().equals(code)
                        || HttpReturnCode.NOT_MODIFIED.getReturnCodeStr().equals(code))) {
                    // Every stored key ending in _ProtocolDomainPort is removed first, so
                    // addresses the new response no longer lists do not survive the refresh.
                    Map<String, Object> map = (Map<String, Object>) DiagnosticOnlineSettings.getAll();
                    int size = map == null ? -1 : map.size();
                    if (size > 0) {
                        String key = null;
                        Set<Entry<String, Object>> entrys = map.entrySet();
                        for (Entry<String, Object> entry : entrys) {
                            key = entry.getKey();
                            if (key.endsWith("_ProtocolDomainPort")) {
                                DiagnosticOnlineSettings.removeValue(key);
                            }
                        }
                    }

                    // 将本次的配置结果保存到本地
                    Set<Entry<String, String>> entrys = baseConfigMap.entrySet();
                    String key;
                    String value;
                    // Every other entry, including code, is written and then committed in one go;
                    // message and detail are left out. The stored code is what the expiry check
                    // above reads the next time.
                    for (Entry<String, String> entry : entrys) {
                        key = entry.getKey();
                        if (!("message".equalsIgnoreCase(key) || "detail"
                                .equalsIgnoreCase(key))) {
                            value = entry.getValue();
                            DiagnosticOnlineSettings.updateSharedData(key, value, false);
                        }
                    }
                    DiagnosticOnlineSettings.commitSharedData();
                    if (LOG.isTraceEnabled()) {
                        LOG.debug("refreshBaseConfig: baseConfigMapSize=" + baseConfigMapSize
                            + " baseConfigMap=" + baseConfigMap);
                    }
                } else {
                    if (LOG.isTraceEnabled()) {
                        LOG.debug("refreshBaseConfig: baseConfigMapSize=" + baseConfigMapSize
                            + " baseConfigMap=" + baseConfigMap);
                    }
                }
            }
            // Reads this service's address from settings, whether or not a refresh just ran or
            // succeeded.
            url = DiagnosticOnlineSettings.getProtocolDomainPort(serviceCode, bizCode,
                    serviceVersion);
        }
        // A blank or missing address falls back to the default base-config address.
        return StringUtils.isBlank(url) ? OnlineConfig.getProtocolDomainPort() : url;
    }

    /**
     * 获取基础配置，其中以_ProtocolDomainPort结尾的键表示服务所在的服务地址
     *
     * @return 基础配置，失败时为空map
     */
    private static Map<String, String> getBaseConfig() {
        // Starts as an immutable empty map, so any exception below still yields a non-null, empty
        // result.
        Map<String, String> baseConfigMap = Collections.<String, String> emptyMap();
        try {
            String cc = DiagnosticOnlineSettings.getCc();
            String ccToken = DiagnosticOnlineSettings.getCcToken();

            String vciSn = DiagnosticOnlineSettings.getVciSn();
            // A blank VCI serial is replaced by the literal "vciSn", so the URL always carries a
            // value.
            if (StringUtils.isNullOrBlank(vciSn)) {
                vciSn = "vciSn";
            }
            String applicationId = AppEnvironment.getApplicationId();
            String applicationVersionName = AppEnvironment.getApplicationVersionName();
            String protocolDomainPort = OnlineConfig.getProtocolDomainPort();

            // Headers for the default address with User-Agent and, when enabled, the token
            // ciphertext; on a trusted host this also adds a fresh requestid.
            Map<String, String> requestHeaderMap = createRequestHeaderMap(protocolDomainPort, null,
                    true, true);

            long currentTimeMillis = System.currentTimeMillis();

            List<KeyValue<String, String>> signExcludeKeyValueList = new ArrayList<KeyValue<String, String>>();
            // The literals "diagnosticSoftCodes", "V00.00" and "vin" fill the soft-code,
            // soft-version and VIN positions, the same as in getFeedbackUrl, and currentTimeMillis
            // supplies the request timestamp.
            String getUrl = OnlineUrlHelper.buildRestfulUrl(ccToken, protocolDomainPort,
                    "DiagnosticOnline",
                    ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode(),
                    ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode(),
                    ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion(), vciSn, cc,
                    applicationId, applicationVersionName, "diagnosticSoftCodes",
                    "V00.00", "vin", currentTimeMillis,
                    signExcludeKeyValueList);

            int httpConnectTimeout = getHttpConnectTimeout();
            int httpReadTimeout = getHttpReadTimeout();
            // Fetches the body as text with the configured timeouts; negative settings fall back
            // to 30000 and 45000.
            final String baseConfigJsonStr = DiagnosticOnlineBusiness.httpGet(getUrl,
                    HttpHeaderUtil.toMultiValueMap(requestHeaderMap), httpConnectTimeout,
                    httpReadTimeout, HttpReturnType.TEXT.getHttpReturnType());
            if (LOG.isTraceEnabled()) {
                LOG.trace("getBaseConfig: baseConfigJsonStr=" + baseConfigJsonStr);
            }
            // The JSON object becomes a flat string map; getServiceUrl reads its code entry and
            // stores the rest.
            baseConfigMap = JsonMapParser.parseJsonObject(baseConfigJsonStr);
            if (LOG.isTraceEnabled()) {
                LOG.trace("getBaseConfig: baseConfigMap=" + baseConfigMap);
            }
        } catch (Exception e) {
            LOG.fatal("getBaseConfig", e);
        }
        return baseConfigMap;
    }

    /**
     * @param parentUrl
     *            父url
     * @param url
     *            传统url
     * @param dosHttpRequest
     *            用于获取签名信息的请求
     * @return 新url
     */
    public static String resolveUrl(String parentUrl, String url, DosHttpRequest dosHttpRequest) {
        // A blank link resolves to "" whatever the parent is.
        if (StringUtils.isBlank(url)) return "";

        String newUrl = url == null ? "" : url.trim();
        // Leading slashes are dropped one at a time while two remain, so "//a/b" becomes "/a/b"
        // and is then handled as a root-relative path below.
        while (newUrl.startsWith("//")) {
            newUrl = newUrl.substring(1);
        }
        // The whole "./" prefix is dropped, so "./a" becomes "a" and resolves against the parent's
        // directory.
        while (newUrl.startsWith("./")) {
            newUrl = newUrl.substring(2);
        }

        // If nothing is left, for example when the link was just "./", the parent URL itself is
        // the result.
        if (newUrl == null || "".equals(newUrl.trim())) {
            newUrl = parentUrl;
        } else if (newUrl.startsWith(":")) {
            // A link starting with ':' gets the parent's scheme prefix, or the one UrlUtils gives
            // for null when the parent has none; with no prefix at all the link is left unchanged.
            String schemePrefix = UrlUtils.getSchemePrefix(parentUrl);
            if ("".equals(schemePrefix)) {
                schemePrefix = UrlUtils.getSchemePrefix(null);
            }
            if (!"".equals(schemePrefix)) {
                // ://aaaaa.com/
                newUrl = schemePrefix + newUrl.substring(1);
            }
        } else if (newUrl.startsWith("/")) {
            // Root-relative link: the parent's path is replaced. The first '/' found from one past
            // the scheme prefix's length ends the authority; with no prefix or no such '/', the
            // link is appended to the whole trimmed parent.
            String tempParentUrl = parentUrl == null || "".equals(parentUrl.trim()) ? ""
                    : parentUrl.trim();
            String schemePrefix = UrlUtils.getSchemePrefix(tempParentUrl);
            int index = "".equals(schemePrefix) ? -1 : tempParentUrl
                    .indexOf('/', schemePrefix.length() + 1);
            if (index < 0) {
                newUrl = tempParentUrl + newUrl;
            } else {
                newUrl = tempParentUrl.substring(0, index) + newUrl;// 相对路径
            }
        } else if (newUrl.indexOf(':') < 0
            && parentUrl != null
            && !"".equals(parentUrl.trim())) {
            int wenhaoIndex = parentUrl.indexOf('?');
            if (wenhaoIndex < 0) {
                wenhaoIndex = parentUrl.indexOf('#');
                if (wenhaoIndex < 0) {
                    wenhaoIndex = parentUrl.length();
                }
            }
            int index = parentUrl.lastIndexOf('/', wenhaoIndex);
            // With no '/' in the parent before the cut point, the link stays as it is.
            if (index >= 0) {
                newUrl = parentUrl.substring(0, index + 1) + newUrl;
            }
        }
        newUrl = UrlUtils.normalizePath(newUrl);
        // Only results that contain "://" go on to signing; anything else is returned here.
        if (StringUtils.isBlank(newUrl)
            || newUrl.indexOf("://") < 0) {
            return newUrl;
        }
        String dosTrustHosts = DiagnosticOnlineSettings.getDosTrustHosts();
        String host = UrlUtils.getHost(newUrl);
        // A blank host or a blank trusted-host list counts as not matching.
        boolean hostMatches = StringUtils.isBlank(host) || StringUtils.isBlank(dosTrustHosts) ? false
                : HttpClient2.hostMatches(dosTrustHosts, host);
        if (hostMatches) {
            // 给传统的诊断url加上签名信息
            try {
                // Links that already carry sign as their first or a later query key are returned
                // as resolved, without adding it again.
                if (newUrl.indexOf("&sign=") < 0
                    && newUrl.indexOf("?sign=") < 0) {
                    Map<String, Object> parseDiagnosticUrl = OnlineUrlHelper
                            .parseDiagnosticUrl(newUrl);
                    String serviceCode = OnlineUrlHelper.getServiceCode(parseDiagnosticUrl);
                    String bizCode = OnlineUrlHelper.getBizCode(parseDiagnosticUrl);
                    String serviceVersion = OnlineUrlHelper.getServiceVersion(parseDiagnosticUrl);
                    // The link is rebuilt only when its parsed service code, biz code and service
                    // version are all non-blank; otherwise it is returned unsigned.
                    if (!(StringUtils.isBlank(serviceCode) || StringUtils.isBlank(bizCode) || StringUtils
                            .isBlank(serviceVersion))) {
                        // The request's sign key pair fills the positions where the other URL
                        // builders pass cc (key) and ccToken (value).
                        KeyValue<String, String> keyValue = DiagnosticOnlineBusiness
                                .getSignKeyPair(dosHttpRequest);
                        String hostAndPort = UrlUtils.getAuthority(newUrl);
                        // The link's own query goes with its path.
                        String path = UrlUtils.getPathAndQuery(newUrl);
                        String clientId = AppEnvironment.getApplicationId();
                        String versionName = AppEnvironment.getApplicationVersionName();
                        String diagnosticSoftCodes = OnlineUrlHelper
                                .getDiagnosticSoftCodes(parseDiagnosticUrl);
                        String diagnosticSoftVersions = OnlineUrlHelper
                                .getDiagnosticSoftVersions(parseDiagnosticUrl);
                        String vin = OnlineUrlHelper.getVin(parseDiagnosticUrl);
                        long currentTimeMillis = System.currentTimeMillis();
                        List<KeyValue<String, String>> signExcludeKeyValueList = new ArrayList<KeyValue<String, String>>();
                        // The rebuilt URL carries the link's authority and path with a new
                        // timestamp and the stored VCI serial.
                        newUrl = OnlineUrlHelper.buildQueryUrl(keyValue.getValue(), hostAndPort,
                                null, null, null, path, DiagnosticOnlineSettings.getVciSn(),
                                keyValue.getKey(), clientId, versionName, diagnosticSoftCodes,
                                diagnosticSoftVersions, vin, currentTimeMillis,
                                signExcludeKeyValueList);
                    }
                }
            } catch (Exception e) {
                // On any failure the resolved but unsigned URL is returned.
                LOG.fatal("attachSignInfoToTraditionalUrl: parentUrl=" + parentUrl + " url=" + url
                    + " newUrl=" + newUrl, e);
            }
        }
        return newUrl;
    }

    /**
     * Headers for a plain request: no User-Agent, and the token ciphertext when it is enabled.
     */
    public static Map<String, String> createRequestHeaderMap(String url) {
        return createRequestHeaderMap(url, null, false, true);
    }

    /**
     * 创建请求头，url属于DOS可信域名时附加设备、请求及语言等信息
     * 
     * @param url
     * @param requestHeaderMap
     * @param needUserAgent
     * @param needCcToken
     * @return
     */
    public static Map<String, String> createRequestHeaderMap(String url,
            Map<String, String> requestHeaderMap, boolean needUserAgent, boolean needCcToken) {
        // Works on a copy, so the caller's map is not modified; headers added below overwrite
        // caller entries with the same name.
        Map<String, String> newRequestHeaderMap = new HashMap<String, String>();
        int size = requestHeaderMap == null ? -1 : requestHeaderMap.size();
        if (size > 0) {
            newRequestHeaderMap.putAll(requestHeaderMap);
        }
        String host = UrlUtils.getHost(url);
        String dosTrustHosts = DiagnosticOnlineSettings.getDosTrustHosts();
        boolean hostMatches = StringUtils.isBlank(host) || StringUtils.isBlank(dosTrustHosts) ? false
                : HttpClient2.hostMatches(dosTrustHosts, host);
        // User-Agent is decided separately from trust; every other header below needs the host to
        // match the trusted list.
        if (needUserAgent) {
            String useragent = getUserAgent(host, hostMatches);
            if (!StringUtils.isBlank(useragent)) {
                newRequestHeaderMap.put("User-Agent", useragent);
            }
        }

        if (hostMatches) {
            String deviceid = DiagnosticOnlineSettings.getDeviceId();
            // deviceid is put even when it is null or blank.
            newRequestHeaderMap.put("deviceid", deviceid);

            // 每次请求都生成一个新的requestid
            String requestid = UuidUtils.generateUuid();
            newRequestHeaderMap.put("requestid", requestid);

            // needCcToken only controls the ciphertext header; this method never puts the plain
            // ccToken into headers.
            if (needCcToken && DiagnosticOnlineSettings.isCcTokenCiphertextEnabled()) {
				String val = DiagnosticOnlineSettings
						.getStringValue("cctokenciphertext");
				val = StringUtils.trimNullLiteral(val);
                // 当满足下面几个条件才将ccToken的密文信息放入headerMap中
                // 1、开启了ccTokenCiphertext
                // 2、只在DOS可信域名中
                // 3、值ccTokenCiphertext不为空
                if (!StringUtils.isBlank(val)) {
                    newRequestHeaderMap.put("cctokenciphertext", val);
                }
            }

            // Each locale header is added only when its value is non-blank.
            String locale = DiagnosticOnlineSettings.getLocale();
            if (!StringUtils.isBlank(locale)) {
                newRequestHeaderMap.put("applocale", locale);
            }

            String systemLangStr = StringUtils.defaultLocaleTag();
            if (!StringUtils.isBlank(systemLangStr)) {
                newRequestHeaderMap.put("systemlocale", systemLangStr);
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.debug("createRequestHeaderMap: isDosTrustHost=" + hostMatches + " url=" + url
                + "host=" + host + " dosTrustHosts=" + dosTrustHosts + " newRequestHeaderMap="
                + newRequestHeaderMap.keySet());
        }
        return newRequestHeaderMap;
    }

    public static String getUserAgent(String host, boolean isDosTrustHosts) {
        // Per-host override key: dots become underscores, so host a.b.c reads a_b_c_userAgent, and
        // a blank host reads _userAgent.
        String hostUserAgentKey = (StringUtils.isNullOrBlank(host) ? "" : host
                .replaceAll("\\.", "_"))
            + "_userAgent";
        String useragent = StringUtils.trimNullLiteral(DiagnosticOnlineSettings
                .getStringValue(hostUserAgentKey));
        // Without an override, trusted hosts get the built DosAgent string and other hosts the
        // global userAgent setting, which may itself be blank.
        if (StringUtils.isBlank(useragent)) {
            if (isDosTrustHosts) {
                if (null == userAgentCache) {
                    // Built once from the SDK level, application id, version code and version
                    // name, then reused, so later changes to those values are not reflected.
                    userAgentCache = "DosAgent-V1.00.002-Android-" + Build.VERSION.SDK_INT + "-"
                        + AppEnvironment.getApplicationId() + "-"
                        + AppEnvironment.getApplicationVersionCode() + "-"
                        + AppEnvironment.getApplicationVersionName();
                }
                useragent = userAgentCache;
            } else {
                useragent = StringUtils.trimNullLiteral(DiagnosticOnlineSettings
                        .getStringValue("userAgent"));
            }
        }
        return StringUtils.trimNullLiteral(useragent);
    }

    /**
     * Returns the key assigned by the static block; it is null if that block threw before
     * assigning it and nothing else has set the public field.
     */
    public static PublicKey getPublicKey() {
        return publicKey;
    }

    public static void setCcAndCcTokenAsynchronous(String cc, String ccToken) {
        // Returns at once; storing and any ciphertext fetch run later in CcTokenTask, and the
        // boolean from addTask is only logged.
        boolean addTaskToExecutorResult = DiagnosticOnlineBusiness.addTask(new CcTokenTask(cc,
                ccToken));
        if (LOG.isTraceEnabled()) {
            // Logs the token's length, not its value.
            LOG.debug("setCcAndCcTokenAsynchronous: cc=" + cc + " ccToken"
                + (ccToken == null ? "=null" : (".length=" + ccToken.length()))
                + " addTaskToExecutorResult=" + addTaskToExecutorResult);
        }
    }

    public static int getHttpConnectTimeout() {
        // A negative stored value falls back to 30000; zero and positive values are returned
        // unchanged.
        int httpConnectTimeout = DiagnosticOnlineSettings
                .getIntValue("httpConnectTimeout");
        if (httpConnectTimeout < 0) {
            httpConnectTimeout = 30000;
        }
        return httpConnectTimeout;
    }

    /**
     * 获取反馈地址
     * 
     * @param protocolDomainPort
     * @param isFormLogImpl
     * @return
     */
    public static String getFeedbackUrl(String protocolDomainPort, boolean isFormLogImpl) {
        String url = null;
        try {
            String cc = DiagnosticOnlineSettings.getCc();
            String ccToken = DiagnosticOnlineSettings.getCcToken();

            String deviceId = DiagnosticOnlineSettings.getDeviceId();
            // Without a device id no URL is built and "" is returned, which callers can tell apart
            // from the null returned on failure.
            if (StringUtils.isNullOrBlank(deviceId)) {
                if (isFormLogImpl) {
                    Log.d(TAG, "getDiagnosticOnlineFeedbackUrl: StrUtil.isBlankOrNullStr(deviceId) accessId=" + cc + " deviceId=" + deviceId);
                } else {
                    LOG.debug("getDiagnosticOnlineFeedbackUrl: StrUtil.isBlankOrNullStr(deviceId) accessId=" + cc + " deviceId=" + deviceId);
                }
                return "";
            }

            String vciSnStr = DiagnosticOnlineSettings.getVciSn();

            // Same "vciSn" placeholder as in getBaseConfig.
            if (StringUtils.isNullOrBlank(vciSnStr)) {
                vciSnStr = "vciSn";
            }
            String applicationId = AppEnvironment.getApplicationId();
            String applicationVersionName = AppEnvironment.getApplicationVersionName();

            long currentTimeMillis = System.currentTimeMillis();

            List<KeyValue<String, String>> signExcludeKeyValueList = new ArrayList<KeyValue<String, String>>();
            String serviceCode = ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND
                    .getServiceCode();
            String bizCode = ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode();
            String serviceVersion = ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND
                    .getServiceVersion();

            // A non-blank protocolDomainPort is used as given. Otherwise, with isFormLogImpl the
            // stored address is read directly and no base-config fetch is triggered; without it
            // getServiceUrl may refresh the base config over the network first.
            String serviceProtocolDomainPort = StringUtils.isBlank(protocolDomainPort) ? (isFormLogImpl ? DiagnosticOnlineSettings
                    .getProtocolDomainPort(serviceCode, bizCode, serviceVersion)
                    : getServiceUrl(serviceCode, bizCode, serviceVersion)) : protocolDomainPort;
            url = OnlineUrlHelper
                    .buildRestfulUrl(ccToken, serviceProtocolDomainPort, "DiagnosticOnline",
                            serviceCode, bizCode, serviceVersion, vciSnStr, cc, applicationId,
                            applicationVersionName, "diagnosticSoftCodes",
                            "V00.00", "vin", currentTimeMillis,
                            signExcludeKeyValueList);
        } catch (Throwable e) {
            // Any Throwable yields null, logged through the same channel that isFormLogImpl
            // selected above.
            if (isFormLogImpl) {
                Log.e(TAG, "getDiagnosticOnlineFeedbackUrl: isFormLogImpl=true protocolDomainPort=" + protocolDomainPort, e);
            } else {
                LOG.fatal("getDiagnosticOnlineFeedbackUrl: protocolDomainPort=" + protocolDomainPort, e);
            }
            url = null;
        }
        return url;
    }

    /**
     * 保存cc及ccToken，开启ccToken密文时同时获取并保存密文
     * 
     * @param cc
     * @param ccToken
     * @return 是否成功
     */
    public static synchronized boolean setCcAndCcToken(String cc, String ccToken) {
        // Static synchronized locks the class, so overlapping calls, including ones queued by
        // setCcAndCcTokenAsynchronous, store and fetch one pair at a time.
        String commonConfigServiceProtocolDomainPort = null;
        boolean result = false;
        try {
            // Both values must be non-blank; otherwise nothing is written and false is returned.
            if (!StringUtils.isNullOrBlank(cc) && !StringUtils.isNullOrBlank(ccToken)) {
                DiagnosticOnlineSettings.putSharedData("cc", cc);
                DiagnosticOnlineSettings.putSharedData("ccToken", ccToken);
                // The old ciphertext is cleared before the new one is fetched, so
                // createRequestHeaderMap, which skips a blank value, sends none while the fetch is
                // pending or if it fails.
                DiagnosticOnlineSettings.putSharedData(
                        "cctokenciphertext", "");
                // These codes match getServiceUrl's base-config check, so this returns the default
                // address without a refresh; the value is only logged.
                commonConfigServiceProtocolDomainPort = getServiceUrl(
                        ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceCode(),
                        ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getBizCode(),
                        ServiceType.COMMON_CONFIG_SERVICE_BASE_CONFIG.getServiceVersion());

                // With ciphertext enabled, success needs a non-blank ciphertext from
                // sendWithRetry; cc and ccToken stay stored even when that fails and false is
                // returned.
                if (DiagnosticOnlineSettings.isCcTokenCiphertextEnabled()) {
                    String ccTokenCiphertext = DiagnosticOnlineBusiness.sendWithRetry(ccToken, cc);
                    if (!StringUtils.isNullOrBlank(ccTokenCiphertext)) {
                        DiagnosticOnlineSettings.putSharedData(
                                "cctokenciphertext", ccTokenCiphertext);
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
            if (LOG.isTraceEnabled()) {
                LOG.debug("setCcAndCcToken: cc="
                    + cc
                    + " ccToken"
                    + (ccToken == null ? "=null" : ".length=" + ccToken.length())
                    + " commonConfigServiceProtocolDomainPort=" + commonConfigServiceProtocolDomainPort
                    + " result=" + result);
            }
        } catch (Throwable e) {
            // The result so far is returned after logging, which is false unless success had
            // already been set.
            LOG.fatal("setCcAndCcToken: cc="
                + cc
                + " ccToken"
                + (ccToken == null ? "=null" : ".length=" + ccToken.length())
                + " commonConfigServiceProtocolDomainPort=" + commonConfigServiceProtocolDomainPort
                + " result=" + result, e);
        }
        return result;
    }

    public static int getHttpReadTimeout() {
        // A negative stored value falls back to 45000; zero and positive values are returned
        // unchanged.
        int httpReadTimeout = DiagnosticOnlineSettings
                .getIntValue("httpReadTimeout");
        if (httpReadTimeout < 0) {
            httpReadTimeout = 45000;
        }
        return httpReadTimeout;
    }

}
