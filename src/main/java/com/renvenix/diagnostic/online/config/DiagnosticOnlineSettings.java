/*
 * Reads and writes the module's settings in the private "DiagnosticOnline" SharedPreferences file,
 * guarded by a read/write lock. All access goes through getPreferences, which needs
 * AppEnvironment's context to be set first. It also reads the account id, token and serial number
 * from a second "SHARE_DATA" preferences file and copies them into its own file whenever they
 * differ. It builds a persistent device id that is mirrored to an encrypted file on external
 * storage. It derives settings such as trust-host lists, feature toggles and clamped limits from
 * string preferences.
 */
package com.renvenix.diagnostic.online.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.selvarel.cipher.CryptoUtils;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.DateUtils;
import com.app.util.StringUtils;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.physics.log.DeviceInfoManager;

import java.io.File;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static com.app.util.FileUtil.readBytes;
import static com.app.util.FileUtil.writeBytes;
import static com.app.util.NumberUtils.parseIntOrDefault100;
import static com.app.util.NumberUtils.parseLongValue;
import static com.app.util.StringUtils.isBlank;
import static com.app.util.StringUtils.toBooleanOrDefault;
import static com.app.util.StringUtils.trimNullLiteral;
import static com.renvenix.diagnostic.online.config.AppEnvironment.getApplicationId;
import static com.renvenix.diagnostic.online.config.AppEnvironment.getGlobalApplicationContext;

/**
 * 描述：一些常量、设置获取、设置更新、钥匙串硬件id获取等
 */
public class DiagnosticOnlineSettings {
    private static final String TAG = "com.renvenix.diagnostic.online.c.a";
    private static final Logger logger = LogFactory.getLog(DiagnosticOnlineSettings.class.getName());

    /**
     * Read lock for lookups and write lock for editor changes on the "DiagnosticOnline"
     * preferences. "SHARE_DATA" reads do not take it.
     */
    private static final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Created lazily by getPreferences; every accessor calls getPreferences before locking so this
     * field is set when used.
     */
    private static SharedPreferences sharedPreferences;

    private DiagnosticOnlineSettings() {
    }

    /**
     * Cached after the first resolution in getDeviceId; after that call it holds either a real id
     * or the literal "deviceId".
     */
    private static String deviceId = null;
    private static String deviceModel = null;
    /**
     * Maps a local setting name to the key that holds the same value in "SHARE_DATA", for example
     * "cc" to "user_id".
     */
    private static final Map<String, String> keyAliases = new ConcurrentHashMap<>(20);

    static {
        keyAliases.put("cc", "user_id");
        keyAliases.put("ccToken", "token");
        keyAliases.put("vciSn", "serialNo");
    }

    private static String[] hostList = null;

    /**
     * Lookup order, for protocolVarName "p", language "a" and language1 "b":
     * "p_a_ProtocolDomainPort", then "p_b_ProtocolDomainPort", then "p_ProtocolDomainPort", and
     * finally OnlineConfig's default when all three are blank.
     */
    public static String getProtocolDomainPort(String protocolVarName, String language, String language1) {
        String domainPort = StringUtils.trimNullLiteral(DiagnosticOnlineSettings.readStringValue(protocolVarName + '_' + language + "_ProtocolDomainPort"));
        if (StringUtils.isBlank(domainPort)) {
            domainPort = StringUtils.trimNullLiteral(DiagnosticOnlineSettings.readStringValue(protocolVarName + '_' + language1 + "_ProtocolDomainPort"));
            if (StringUtils.isBlank(domainPort)) {
                domainPort = StringUtils.trimNullLiteral(DiagnosticOnlineSettings.readStringValue(protocolVarName + "_ProtocolDomainPort"));
            }
        }
        return StringUtils.isBlank(domainPort) ? OnlineConfig.getProtocolDomainPort() : domainPort;
    }

    /**
     * Fixed names filled by the static block below; getBlockedNames hands out this same set
     * object.
     */
    private static final Set<String> blockedNames = new HashSet<>();

    static {
        blockedNames.add("searchBoxJavaBridge_");
        blockedNames.add("accessibility");
        blockedNames.add("accessibilityTraversal");
    }

