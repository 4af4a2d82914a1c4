/*
 * Signs request parameters. filterParams drops null or empty values and any key equal to "sign" in
 * any case. signParams hashes the values that remain, in sorted key order, with the token
 * appended, using the framework's sign routine.
 */
package com.renvenix.x431pro.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignUtils {
    /**
     * Hashes the filtered values, concatenated in case-sensitive key order, with token appended.
     * Keys are not included. For example, {b:"2", a:"1", sign:"x"} with "k" hashes "12k".
     */
    public static String signParams(String token, Map<String, String> params) {
        Map<String, String> filterParams = filterParams(params);
        List<String> sortedKeys = new ArrayList<>(filterParams.keySet());
        // Sorting makes the signed string independent of the HashMap's iteration order.
        Collections.sort(sortedKeys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortedKeys.size(); i++) {
            sb.append(filterParams.get(sortedKeys.get(i)));
        }
        sb.append(token);
        return com.renvenix.framework.utils.SignUtils.sign(sb.toString());
    }

    public static Map<String, String> filterParams(Map<String, String> map) {
        Map<String, String> filtered = new HashMap<>();
        // A null or empty map gives an empty result, so signParams then signs the token alone.
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // Excluding "sign" lets a map that already carries its signature be checked again
                // to the same result.
                if (value != null && !value.equals("") && !key.equalsIgnoreCase("sign")) {
                    filtered.put(key, value);
                }
            }
        }
        return filtered;
    }
}
