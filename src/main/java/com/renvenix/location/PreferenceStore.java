package com.renvenix.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

@SuppressLint({"SdCardPath", "DefaultLocale"})

/**
 * Preference data storage
 */
public class PreferenceStore {
    @SuppressWarnings("unused")
    private final String TAG = PreferenceStore.class.getSimpleName();

    private static String DEFAULT_FILE = "LOCATION_DATA";
    private static volatile PreferenceStore instance = null;
    public SharedPreferences prefs;
    private Context context;

    private String dataDirPath = "/data/data/";
    private String sharedPrefsDir = "/shared_prefs";

    // The context is kept for the life of the static instance.
    private PreferenceStore(Context context, String spFileName) {
        this.context = context;
        prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }


    public static PreferenceStore getInstance(Context context) {
        return PreferenceStore.getInstanceNamed(context, DEFAULT_FILE);
    }

    // Only the first call creates the instance; later calls return it whatever file name they
    // pass.
    private static PreferenceStore getInstanceNamed(Context context, String spFileName) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context, spFileName);
                }
            }
        }
        return instance;
    }

    /**
     * Get the value corresponding to the key as a double
     * @param key The key, lower-cased when not empty.
     * @return The stored value, or 0 if it is missing or cannot be parsed.
     */
    public final double getDouble(String key) {
        // Keys are lower-cased on both read and write, so "Lat" and "lat" share one entry. The
        // empty check also keeps a null key away from toLowerCase.
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase();
        }

        double value = 0;
        try {
            // A missing key reads as "0", so an absent value and a stored zero look the same;
            // unparsable text also ends as 0.
            value = Double.parseDouble(prefs.getString(key, "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Stores the value corresponding to key in double format
     */
    public final void putDouble(String key, double value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            if (!TextUtils.isEmpty(key)) {
                key = key.toLowerCase();
            }
            // Stored as text, e.g. 22.5 becomes "22.5", which getDouble parses back.
            editor.putString(key, String.valueOf(value));
            editor.commit();
        }
    }

    /**
     * Stores the value corresponding to key in String format
     */
    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            if (!TextUtils.isEmpty(key)) {
                key = key.toLowerCase();
            }
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Get the value corresponding to the key in the String format
     * @param key The key used in the putString() phase is used to read the value stored therein.
     * @param defValue Return value cannot be found
     * @return Corresponds to the string of the key.
     */
    public final String getString(String key, String defValue) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase();
        }
        return prefs.getString(key, defValue);
    }
}