    public static Set<String> getBlockedNames() {
        return blockedNames;
    }

    /**
     * A null value removes the key. Boolean, Float, Integer, Long, String and Set go to the
     * matching typed put. Any other type, such as a Double, throws IllegalArgumentException before
     * anything is saved.
     */
    private static void putEditorValue(SharedPreferences.Editor editor, String key, Object newValue) {
        if (newValue == null) {
            editor.remove(key);
        } else if (newValue instanceof Boolean) {
            editor.putBoolean(key, (boolean) newValue);
        } else if (newValue instanceof Float) {
            editor.putFloat(key, (float) newValue);
        } else if (newValue instanceof Integer) {
            editor.putInt(key, (int) newValue);
        } else if (newValue instanceof Long) {
            editor.putLong(key, (long) newValue);
        } else if (newValue instanceof String) {
            editor.putString(key, ((String) newValue));
        } else if (newValue instanceof Set) {
            editor.putStringSet(key, ((Set) newValue));
        } else {
            throw new IllegalArgumentException("updateSharedPreferencesData: Unsupported value newValue.getClass().getName()=" + newValue.getClass().getName() + " key=" + key);
        }
    }

    /**
     * A blank or null serial is ignored, so this method can set vciSn but never clear it.
     */
    public static void setVciSn(String vciSn) {
        vciSn = trimNullLiteral(vciSn);
        if (!isBlank(vciSn)) {
            updateSharedData("vciSn", vciSn, true);
        }
        if (logger.isTraceEnabled()) {
            logger.debug("setVciSn: vciSn=" + vciSn);
        }
    }

    public static void putSharedData(String key, Object value) {
        updateSharedData(key, value, true);
    }

