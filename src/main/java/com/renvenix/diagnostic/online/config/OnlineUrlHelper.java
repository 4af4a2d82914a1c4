/*
 * Builds signed service addresses in two shapes and parses them back. buildRestfulUrl and
 * buildQueryUrl only assemble a path and pass it to build, which settles the base, the signed
 * parameters and the signature. parseDiagnosticUrl is the reverse: it yields a map whose codes and
 * parameters the getters read, each as "" when absent. The class holds no state, so calls may come
 * in any order.
 */
package com.renvenix.diagnostic.online.config;

import com.app.util.Md5Util;
import com.app.util.StringUtils;
import com.app.util.UrlUtils;
import com.daltania.keyvalue.KeyValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds and reads the addresses of the online diagnostic service.
 * <p>
 * A restful address is {@code <base>/<feature>/<serviceCode>/<bizCode>/<serviceVersion>}, a query
 * address is {@code <base>/<relativePath>}; both carry the query parameters vciSn, cc, clientId,
 * clientVersion, diagnosticSoftCodes, diagnosticSoftVersions, vin and timestamp. With a sign key,
 * {@code sign} is the MD5 (lower-case hex) of those parameters as "name=value" pairs sorted by name
 * and joined with '&', followed by the sign key. Extra parameters (the list) are appended after
 * them and are not signed.
 */
public final class OnlineUrlHelper {
	/** Path part that starts the service's own addresses. */
	private static final String FEATURE = "DiagnosticOnline";

	private OnlineUrlHelper() {
	}

	/**
	 * Each code is trimmed and always given its own segment, so a code that trims to empty leaves
	 * an empty segment: serviceCode "A", bizCode " " and version "1" give "DiagnosticOnline/A//1".
	 */
	public static String buildRestfulUrl(String signKey, String baseUrl, String feature, String serviceCode, String bizCode,
			String serviceVersion, String vciSn, String cc, String clientId, String clientVersion, String softCodes,
			String softVersions, String vin, long timestamp, List<KeyValue<String, String>> extraParameters) {
		StringBuilder path = new StringBuilder(80);
		path.append(StringUtils.isBlank(feature) ? FEATURE : feature.trim());
		path.append('/').append(StringUtils.trimToEmpty(serviceCode));
		path.append('/').append(StringUtils.trimToEmpty(bizCode));
		path.append('/').append(StringUtils.trimToEmpty(serviceVersion));
		return build(signKey, baseUrl, path.toString(), vciSn, cc, clientId, clientVersion, softCodes, softVersions, vin,
				timestamp, extraParameters);
	}

	/**
	 * A query address; when service, business and version codes are all given, the path is put
	 * under {@code DiagnosticOnline/<serviceCode>/<bizCode>/<serviceVersion>/} unless it already
	 * starts there.
	 */
	public static String buildQueryUrl(String signKey, String baseUrl, String serviceCode, String bizCode,
			String serviceVersion, String relativePath, String vciSn, String cc, String clientId, String clientVersion,
			String softCodes, String softVersions, String vin, long timestamp,
			List<KeyValue<String, String>> extraParameters) {
		// Leading slashes are stripped first, so the FEATURE prefix test works and "/x" is not
		// joined as "…/2//x".
		String path = StringUtils.trimToEmpty(relativePath);
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		// The prefix is added only when all three codes are non-blank: codes S, B, 2 and
		// "/report/list" give "DiagnosticOnline/S/B/2/report/list", and an empty path gives
		// "DiagnosticOnline/S/B/2/".
		if (!(StringUtils.isBlank(serviceCode) || StringUtils.isBlank(bizCode) || StringUtils.isBlank(serviceVersion))
				&& !path.startsWith(FEATURE + "/")) {
			path = FEATURE + "/" + serviceCode.trim() + "/" + bizCode.trim() + "/" + serviceVersion.trim() + "/" + path;
		}
		return build(signKey, baseUrl, path, vciSn, cc, clientId, clientVersion, softCodes, softVersions, vin, timestamp,
				extraParameters);
	}

