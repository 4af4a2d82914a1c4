/*
 * Builds search keys from Chinese text with pinyin4j, expanding characters that have several
 * readings into every combination. Both methods store, for each character position, the list of
 * strings built so far, extending each entry of the previous position's list. The last position's
 * list is then returned with a "-" after each entry. getPinyinHeads uses only the initials and
 * moves characters without pinyin to the front, unchanged. getPinyin uses whole syllables and
 * keeps other characters in place.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {
    public static String getPinyinHeads(String text) {
        // Keyed by compacted index, which counts only the characters that have pinyin, so skipped
        // characters leave no gaps.
        HashMap hashMap = new HashMap();
        String result = "";
        try {
            if (!TextUtils.isEmpty(text)) {
                int i = 0;
                int skippedCount = 0;
                result = "";
                while (i < text.length()) {
                    char charAt = text.charAt(i);
                    // pinyin4j returns null for characters that have no Chinese reading, such as
                    // ASCII letters.
                    String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(charAt);
                    if (pinyinArray != null) {
                        ArrayList arrayList = new ArrayList();
                        for (int i3 = 0; i3 < pinyinArray.length; i3++) {
                            // An initial is skipped only when it matches the reading just before
                            // it, so adjacent readings that share an initial add it once.
                            if (i3 <= 0 || !String.valueOf(pinyinArray[i3].charAt(0)).equals(String.valueOf(pinyinArray[i3 - 1].charAt(0)))) {
                                // A compacted index of 0 means this is the first character with
                                // pinyin, which starts new one-letter combinations.
                                if (i - skippedCount > 0) {
                                    List list = (List) hashMap.get(Integer.valueOf(i - skippedCount - 1));
                                    if (list != null) {
                                        for (int i4 = 0; i4 < list.size(); i4++) {
                                            arrayList.add(((String) list.get(i4)) + pinyinArray[i3].charAt(0));
                                        }
                                    }
                                } else {
                                    arrayList.add(String.valueOf(pinyinArray[i3].charAt(0)));
                                }
                            }
                        }
                        hashMap.put(Integer.valueOf(i - skippedCount), arrayList);
                    } else {
                        // Characters without pinyin are collected in order, so they come before
                        // every combination. For example, "A" followed by one character with
                        // initial z gives "Az-".
                        result = result + charAt;
                        skippedCount++;
                    }
                    i++;
                }
                // This is the last index of a character with pinyin, which holds the full
                // combinations.
                List lastList = (List) hashMap.get(Integer.valueOf((text.length() - 1) - skippedCount));
                // The list is null when no character had pinyin, and then only the collected
                // characters are returned. For example, if the first character gives initials {c,
                // z} and the second gives {q}, the result is "cq-zq-".
                if (lastList != null) {
                    for (int i5 = 0; i5 < lastList.size(); i5++) {
                        result = result + ((String) lastList.get(i5)) + "-";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        HashMap hashMap = new HashMap();
        String result = "";
        try {
            char[] chars = text.toCharArray();
            String[] pinyinArray = new String[chars.length];
            // Lowercase, no tone marks, and ü written as v, so readings that differ only in tone
            // become equal and are merged by the adjacent-equality check below.
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            for (int i = 0; i < chars.length; i++) {
                ArrayList arrayList = new ArrayList();
                // Only the basic CJK range U+4E00 to U+9FA5 is converted; any other character is
                // copied as it is.
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    for (int i2 = 0; i2 < pinyins.length; i2++) {
                        if (i2 <= 0 || !pinyins[i2].equals(pinyins[i2 - 1])) {
                            // Every position stores a list, so previous is null only at the first
                            // character.
                            List previous = i > 0 ? (List) hashMap.get(Integer.valueOf(i - 1)) : null;
                            if (previous != null) {
                                for (int i3 = 0; i3 < previous.size(); i3++) {
                                    arrayList.add(((String) previous.get(i3)) + pinyins[i2]);
                                }
                            } else {
                                arrayList.add(pinyins[i2]);
                            }
                        }
                    }
                } else {
                    String str = Character.toString(chars[i]);
                    List previous = i > 0 ? (List) hashMap.get(Integer.valueOf(i - 1)) : null;
                    if (previous != null) {
                        for (int i2 = 0; i2 < previous.size(); i2++) {
                            arrayList.add(((String) previous.get(i2)) + str);
                        }
                    } else {
                        arrayList.add(str);
                    }
                }
                // The number of combinations multiplies: two readings followed by two readings
                // give four entries at this index.
                hashMap.put(Integer.valueOf(i), arrayList);
            }
            // For example, "ab" followed by a character read as zhong or chong gives
            // "abzhong-abchong-", in pinyin4j's order.
            List lastList = (List) hashMap.get(Integer.valueOf(chars.length - 1));
            if (lastList != null) {
                for (int i = 0; i < lastList.size(); i++) {
                    result = result + lastList.get(i) + "-";
                }
            }
            return result;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On an exception, whatever result holds is returned, which is "" unless the join loop
            // had already started.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