    /**
     * Applies one key/value change under the write lock. commit=true writes synchronously through
     * Editor.commit, while false queues the write with apply. Only the "ccToken" value is masked
     * in the trace log.
     */
    public static void updateSharedData(String key, Object newValue, boolean commit) {
        if (logger.isTraceEnabled()) {
            logger.debug("updateDiagnosticOnlineSharedData: key=" + key + " newValue=" + ("ccToken".equals(key) ? "***" : newValue) + " commit=" + commit);
        }
        getPreferences();
        try {
            lock.writeLock().lock();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            putEditorValue(editor, key, newValue);
            if (commit) {
                editor.commit();
            } else {
                editor.apply();
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns -1 when the key is absent; a key stored with a non-int type makes SharedPreferences
     * throw.
     */
    public static int getIntValue(String key) {
        getPreferences();
        try {
            lock.readLock().lock();
            return sharedPreferences.getInt(key, -1);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * On Android M and later, counts only an active network with a Wi-Fi, cellular, Ethernet or
     * Bluetooth transport. Older releases use NetworkInfo.isConnected. Any exception, including a
     * null context, is logged and reported as false.
     */
    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getGlobalApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network nw = connectivityManager.getActiveNetwork();
                if (nw == null) {
                    return false;
                }
                NetworkCapabilities actNw = connectivityManager.getNetworkCapabilities(nw);
                return actNw != null
                        && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnected();
            }
        } catch (Exception ignore) {
            logger.fatal("AndroidContextUtil.isNetworkConnected", ignore);
        }
        return false;
    }

    public static long getLongValue(String key) {
        // Absent keys read as 0 here, unlike getIntValue's -1.
        return readLongValue(key);
    }

    /**
     * Builds "language-COUNTRY" from the first configured locale, for example "zh-CN", or just
     * "en" when the country is blank. It returns "" if reading the configuration throws.
     */
    public static String getLocale() {
        String locale = "";
        try {
            Locale localeObject;
            if (Build.VERSION.SDK_INT >= 24) {
                localeObject = getGlobalApplicationContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                localeObject = getGlobalApplicationContext().getResources().getConfiguration().locale;
            }
            String language = trimNullLiteral(localeObject.getLanguage());
            String country = trimNullLiteral(localeObject.getCountry());
            locale = language + (isBlank(country) ? "" : ('-' + country));
        } catch (Exception ignore) {
        }
        return locale;
    }

    public static String getDpuHardwareId() {
        return readDpuHardwareId();
    }

    public static String getStringValue(String key) {
        return readStringValue(key);
    }

    /**
     * Resolves the id in this order: the in-memory cache, then the "deviceId" preference, then the
     * external file, and finally a newly generated id. Any id not read from the file is written
     * back to it, and the literal "deviceId" is returned when everything fails.
     */
    public static String getDeviceId() {
        String fromWhere = "Init";

        // The outer test uses isBlank but the inner one uses null, so the lookup runs only while
        // the field is still null; once set to "" the code falls through to the default.
        if (isBlank(deviceId)) {
            synchronized (TAG) {
                if (deviceId == null) {
                    deviceId = trimNullLiteral(readStringValue("deviceId"));
                    boolean externalStorageAvailable = false;
                    String externalStorageState = Environment.getExternalStorageState();
                    File externalDeviceIdFile = null;
                    byte[] deviceIdByteArr;
                    int deviceIdCiphertext1ByteArrLength;
                    File deviceIdExternalDirectory = null;
                    byte[] deviceIdCiphertext1ByteArr = null;
                    AtomicInteger deviceIdCiphertext1Length = null;
                    boolean externalDeviceIdFileDeleteResult;
                    int len;
                    AtomicInteger index;
                    byte temp;
                    // The external file path is built only when shared storage is mounted and a
                    // context exists; otherwise externalDeviceIdFile stays null and the file steps
                    // are skipped.
                    if ((externalStorageState != null) && externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
                        externalStorageAvailable = true;
                    }
                    if (externalStorageAvailable && (getGlobalApplicationContext() != null)) {
                        deviceIdExternalDirectory = getGlobalApplicationContext().getExternalFilesDir(null);
                    }
                    if (deviceIdExternalDirectory != null) {
                        externalDeviceIdFile = new File(deviceIdExternalDirectory, "../../VehicleDiagnostic/" + getApplicationId() + "/DiagnosticOnlineDeviceId.txt");
                    }
                    try {
                        // A non-blank preference value skips all file reading, and its source is
                        // recorded as "DiagnosticOnlineSharedData".
                        if (isBlank(deviceId)) {
                            if (externalDeviceIdFile != null) {
                                deviceIdCiphertext1ByteArr = readBytes(externalDeviceIdFile);
                                deviceIdCiphertext1ByteArrLength = (deviceIdCiphertext1ByteArr == null ? -1 : deviceIdCiphertext1ByteArr.length);
                                // Files shorter than 49 bytes, or unreadable (length -1), are not
                                // decoded; a new id is then generated below.
                                if (deviceIdCiphertext1ByteArrLength >= 49) {
                                    deviceIdCiphertext1Length = new AtomicInteger(deviceIdCiphertext1ByteArrLength);
                                    // Example: a 50-byte file gives 50 % 7 = 1, so byte 0 is
                                    // swapped with byte 49; a 52-byte file swaps three pairs.
                                    // Applying the same swaps again restores the order used when
                                    // writing.
                                    len = deviceIdCiphertext1Length.get() % 7;
                                    index = new AtomicInteger(0);
                                    // undo the swap of the first (length % 7) bytes with the last ones
                                    while (true) {
                                        if (index.get() < len) {
                                            temp = deviceIdCiphertext1ByteArr[index.get()];
                                            deviceIdCiphertext1ByteArr[index.get()] = deviceIdCiphertext1ByteArr[deviceIdCiphertext1Length.get() - index.get() - 1];
                                            deviceIdCiphertext1ByteArr[deviceIdCiphertext1Length.get() - index.get() - 1] = temp;
                                            index.incrementAndGet();
                                        } else {
                                            break;
                                        }
                                    }
                                    byte[] ciphertext2ByteArr = null;
                                    if ((deviceIdCiphertext1ByteArr != null) && (deviceIdCiphertext1ByteArr.length > 0)) {
                                        // Reverses the XOR with OnlineConfig.salt applied at write
                                        // time, treating the bytes as a signed big-endian
                                        // BigInteger.
                                        ciphertext2ByteArr = new BigInteger(deviceIdCiphertext1ByteArr).xor(OnlineConfig.salt).toByteArray();
                                    }
                                    deviceIdByteArr = CryptoUtils.decryptAes(ciphertext2ByteArr, OnlineConfig.secretKey, OnlineConfig.ivBytes);
                                    int deviceIdByteArrLength = deviceIdByteArr == null ? -1 : deviceIdByteArr.length;
                                    // Accepts the result only as a 49-byte plaintext that differs
                                    // from the input bytes. Any other outcome deletes the external
                                    // file so it is rewritten with a valid id.
                                    if ((deviceIdByteArrLength == 49) && !Arrays.equals(ciphertext2ByteArr, deviceIdByteArr)) {
                                        deviceId = new String(deviceIdByteArr);
                                        fromWhere = "ExternalStorage";
                                        updateSharedData("deviceId", deviceId, true);
                                    } else {
                                        externalDeviceIdFileDeleteResult = externalDeviceIdFile.delete();
                                        logger.log("getDeviceId: fromWhere=" + fromWhere + " deviceIdByteArrLength=" + deviceIdByteArrLength + " Arrays.equals(deviceIdCiphertext1ByteArr, deviceIdByteArr) externalDeviceIdFileDeleteResult=" + externalDeviceIdFileDeleteResult);
                                    }
                                }
                                if (isBlank(deviceId)) {
                                    // A 17-character "yyyyMMddHHmmssSSS" timestamp plus a
                                    // 32-character dash-free lower-case UUID gives 49 characters.
                                    // That is the same length the file check requires after
                                    // decryption.
                                    deviceId = DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS", DateUtils.DEFAULT_LOCALE) + UUID.randomUUID().toString().replaceAll("\\-", "").toLowerCase();
                                    fromWhere = "Create";
                                    updateSharedData("deviceId", deviceId, true);
                                }
                            }
                        } else {
                            fromWhere = "DiagnosticOnlineSharedData";
                        }
                        // Writes the file whenever the id came from preferences or was just
                        // created. An id read from the file is not rewritten.
                        if (!"ExternalStorage".equalsIgnoreCase(fromWhere) && !isBlank(deviceId)) {
                            if (externalDeviceIdFile != null) {
                                byte[] textByteArr = deviceId.getBytes("UTF-8");
                                // Encoding mirrors the read path in reverse: AES-encrypt the UTF-8
                                // id, XOR with the salt as a BigInteger, then swap the first
                                // length % 7 bytes with the last ones.
                                byte[] deviceIdCiphertext3ByteArr = CryptoUtils.encryptAes(textByteArr, OnlineConfig.secretKey, OnlineConfig.ivBytes);
                                BigInteger mod = OnlineConfig.salt;
                                byte[] deviceIdCiphertext3ByteArrMod = null;
                                if ((deviceIdCiphertext3ByteArr != null) && (deviceIdCiphertext3ByteArr.length > 0)) {
                                    deviceIdCiphertext3ByteArrMod = mod.xor(new BigInteger(deviceIdCiphertext3ByteArr)).toByteArray();
                                }
                                deviceIdCiphertext1ByteArrLength = (deviceIdCiphertext3ByteArrMod == null ? -1 : deviceIdCiphertext3ByteArrMod.length);
                                deviceIdCiphertext1Length = new AtomicInteger(deviceIdCiphertext1ByteArrLength);
                                len = deviceIdCiphertext1Length.get() % 7;
                                index = new AtomicInteger(0);

                                // swap the first (length % 7) bytes with the last ones before saving
                                while (true) {
                                    if (index.get() < len) {
                                        temp = deviceIdCiphertext3ByteArrMod[index.get()];

                                        deviceIdCiphertext3ByteArrMod[index.get()] = deviceIdCiphertext3ByteArrMod[deviceIdCiphertext1Length.get() - index.get() - 1];

                                        deviceIdCiphertext3ByteArrMod[deviceIdCiphertext1Length.get() - index.get() - 1] = temp;

                                        index.incrementAndGet();
                                    } else {
                                        break;
                                    }
                                }
                                writeBytes(externalDeviceIdFile, deviceIdCiphertext3ByteArrMod);
                                if (logger.isTraceEnabled()) {
                                    logger.trace("getDeviceId: fromWhere=" + fromWhere + " save deviceId to " + externalDeviceIdFile);
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // Any failure is logged, and deviceId keeps whatever value had been set
                        // before the exception; the blank check below then supplies the default.
                        logger.fatal("getDeviceId: fromWhere=" + fromWhere, ignored);
                    }
                }
            }
        } else {
            fromWhere = "Memory";
        }
        // Guarantees a non-blank result, so callers never get null or "" here.
        if (isBlank(deviceId)) {
            deviceId = "deviceId";
            fromWhere = "Default";
        }
        if (logger.isTraceEnabled()) {
            logger.trace("getDeviceId: fromWhere=" + fromWhere + " deviceId=" + deviceId);
        }
        return deviceId;
    }

    /**
     * Unlike updateSharedData, the removal is queued with apply rather than committed
     * synchronously.
     */
    public static void removeValue(String key) {
        getPreferences();
        try {
            lock.writeLock().lock();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.apply();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Computed once, for example BRAND "acme" and MODEL "X1" give "acme X1".
     */
    public static String getDeviceModel() {
        if (deviceModel == null) {
            deviceModel = new StringBuilder(200)
                    .append(Build.BRAND).append(' ')
                    .append(Build.MODEL).toString();
        }
        return deviceModel;
    }

    /**
     * 读取SHARE_DATA中的字符串值
     */
    public static String getShareDataStringValue(String key) {
        return readShareDataString(key);
    }

    private static long readLongValue(String key) {
        getPreferences();
        try {
            lock.readLock().lock();
            // Absent keys read as 0; a key stored as another type makes SharedPreferences throw.
            return sharedPreferences.getLong(key, 0L);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * The access secret that goes into the ccToken upload signature, as stored by the base
     * configuration ("accessSecret"); "" when none is stored.
     */
    public static String getAccessSecret() {
        // Returns "" when no secret is stored.
        return trimNullLiteral(readStringValue("accessSecret"));
    }

    public static boolean isCcTokenCiphertextEnabled() {
        // Toggles are stored as strings and parsed here; a missing or unparsable value means
        // false.
        return toBooleanOrDefault(trimNullLiteral(readStringValue("ccTokenCiphertextEnable")), false);
    }

    /**
     * Returns null when the key is absent; each trimmed getter below relies on trimNullLiteral to
     * normalize that.
     */
    private static String readStringValue(String key) {
        getPreferences();
        try {
            lock.readLock().lock();
            return sharedPreferences.getString(key, null);
        } finally {
            lock.readLock().unlock();
        }
    }

    public static boolean isDosFeedbackEnabled() {
        return toBooleanOrDefault(trimNullLiteral(readStringValue("dosFeedbackEnable")), false);
    }

    /**
     * Reads "SHARE_DATA" directly, without the settings lock. The exact key is tried first, then
     * its lower-case form, so "serialNo" falls back to "serialno". A null context, null key or any
     * Throwable yields null.
     */
    private static String readShareDataString(String key) {
        String result = null;

        try {
            Context context = getGlobalApplicationContext();
            if (context != null) {
                SharedPreferences shareDataPreferences = context.getSharedPreferences("SHARE_DATA", Context.MODE_PRIVATE);
                if ((shareDataPreferences != null) && (key != null)) {
                    result = shareDataPreferences.getString(key, null);
                    if (result == null) {
                        result = shareDataPreferences.getString(key.toLowerCase(), null);
                    }
                }
            }
        } catch (Throwable ignore) {
            if (logger.isTraceEnabled()) {
                logger.debug("getShareDataStringValue: key=" + key + " defaultValue=" + null, ignore);
            }
        }
        return result;
    }

    public static boolean isDosFeedbackErrorLogAutoEnabled() {
        return toBooleanOrDefault(trimNullLiteral(readStringValue("dosFeedbackErrorLogAutoEnable")), false);
    }

    public static int getDosFeedbackMaxLength() {
        // Negative parsed values are clamped to 0.
        final int maxLength = parseIntOrDefault100(readStringValue("dosFeedbackMaxLength"));
        return maxLength < 0 ? 0 : maxLength;
    }

    public static long getBaseConfigTermOfValidity() {
        // Values below 900000 are raised to 900000; for example, a stored "60000" returns 900000,
        // while "1200000" is kept.
        final long baseConfigTermOfValidity = parseLongValue(readStringValue("baseConfigTermOfValidity"));
        return (baseConfigTermOfValidity < 900000L) ? 900000L : baseConfigTermOfValidity;
    }

    /**
     * Wraps the stored list in commas, so "a.example,b.example" becomes ",a.example,b.example,",
     * with every entry enclosed by commas. An empty setting stays "".
     */
    public static String getDosHostnameVerifierTrustHosts() {
        String dosHostnameVerifierTrustHosts = trimNullLiteral(readStringValue("dosBaseHostnameVerifierTrustHosts"));
        if ("".equals(dosHostnameVerifierTrustHosts)) {
            return "";
        }
        if (!dosHostnameVerifierTrustHosts.startsWith(",")) {
            dosHostnameVerifierTrustHosts = "," + dosHostnameVerifierTrustHosts;
        }
        if (!dosHostnameVerifierTrustHosts.endsWith(",")) {
            dosHostnameVerifierTrustHosts = dosHostnameVerifierTrustHosts + ",";
        }
        return dosHostnameVerifierTrustHosts;
    }

    public static boolean isDosHostnameVerifierEnabled() {
        return toBooleanOrDefault(trimNullLiteral(readStringValue("dosBaseHostnameVerifierEnable")), false);
    }

    public static boolean isDosTrustSslCertificateManagerEnabled() {
        return toBooleanOrDefault(trimNullLiteral(readStringValue("dosBaseTrustSslCertificateManagerEnable")), false);
    }

    /**
     * Prefers "user_id" from "SHARE_DATA". When that value is blank, the locally stored "cc" is
     * returned. When it differs from "cc", it is committed locally and getCcToken is run so the
     * token is synchronized with the new account.
     */
    public static String getCc() {
        String ccAlias = keyAliases.get("cc");
        final String value1 = trimNullLiteral(readShareDataString(ccAlias));
        final String value2 = trimNullLiteral(readStringValue("cc"));
        if (logger.isTraceEnabled()) {
            logger.debug("getCc: ccAlias=" + ccAlias + " value1=" + value1 + " value2=" + value2);
        }
        if ((value1 == null) || "".equals(value1)) {
            return value2;
        } else if (!value1.equals(value2)) {
            if (logger.isTraceEnabled()) {
                logger.debug("getCc: updateDiagnosticOnlineSharedData cc To " + value1);
            }
            // commit a value since it hasn't that
            updateSharedData("cc", value1, true);

            getCcToken();
        }
        return value1;
    }

    /**
     * Prefers "token" from "SHARE_DATA". When it differs from the local "ccToken", the new token
     * is committed, and "cctokenciphertext" and "vciSn" are reset to "". That takes three separate
     * synchronous commits.
     */
    public static String getCcToken() {
        String ccTokenAlias = keyAliases.get("ccToken");
        final String value1 = trimNullLiteral(readShareDataString(ccTokenAlias));
        final String value2 = trimNullLiteral(readStringValue("ccToken"));
        if (logger.isTraceEnabled()) {
            logger.debug("getCcToken: ccTokenAlias=" + ccTokenAlias + " value1=" + (isBlank(value1) ? value1 : "***") + " value2=" + (isBlank(value2) ? value2 : "***"));
        }
        if ((value1 == null) || "".equals(value1)) {
            return value2;
        } else if (!value1.equals(value2)) {
            if (logger.isTraceEnabled()) {
                logger.debug("getCcToken: updateDiagnosticOnlineSharedData ccToken To ***, cctokenciphertext To empty, vciSn To empty");
            }
            // commit a value since it hasn't that
            updateSharedData("ccToken", value1, true);

            updateSharedData("cctokenciphertext", "", true);
            updateSharedData("vciSn", "", true);
        }
        return value1;
    }

    /**
     * Prefers "serialNo" from "SHARE_DATA" and copies it into the local "vciSn" when they differ;
     * otherwise the local value is used.
     */
    public static String getVciSn() {
        String vciSnAlias = keyAliases.get("vciSn");
        final String value1 = trimNullLiteral(readShareDataString(vciSnAlias));
        final String value2 = trimNullLiteral(readStringValue("vciSn"));
        if (logger.isTraceEnabled()) {
            logger.debug("getVciSn: vciSnAlias=" + vciSnAlias + " value1=" + value1 + " value2=" + value2);
        }
        String result;
        if ((value1 == null) || "".equals(value1)) {
            result = value2;
        } else if (!value1.equals(value2)) {
            if (logger.isTraceEnabled()) {
                logger.debug("getVciSn: updateDiagnosticOnlineSharedData vciSn To " + value1);
            }
            // commit a value since it hasn't that
            updateSharedData("vciSn", value1, true);

            result = value1;
        } else {
            result = value1;
        }
        return trimNullLiteral(result);
    }

    /**
     * A blank setting falls back to six built-in hosts. A stored list is wrapped in leading and
     * trailing commas the same way as getDosHostnameVerifierTrustHosts.
     */
    public static String getDosTrustHosts() {
        String dosTrustHosts = trimNullLiteral(readStringValue("dosTrustHosts"));
        if (isBlank(dosTrustHosts)) {
            dosTrustHosts = ","
                    + "api.alpha-tools.example"
                    + ','
                    + "api.beta-tools.example"
                    + ','
                    + "api.gamma-tools.example"
                    + ','
                    + "web.alpha-tools.example"
                    + ','
                    + "web.beta-tools.example"
                    + ','
                    + "web.gamma-tools.example"
                    + ",";
        } else {
            if (!dosTrustHosts.startsWith(",")) {
                dosTrustHosts = "," + dosTrustHosts;
            }
            if (!dosTrustHosts.endsWith(",")) {
                dosTrustHosts = dosTrustHosts + ",";
            }
        }

        return dosTrustHosts;
    }

    /**
     * Returns the map from SharedPreferences.getAll read under the read lock.
     */
    public static Map<String, ?> getAll() {
        getPreferences();
        try {
            lock.readLock().lock();
            return sharedPreferences.getAll();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Commits an editor with no changes under the write lock. Any exception, including a missing
     * context, is logged instead of thrown.
     */
    public static void commitSharedData() {
        try {
            getPreferences();
            try {
                lock.writeLock().lock();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.commit();
            } finally {
                lock.writeLock().unlock();
            }
        } catch (Exception ignored) {
            logger.fatal("diagnosticOnlineSharedDataCommit", ignored);
        }
    }

    /**
     * vciSn starts as null, so the serial always comes from getVciSn. A blank serial or the
     * literal "vciSn" skips the hardware lookup. The result is "" when nothing is found or the
     * lookup throws.
     */
    private static String readDpuHardwareId() {
        String vciSn = null;
        String result = "";

        try {
            vciSn = trimNullLiteral(vciSn);
            if (isBlank(vciSn)) {
                vciSn = getVciSn();
            }
            if (!isBlank(vciSn) && !"vciSn".equalsIgnoreCase(vciSn)) {
                DPUHardwareInfo dpuHardwareInfo = DeviceInfoManager.getInstance(getGlobalApplicationContext()).getHardwareInfo(vciSn, PathUtils.getPackagePath());
                if (dpuHardwareInfo != null) {
                    result = dpuHardwareInfo.hardwareId;
                }
            }
        } catch (Throwable ignored) {
            logger.fatal("getDpuHardwareId: vciSn=" + vciSn, ignored);
        }
        if (logger.isTraceEnabled()) {
            logger.debug("getDpuHardwareId: vciSn=" + vciSn + " dpuHardwareId" + (result == null ? "=null" : (".length()=" + result.length())));
        }
        return trimNullLiteral(result);
    }

    /**
     * Double-checked lazy creation guarded by TAG. A null application context at this point causes
     * a NullPointerException, which propagates to every caller except commitSharedData.
     */
    private static SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            synchronized (TAG) {
                if (sharedPreferences == null) {
                    sharedPreferences = AppEnvironment.getGlobalApplicationContext().getSharedPreferences("DiagnosticOnline", Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPreferences;
    }
}
