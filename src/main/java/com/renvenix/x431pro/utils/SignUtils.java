package com.renvenix.x431pro.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SignUtils {
    /**
     * Hashes the filtered values, concatenated in case-sensitive key order, with str appended.
     * Keys are not included. For example, {b:"2", a:"1", sign:"x"} with "k" hashes "12k".
     */
    public static String signParams(String str, Map<String, String> map) {
        Map<String, String> filterParams = filterParams(map);
        List<String> arrayList = new ArrayList<>(filterParams.keySet());
        Collections.sort(arrayList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(filterParams.get(arrayList.get(i)));
        }
        sb.append(str);
        return com.renvenix.framework.utils.SignUtils.sign(sb.toString());
    }

    /**
     * Drops null or empty values and the "sign" key in any case. A null map gives an empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> map) {
        Map<String, String> hashMap = new HashMap<>();
        if (map != null && map.size() > 0) {
            for (String str : map.keySet()) {
                String str2 = map.get(str);
                if (str2 != null && !str2.equals("") && !str.equalsIgnoreCase("sign")) {
                    hashMap.put(str, str2);
                }
            }
        }
        return hashMap;
    }
}
