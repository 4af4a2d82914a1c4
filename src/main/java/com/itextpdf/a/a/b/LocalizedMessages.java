package com.itextpdf.a.a.b;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class LocalizedMessages {
    private static ResourceBundle bundle;

    /** Looks up the key in the bundle; without a bundle the key itself is returned. */
    public static String getMessage(String str) {
        if (bundle == null) {
            return str;
        }
        try {
            return bundle.getString(str);
        } catch (MissingResourceException e) {
            // An absent key yields a marked text rather than an exception, e.g. "abc" gives
            // "Missing message: abc".
            StringBuilder stringBuilder = new StringBuilder("Missing message: ");
            stringBuilder.append(str);
            return stringBuilder.toString();
        }
    }
}
