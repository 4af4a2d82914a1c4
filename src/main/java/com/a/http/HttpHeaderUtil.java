/*
 * Normalizes, merges and looks up HTTP header maps keyed by name, with values given as a String or
 * a List<String>. A static initializer reads every declared field of HttpHeaderNames as a header
 * name. From these it builds a table from lowercase name to registered spelling, plus a set of
 * single-value names that leaves out Cookie, X-Forwarded-For and Accept-Encoding. normalizeHeaders
 * merges keys under their lowercase form, and formatHeaderNames builds on it, optionally restoring
 * registered spellings through normalizeHeaderName. getValueIgnoreCase consults the same table.
 * These static collections are filled once during class initialization and only read afterwards.
 */
package com.a.http;

import com.app.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HttpHeaderUtil {
    private static com.daltania.log.Logger log = com.daltania.log.LogFactory.getLog(HttpHeaderUtil.class);

    /**
     * Lowercase names whose value lists normalizeHeaders cuts down to the last element; only the
     * static initializer adds to this set.
     */
    private static final Set<String> singleValueHeaderNames = new HashSet<String>();
    private static final Set<String> multiValueHeaderNames = new HashSet<String>();
    /**
     * Maps a lowercase header name to the spelling held by the matching HttpHeaderNames field;
     * normalizeHeaderName returns a name without an entry lowercased.
     */
    private static final Map<String, String> originalHeaderNames = new ConcurrentHashMap<String, String>();

    static {
        multiValueHeaderNames.add("Cookie".toLowerCase());
        multiValueHeaderNames.add("X-Forwarded-For".toLowerCase());
        multiValueHeaderNames.add("Accept-Encoding".toLowerCase());

        // Each field is read as a static String through field.get(null). If any read fails, the
        // exception is logged and the tables keep only the entries added before it.
        try {
            Class<HttpHeaderNames> clazz = HttpHeaderNames.class;
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String lowerCaseHeaderName = ((String) field.get(null)).toLowerCase();
                originalHeaderNames.put(lowerCaseHeaderName, (String) field.get(null));
                // Names registered as multi-value stay out of the single-value set, so repeated
                // Cookie, X-Forwarded-For or Accept-Encoding values survive normalization.
                if (!multiValueHeaderNames.contains(lowerCaseHeaderName)) {
                    singleValueHeaderNames.add(lowerCaseHeaderName);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    private HttpHeaderUtil() {
    }

    /**
     * Tries progressively broader matches: the key as given, its registered spelling, all
     * lowercase, all uppercase, and finally a scan comparing every key ignoring case. Returns null
     * for a null or empty map, when nothing matches, and also when the matching key maps to null.
     */
    public static <T> T getValueIgnoreCase(final Map<String, T> map, final String key) {
        if ((map == null) || (map.isEmpty())) {
            return null;
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }
        String newKey = normalizeHeaderName(key);
        if (map.containsKey(newKey)) {
            return map.get(newKey);
        }
        if (map.containsKey(key.toLowerCase())) {
            return map.get(key.toLowerCase());
        }
        if (map.containsKey(key.toUpperCase())) {
            return map.get(key.toUpperCase());
        }
        for (Map.Entry<String, T> entry : map.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Extracts the charset parameter in lowercase. For "text/html; charset=UTF-8", "charset"
     * starts at 11 and "=" sits at 18, so the value starts at 19; no terminator follows, so the
     * result is "utf-8". Returns null for null or blank input, when "charset" is absent, or when
     * no "=" follows it.
     */
    public static String getCharset(final String contentType) {
        String result = null;
        if ((contentType == null) || ("".equals(contentType.trim()))) {
            return result;
        }
        int start = contentType.toLowerCase().indexOf("charset");
        if (start >= 0) {
            start = contentType.toLowerCase().indexOf("=", start);
            if (start >= 0) {
                start++;
            }
        }
        if (start >= 0) {
            // Terminators are searched from three characters past the value start, and the nearer
            // of a space or semicolon ends the value; with neither, the value runs to the end of
            // the string.
            int end = contentType.indexOf(" ", start + 3);
            int semicolonEnd = contentType.indexOf(";", start + 3);
            if ((end < 0) || ((semicolonEnd >= 0) && (semicolonEnd < end))) {
                end = semicolonEnd;
            }
            if (end < 0) {
                end = contentType.length();
            }
            result = contentType.substring(start, end).trim().toLowerCase(Locale.US);
        }
        return result;
    }

    /**
     * Uses only the last value in the list, cuts off everything from the index returned by
     * indexOf(59), then trims and lowercases what remains. A null, empty or blank input yields an
     * empty string rather than null.
     */
    public static String getMimeType(final List<String> contentTypes) {
        String result = "";
        if ((contentTypes == null) || (contentTypes.isEmpty())) {
            result = "";
        } else {
            result = contentTypes.get(contentTypes.size() - 1);
        }
        if (StringUtils.isBlank(result)) {
            return "";
        }
        int semicolon = result.indexOf(59);
        if (semicolon >= 0) {
            result = result.substring(0, semicolon);
        }
        semicolon = result.indexOf(';');
        result = result.trim().toLowerCase();
        return result;
    }

    /**
     * Wraps each value in its own one-element list under the same key and drops entries whose
     * value is null. A null or empty input gives a new empty map. The result is a
     * ConcurrentHashMap, which rejects a null key with a NullPointerException.
     */
    public static Map<String, List<String>> toMultiValueMap(Map<String, String> singleValueHeaders) {
        Map<String, List<String>> result = new ConcurrentHashMap<String, List<String>>(100);
        if ((singleValueHeaders == null) || (singleValueHeaders.isEmpty())) {
            return result;
        }

        for (Map.Entry<String, String> v : singleValueHeaders.entrySet()) {
            if (v.getValue() == null) {
                continue;
            }
            List<String> oneHeaderValue = new ArrayList<String>();
            oneHeaderValue.add(v.getValue());
            result.put(v.getKey(), oneHeaderValue);
        }
        return result;
    }

    /**
     * Returns the same map instance for null or ORIGINAL, and a lowercase-keyed merged copy for
     * LOWER_CASE. For COMMON it re-keys that copy through the table, so "content-type" takes the
     * registered spelling when one exists and stays lowercase otherwise.
     */
    public static Map<String, List<String>> formatHeaderNames(Map<String, List<String>> headers, final HttpHeaderNameType httpHeaderNameType) {
        if ((httpHeaderNameType == null) || (httpHeaderNameType == HttpHeaderNameType.ORIGINAL)) {
            return headers;
        }
        if (httpHeaderNameType == HttpHeaderNameType.LOWER_CASE) {
            return normalizeHeaders(headers);
        }

        Map<String, List<String>> normalizeHeaders = normalizeHeaders(headers);
        Map<String, List<String>> formattedHeaders = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> entry : normalizeHeaders.entrySet()) {
            formattedHeaders.put(normalizeHeaderName(entry.getKey()), entry.getValue());
        }
        return formattedHeaders;
    }

    /**
     * Lowercases the name, then returns the registered spelling, or the lowercase name when the
     * table holds no non-blank entry for it.
     */
    private static String normalizeHeaderName(String lowerCaseHeaderName) {
        String temp = lowerCaseHeaderName.toLowerCase();
        String result = originalHeaderNames.get(temp);
        if (!StringUtils.isBlank(result)) {
            return result;
        }
        return temp;
    }

    /**
     * Gathers values from every key equal to headerName ignoring case, so "Content-Type" and
     * "content-type" entries are both collected, in the map's iteration order. Keys with null
     * lists are skipped, and no match yields an empty list.
     */
    public static List<String> getHeaderValues(final Map<String, List<String>> headers, final String headerName) {
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if ((headerName.equalsIgnoreCase(entry.getKey())) && (entry.getValue() != null)) {
                result.addAll(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Flattens each entry to one string: a String value is kept, while a list contributes its last
     * element and is skipped when empty. Any other value, including null, throws
     * IllegalArgumentException, since null passes neither instanceof test.
     */
    public static Map<String, String> toSingleValueMap(Map<String, ?> headers) {
        Map<String, String> result = new ConcurrentHashMap();
        if ((headers == null) || (headers.isEmpty())) {
            return result;
        }

        for (Map.Entry<String, ?> entry : headers.entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            } else if ((entry.getValue() instanceof List)) {
                List<String> oneHeaderValues = (List) entry.getValue();
                int oneHeaderValueSize = oneHeaderValues == null ? -1 : oneHeaderValues.size();
                if (oneHeaderValueSize <= 0) {
                    continue;
                }
                result.put(entry.getKey(), oneHeaderValues.get(oneHeaderValueSize - 1));
            } else {
                throw new IllegalArgumentException("Http Header Value Must String OR List<String>");
            }
        }
        return result;
    }

    /**
     * Merges keys that differ only in case under their lowercase form, appending values in
     * encounter order and dropping duplicates. For example, {"Accept": "a", "ACCEPT": ["a", "b"]}
     * becomes accept=[a, b] whichever entry comes first.
     */
    private static Map<String, List<String>> normalizeHeaders(Map<String, ?> originalHeaders) {
        Map<String, List<String>> result = new ConcurrentHashMap(100);
        if ((originalHeaders == null) || (originalHeaders.isEmpty())) {
            return result;
        }
        for (Map.Entry<String, ?> entry : originalHeaders.entrySet()) {
            String lowerCaseHeaderName = entry.getKey().toLowerCase();
            List<String> oneHeaderValues = result.get(lowerCaseHeaderName);
            if (oneHeaderValues == null) {
                oneHeaderValues = new ArrayList<String>();
                result.put(lowerCaseHeaderName, oneHeaderValues);
            }
            if ((entry.getValue() instanceof String)) {
                if (!oneHeaderValues.contains(entry.getValue())) {
                    oneHeaderValues.add((String) entry.getValue());
                }
            } else if ((entry.getValue() instanceof List)) {
                for (String v : (List<String>) entry.getValue()) {
                    if (!oneHeaderValues.contains(v)) {
                        oneHeaderValues.add(v);
                    }
                }
            } else {
                throw new IllegalArgumentException("Http Header Value Must String OR List<String>");
            }
        }

        // single-value headers keep only their last value
        Iterator<Map.Entry<String, List<String>>> it = result.entrySet().iterator();
        // The list is cleared and refilled in place, so the map entry keeps the same list object.
        // Multi-value names, and names absent from the table, keep every value.
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = it.next();
            List<String> oneHeaderValues = entry.getValue();
            int oneHeaderValueSize = oneHeaderValues == null ? -1 : oneHeaderValues.size();
            if ((singleValueHeaderNames.contains(entry.getKey())) && (oneHeaderValueSize > 1)) {
                String v = oneHeaderValues.get(oneHeaderValueSize - 1);
                oneHeaderValues.clear();
                oneHeaderValues.add(v);
            }
        }

        // If any Accept-Encoding value is blank or "identity" after trimming, the whole header is
        // removed, so ["gzip", "identity"] removes both. The break ends the scan once the entry is
        // gone.
        List<String> acceptEncodings = (List) result.get("Accept-Encoding".toLowerCase());
        int acceptEncodingsSize = acceptEncodings == null ? -1 : acceptEncodings.size();
        for (int i = 0; i < acceptEncodingsSize; i++) {
            String acceptEncoding = StringUtils.trimToEmpty(acceptEncodings.get(i));
            if (("".equalsIgnoreCase(acceptEncoding)) || ("identity".equalsIgnoreCase(acceptEncoding))) {
                result.remove("Accept-Encoding".toLowerCase());
                break;
            }
        }
        return result;
    }
}