	/**
	 * The codes of a service address (keys serviceCode, bizCode, serviceVersion, read from the
	 * path after "/DiagnosticOnline/") and its query parameters, URL-decoded. Never null.
	 */
	public static Map<String, Object> parseDiagnosticUrl(String url) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (StringUtils.isBlank(url)) {
			return map;
		}
		String u = url.trim();
		// The fragment is cut first so it does not end up in the last parameter's value.
		int hash = u.indexOf('#');
		if (hash >= 0) {
			u = u.substring(0, hash);
		}
		int q = u.indexOf('?');
		if (q >= 0) {
			for (String pair : u.substring(q + 1).split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = StringUtils.urlDecode(eq < 0 ? pair : pair.substring(0, eq));
				String value = eq < 0 ? "" : StringUtils.urlDecode(pair.substring(eq + 1));
				// Only the first of repeated names counts: "vin=ABC&vin=Z" keeps ABC. A name
				// without '=' maps to "".
				if (!map.containsKey(name)) {
					map.put(name, value);
				}
			}
		}
		// Without a scheme the path is the text before '?'. With one, UrlUtils extracts it.
		String path = UrlUtils.getSchemePrefix(u).isEmpty() ? (q >= 0 ? u.substring(0, q) : u) : UrlUtils.getPath(u);
		int start = path.indexOf("/" + FEATURE + "/");
		// Setting start to -1 lets the same skip of FEATURE length plus 2 pass "DiagnosticOnline/"
		// (17 characters) here and "/DiagnosticOnline/" (18) when start is at the leading slash.
		if (start < 0 && path.startsWith(FEATURE + "/")) {
			start = -1;
		} else if (start < 0) {
			return map;
		}
		String[] parts = path.substring(start + FEATURE.length() + 2).split("/");
		String[] keys = { "serviceCode", "bizCode", "serviceVersion" };
		// Segments beyond the third are ignored and empty ones are skipped. A non-empty segment
		// overwrites a query parameter of the same name.
		for (int i = 0; i < keys.length && i < parts.length; i++) {
			if (!parts[i].isEmpty()) {
				map.put(keys[i], StringUtils.urlDecode(parts[i]));
			}
		}
		return map;
	}

	public static String getServiceCode(Map<String, Object> parameters) {
		return get(parameters, "serviceCode");
	}

	public static String getBizCode(Map<String, Object> parameters) {
		return get(parameters, "bizCode");
	}

	public static String getServiceVersion(Map<String, Object> parameters) {
		return get(parameters, "serviceVersion");
	}

	public static String getVin(Map<String, Object> parameters) {
		return get(parameters, "vin");
	}

	public static String getDiagnosticSoftCodes(Map<String, Object> parameters) {
		return get(parameters, "diagnosticSoftCodes");
	}

	public static String getDiagnosticSoftVersions(Map<String, Object> parameters) {
		return get(parameters, "diagnosticSoftVersions");
	}

	/**
	 * A null map or a missing key gives "". Other values go through String.valueOf.
	 */
	private static String get(Map<String, Object> parameters, String key) {
		Object value = parameters == null ? null : parameters.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	private static String build(String signKey, String baseUrl, String path, String vciSn, String cc, String clientId,
			String clientVersion, String softCodes, String softVersions, String vin, long timestamp,
			List<KeyValue<String, String>> extraParameters) {
		// A non-empty base without a scheme gets the prefix UrlUtils returns for null. An empty
		// base stays empty, so the address then starts with "/".
		String base = StringUtils.trimToEmpty(baseUrl);
		if (!base.isEmpty() && UrlUtils.getSchemePrefix(base).isEmpty()) {
			base = UrlUtils.getSchemePrefix(null) + base;
		}
		while (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String p = path;
		String existingQuery = "";
		// A query already in the path is split off and later appended after the signed parameters,
		// so it is not signed.
		int q = p.indexOf('?');
		if (q >= 0) {
			existingQuery = p.substring(q + 1);
			p = p.substring(0, q);
		}
		// TreeMap sorts the names, so the signed text always runs cc, clientId, clientVersion,
		// diagnosticSoftCodes, diagnosticSoftVersions, timestamp, vciSn, vin, whatever order they
		// are put in.
		Map<String, String> signed = new TreeMap<String, String>();
		signed.put("vciSn", StringUtils.trimToEmpty(vciSn));
		signed.put("cc", StringUtils.trimToEmpty(cc));
		signed.put("clientId", StringUtils.trimToEmpty(clientId));
		signed.put("clientVersion", StringUtils.trimToEmpty(clientVersion));
		signed.put("diagnosticSoftCodes", StringUtils.trimToEmpty(softCodes));
		signed.put("diagnosticSoftVersions", StringUtils.trimToEmpty(softVersions));
		signed.put("vin", StringUtils.trimToEmpty(vin));
		signed.put("timestamp", String.valueOf(timestamp));

		// plain holds the raw values for the signature, while query holds the URL-encoded ones.
		// The server must therefore decode the values before it checks the sign.
		StringBuilder plain = new StringBuilder(200);
		StringBuilder query = new StringBuilder(300);
		for (Map.Entry<String, String> e : signed.entrySet()) {
			if (plain.length() > 0) {
				plain.append('&');
				query.append('&');
			}
			plain.append(e.getKey()).append('=').append(e.getValue());
			query.append(e.getKey()).append('=').append(encode(e.getValue()));
		}
		if (!existingQuery.isEmpty()) {
			query.append('&').append(existingQuery);
		}
		if (extraParameters != null) {
			for (KeyValue<String, String> kv : extraParameters) {
				if (kv != null && !StringUtils.isBlank(kv.getKey())) {
					query.append('&').append(encode(kv.getKey())).append('=').append(encode(kv.getValue()));
				}
			}
		}
		if (!StringUtils.isBlank(signKey)) {
			// The key follows the last pair with no separator: "…&vin=X" plus key "k" is hashed as
			// "…&vin=Xk".
			query.append("&sign=").append(Md5Util.md5(plain.append(signKey).toString()));
		}
		// The base's trailing slashes were removed above, so exactly one slash joins it to a path
		// without a leading one.
		return base + (p.startsWith("/") ? "" : "/") + p + "?" + query;
	}

	/**
	 * A null value encodes as "". URLEncoder turns a space into '+'. UTF-8 is a charset every Java
	 * platform must support, so the catch only meets the checked exception.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
