/*
 * Loads the downloadable software list for a serial number and turns it into a prepared download
 * list and the car icon table. The two fetch methods wrap the full-list and per-serial remote
 * calls. The combiner classes feed both results to mergeSoftList, which marks purchased entries,
 * rebuilds icons from the vehicle folders and stores the prepared list in softPackages and
 * softPackageMap. The combiners then query and sort the icons, and consumer classes report results
 * or errors through fireEvent.
 */
package com.renvenix.download;

import android.text.TextUtils;
import android.util.Pair;

import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.locale.LanguageCode;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.golo3.common.BaseLogic;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.message.api.MessageDataSource;
import com.renvenix.x431pro.module.soft.api.SoftListRemoteSource;
import com.renvenix.x431pro.module.soft.model.SoftInfoResult;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.module.soft.model.SoftListResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.ProductUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.manager.SaveSoftListTask;

import de.greenrobot.dao.query.QueryBuilder;

import io.reactivex.d_2;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Inherits fireEvent from BaseLogic; the consumer classes in this package call it on this loader
 * to report lists and errors.
 */
public final class SoftListLoader extends BaseLogic {

    /**
     * Maps package id to prepared item. prepareSoftList replaces it with a new map on each
     * non-empty merge, so it starts empty and holds only the latest list.
     */
    public Map<String, SoftItem> softPackageMap;
    /**
     * Set by each mergeSoftList call to the prepared list, or to the input unchanged when that is
     * null or empty.
     */
    List<SoftItem> softPackages;
    /**
     * Read directly by the fetch callables, together with languageId and regionCode.
     */
    SoftListRemoteSource remoteDataSource;
    String languageId;
    String regionCode;
    private MessageDataSource localDataSource;
    /**
     * Source of the download server URLs that prepareSoftList assigns to items.
     */
    private ConfigManager configManager;

    /**
     * Fixes languageId and regionCode from the device locale once, so a later locale change does
     * not reach an existing loader.
     */
    public SoftListLoader() {
        remoteDataSource = new SoftListRemoteSource(GDApplication.b());
        localDataSource = new MessageDataSource(GDApplication.b());

        softPackageMap = new HashMap<>();
        configManager = ConfigManager.getInstance(GDApplication.b());
        // For Chinese with country TW or HK, the language id comes from getLanId of the country
        // code and the region from the default code. Other Chinese uses the zhCnCode value for
        // both. Any other language uses its own value with the default region.
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountryCode().equalsIgnoreCase("TW")
                    || LocaleUtils.getCountryCode().equalsIgnoreCase("HK")) {
                languageId = String.valueOf(AndroidToLan.getLanId(LocaleUtils.getCountryCode()));
                regionCode = LocaleUtils.getLocaleValue(LanguageCode.defaultCode);
            } else {
                languageId = LocaleUtils.getLocaleValue(LanguageCode.zhCnCode);
                regionCode = languageId;
            }

        } else {

            languageId = LocaleUtils.getLocaleValue(LocaleUtils.getLanguage());
            regionCode = LocaleUtils.getLocaleValue(LanguageCode.defaultCode);
        }
        Pair.create(languageId, regionCode);
    }

    /**
     * Returns the installed version of a package for a serial number. It first looks up with the
     * region value derived from the language id, and retries with the fallback value when that
     * comes back empty. Whatever the second lookup gives is returned, empty or null included.
     */
    static String queryVersion(String serialCode, String packageId, String languageId) {
        DatabaseManager dbManager = DatabaseManager.getInstance(GDApplication.b());
        String region = LocaleUtils.getRegionValue(languageId);
        String version = dbManager.queryVersion(serialCode, packageId, region);
        if (TextUtils.isEmpty(version)) {
            region = LocaleUtils.getFallbackValue(languageId);
            version = dbManager.queryVersion(serialCode, packageId, region);
        }
        // A stored V00.00, in any letter case, counts as no install and comes back as an empty
        // string, so prepareSoftList records an empty old version.
        if (!TextUtils.isEmpty(version) && version.compareToIgnoreCase("V00.00") == 0) {
            return "";
        }
        return version;

    }

    /**
     * Puts the purchased packages into the full list, rebuilds the car icon table
     * from the vehicle folders of the serial number and prepares the list for display.
     */
    static List mergeSoftList(SoftListLoader loader, String serialNo, List<SoftItem> softItems,
                              List<SoftItem> purchaseSoftItems) {


        // The purchase merge runs only when both lists are non-empty. Each full-list entry whose
        // package id equals a purchased one, ignoring case, is replaced in place by that purchased
        // item, so softItems must accept set and add.
        boolean hasAutoSearch = false;
        SoftItem autoSearchItem = null;
        if (softItems != null && softItems.size() > 0) {
            if (purchaseSoftItems != null && purchaseSoftItems.size() > 0) {
                for (int i = 0; i < softItems.size(); i++) {

                    SoftItem netSoftItem = softItems.get(i);
                    // Records whether the full list already has an autosearch entry, in any case,
                    // which decides whether the purchased one is appended below.
                    if (netSoftItem.getSoftPackageID().equalsIgnoreCase("autosearch"))
                        hasAutoSearch = true;
                    if (purchaseSoftItems != null && purchaseSoftItems.size() > 0) {
                        for (int j = 0; j < purchaseSoftItems.size(); j++) {
                            SoftItem localSoftItem = purchaseSoftItems.get(j);
                            // Every purchased item is marked purchased, even one matching no
                            // full-list entry; such an item is not added to the list unless it is
                            // autosearch.
                            localSoftItem.setPurchased(1);
                            netSoftItem.setType(3);
                            // The comparison uses the original entry at slot i even after a
                            // replacement, so with duplicate purchased ids the last match in
                            // purchaseSoftItems wins.
                            if (netSoftItem.getSoftPackageID().equalsIgnoreCase(localSoftItem.getSoftPackageID()))

                                softItems.set(i, localSoftItem);

                            // With several purchased autosearch entries, the last one is kept for
                            // appending.
                            if (localSoftItem.getSoftPackageID().equalsIgnoreCase("autosearch"))
                                autoSearchItem = localSoftItem;
                        }
                    }

                }
                // Example: full list [A, B] and purchased [b, AUTOSEARCH] give [A, b, AUTOSEARCH].
                // Here b replaces B, and AUTOSEARCH is appended because no full-list entry was
                // autosearch.
                if (!hasAutoSearch && autoSearchItem != null) {
                    softItems.add(autoSearchItem);
                }
            }
        }
        DatabaseManager dbManager = DatabaseManager.getInstance(GDApplication.b());
        LogUtils.log(DatabaseManager.TAG, "update enter, serialNo=".concat(String.valueOf(serialNo)));
        // The icon work uses two lock sections; the combiners that call this hold the lock across
        // both and their query. deleteAll clears every car icon, not just this serial number's, and
        // sits outside the transaction. If the save throws, the table stays cleared and the
        // exception is only logged. A null softItems leaves the table as it is.
        DatabaseManager.LOCK.lock();
        try {
            if (softItems != null) {
                try {
                    dbManager.carIconDao.deleteAll();
                    dbManager.daoSession.runInTx(new SaveSoftListTask(dbManager, softItems, serialNo));
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        } finally {
            DatabaseManager.LOCK.unlock();
        }
        // The second section rebuilds icons from the folders under the serial number's vehicle
        // directory. An empty or null serial number only logs an error and skips both the scan and
        // the area icons.
        DatabaseManager.LOCK.lock();
        try {
            if (TextUtils.isEmpty(serialNo)) {
                LogUtils.logError(DatabaseManager.TAG, "serial number is empty.");
            } else {
                String vehicleDir = PathUtils.getVehicleDir(dbManager.context, serialNo);
                File dir = new File(vehicleDir);
                List<CarIcon> newIcons = new ArrayList<>();
                // A missing or empty directory skips the scan, but the area icons below are still
                // added with an empty new-icon list.
                if (dir.exists()) {
                    String[] folderNames = dir.list();
                    if (folderNames != null && folderNames.length > 0) {
                        List<CarIcon> updatedIcons = new ArrayList<>();
                        // Each folder name is a make code. Icon changes are only collected here
                        // and are written in two batches after the scan.
                        folderLoop:
                        for (String folderName : folderNames) {
                            String packagePath = PathUtils.joinPath(new String[]{vehicleDir, folderName});
                            boolean validPackage = DatabaseManager.isValidPackage(packagePath);
                            String maxVersion = DatabaseManager.getMaxVersion(packagePath);
                            // Folders without a max version are ignored before any query, so they
                            // change no icons.
                            if (TextUtils.isEmpty(maxVersion))
                                continue;
                            int packageType = dbManager.getPackageType(serialNo, folderName);
                            QueryBuilder<CarIcon> builder = dbManager.carIconDao.queryBuilder();
                            // Rows for this make code and serial number outside the HEAVYDUTY area
                            // get the folder's version data, paths, package type and enabled TRUE.
                            builder.where(CarIconDao.Properties.MakeCode.eq(folderName),
                                    CarIconDao.Properties.Area.notEq("HEAVYDUTY"),
                                    CarIconDao.Properties.SerialNo.eq(serialNo));
                            List<CarIcon> existingIcons = builder.list();
                            String versionList = DatabaseManager.getVersionList(packagePath);
                            String versionPath = DatabaseManager.getVersionPath(packagePath, maxVersion);
                            if (existingIcons != null && existingIcons.size() > 0) {
                                // Icons handled before a non-"1" icon in this loop stay in
                                // updatedIcons, so they are still written with their new values.
                                for (CarIcon icon : existingIcons) {
                                    // a folder with an icon not flagged "1" is skipped entirely
                                    if (!icon.flag.equals("1"))
                                        continue folderLoop;
                                    icon.serialNo = serialNo;
                                    icon.enabled = Boolean.TRUE;
                                    icon.versionList = versionList;
                                    icon.maxVersion = maxVersion;
                                    icon.versionPath = versionPath;
                                    icon.vehiclePath = packagePath;
                                    icon.validPackage = validPackage;
                                    icon.packageType = packageType;
                                    updatedIcons.add(icon);
                                }
                            }
                            String iniPath = packagePath + File.separator + "ICON.INI";
                            File iniFile = new File(iniPath);
                            // ICON.INI is used only when both the device and the serial number
                            // pass the product checks. In that case each section except MAKE
                            // becomes one make, and the folder ends at the continue below.
                            if (ProductUtils.isMatchedDevice(dbManager.context) && ProductUtils.isMatchedSerialNo(serialNo)) {
                                ProductUtils.refreshProductInfo();
                                ProductUtils.refreshSerialInfo();
                                if (iniFile.exists()) {
                                    for (Map.Entry<String, Properties> entry : FileUtils.readIniFile(iniPath).entrySet()) {
                                        if (entry == null)
                                            continue;
                                        String key = entry.getKey();
                                        Properties value = entry.getValue();
                                        // Skips sections with an empty name, the MAKE section and
                                        // sections without properties.
                                        if (TextUtils.isEmpty(key) || key.equals("MAKE") || value == null)
                                            continue;
                                        String chineseName = StringUtils.safeString(value.getProperty("Chinese"));
                                        String englishName = StringUtils.safeString(value.getProperty("English"));
                                        StringUtils.safeString(value.getProperty("HKChinese"));
                                        String chnAbbr = StringUtils.safeString(value.getProperty("ChnAbbr"));
                                        String engAbbr = StringUtils.safeString(value.getProperty("EngAbbr"));
                                        String area = StringUtils.safeString(value.getProperty("Area"));
                                        CarIcon carIcon = new CarIcon();
                                        // Example: a section named ALFAROMEO is stored with make
                                        // code ROMEO and an icon path ending in ROMEO.PNG, because
                                        // the key changes before the path is built.
                                        if (key.equals("ALFAROMEO")) {
                                            key = "ROMEO";
                                        }
                                        carIcon.makeCode = key;
                                        carIcon.englishName = englishName;
                                        carIcon.chineseName = chineseName;
                                        carIcon.engAbbr = engAbbr;
                                        carIcon.chnAbbr = chnAbbr;
                                        carIcon.area = area;
                                        carIcon.serialNo = serialNo;
                                        carIcon.enabled = Boolean.TRUE;
                                        carIcon.flag = "1";
                                        carIcon.folderName = folderName;
                                        carIcon.versionList = versionList;
                                        carIcon.maxVersion = maxVersion;
                                        carIcon.versionPath = versionPath;
                                        carIcon.vehiclePath = packagePath;
                                        carIcon.validPackage = validPackage;
                                        carIcon.packageType = packageType;
                                        String iconPath = carIcon.iconPath = packagePath + File.separator + key + ".PNG";
                                        // Rows with this make code for the serial number, in any
                                        // area, take the INI names, area, icon path and folder
                                        // data. Blank abbreviations are filled and set ones are
                                        // kept. Only when no row exists is the new icon inserted.
                                        QueryBuilder<CarIcon> makeBuilder = dbManager.carIconDao.queryBuilder();
                                        makeBuilder.where(CarIconDao.Properties.MakeCode.eq(key),
                                                CarIconDao.Properties.SerialNo.eq(serialNo));
                                        List<CarIcon> sameMakeIcons = makeBuilder.list();
                                        if (sameMakeIcons != null && !sameMakeIcons.isEmpty()) {
                                            for (CarIcon icon : sameMakeIcons) {
                                                if (StringUtils.isBlank(icon.engAbbr)) {
                                                    icon.engAbbr = engAbbr;
                                                }
                                                if (StringUtils.isBlank(icon.chnAbbr)) {
                                                    icon.chnAbbr = chnAbbr;
                                                }
                                                icon.serialNo = serialNo;
                                                icon.enabled = Boolean.TRUE;
                                                icon.versionList = versionList;
                                                icon.maxVersion = maxVersion;
                                                icon.versionPath = versionPath;
                                                icon.vehiclePath = packagePath;
                                                icon.englishName = englishName;
                                                icon.chineseName = chineseName;
                                                icon.area = area;
                                                icon.iconPath = iconPath;
                                                icon.validPackage = validPackage;
                                                icon.packageType = packageType;
                                                updatedIcons.add(icon);
                                            }
                                        } else {
                                            newIcons.add(carIcon);
                                        }
                                    }
                                    // Reached only after ICON.INI was read; otherwise the folder
                                    // goes on to the LANDROVER check below.
                                    continue;
                                }
                            }
                            // A LANDROVER folder without ICON.INI yields one fixed JAGUAR make in
                            // area EUROPE using JAGUAR.PNG from that folder, updated or inserted
                            // the same way as an INI section.
                            if (folderName.equals("LANDROVER") && !iniFile.exists()) {
                                CarIcon carIcon = new CarIcon();
                                carIcon.makeCode = "JAGUAR";
                                carIcon.englishName = "JAGUAR";
                                carIcon.chineseName = "\u6377\u8c79";
                                carIcon.folderName = "LANDROVER";
                                carIcon.engAbbr = "JAGUAR";
                                carIcon.chnAbbr = "JAGUAR";
                                carIcon.flag = "1";
                                carIcon.area = "EUROPE";
                                carIcon.serialNo = serialNo;
                                carIcon.enabled = Boolean.TRUE;
                                carIcon.versionList = versionList;
                                carIcon.maxVersion = maxVersion;
                                carIcon.versionPath = versionPath;
                                carIcon.vehiclePath = packagePath;
                                carIcon.validPackage = validPackage;
                                carIcon.packageType = packageType;
                                String iconPath = carIcon.iconPath = packagePath + File.separator + "JAGUAR" + ".PNG";
                                QueryBuilder<CarIcon> makeBuilder = dbManager.carIconDao.queryBuilder();
                                makeBuilder.where(CarIconDao.Properties.MakeCode.eq("JAGUAR"),
                                        CarIconDao.Properties.SerialNo.eq(serialNo));
                                List<CarIcon> sameMakeIcons = makeBuilder.list();
                                if (sameMakeIcons != null && !sameMakeIcons.isEmpty()) {
                                    for (CarIcon icon : sameMakeIcons) {
                                        if (StringUtils.isBlank(icon.engAbbr)) {
                                            icon.engAbbr = "JAGUAR";
                                        }
                                        if (StringUtils.isBlank(icon.chnAbbr)) {
                                            icon.chnAbbr = "JAGUAR";
                                        }
                                        icon.serialNo = serialNo;
                                        icon.enabled = Boolean.TRUE;
                                        icon.versionList = versionList;
                                        icon.maxVersion = maxVersion;
                                        icon.versionPath = versionPath;
                                        icon.vehiclePath = packagePath;
                                        icon.englishName = "JAGUAR";
                                        icon.chineseName = "\u6377\u8c79";
                                        icon.area = "EUROPE";
                                        icon.iconPath = iconPath;
                                        icon.validPackage = validPackage;
                                        icon.packageType = packageType;
                                        updatedIcons.add(icon);
                                    }
                                } else {
                                    newIcons.add(carIcon);
                                }
                            }
                        }
                        // Updates are written before inserts, each as one transaction, and each
                        // batch is then passed to cacheIcons.
                        if (!updatedIcons.isEmpty()) {
                            dbManager.carIconDao.updateInTx(updatedIcons);
                            dbManager.cacheIcons(updatedIcons);
                        }
                        if (!newIcons.isEmpty()) {
                            dbManager.carIconDao.insertInTx(newIcons);
                            dbManager.cacheIcons(newIcons);
                        }
                    }
                }
                // Runs for every non-empty serial number with the icons inserted in this call,
                // once for each of six fixed area names.
                dbManager.addAreaIcons(serialNo, "ASIA", newIcons);
                dbManager.addAreaIcons(serialNo, "CHINA", newIcons);
                dbManager.addAreaIcons(serialNo, "EUROPE", newIcons);
                dbManager.addAreaIcons(serialNo, "USA", newIcons);
                dbManager.addAreaIcons(serialNo, "HEAVYDUTY", newIcons);
                dbManager.addAreaIcons(serialNo, "RESET", newIcons);
            }
        } finally {
            DatabaseManager.LOCK.unlock();
        }
        // Runs outside this method's own lock sections. The prepared list is stored on the loader
        // and the merged input list itself is returned, so a null softItems yields null in both.
        loader.softPackages = loader.prepareSoftList(serialNo, softItems);
        return softItems;

    }

    /**
     * Sets each icon's sortKey to one upper-case initial and sorts the list in place by it,
     * returning the same list; a null list comes back as null.
     */
    public static List<CarIcon> sortByInitial(List<CarIcon> list) {
        if (list == null)
            return list;
        for (CarIcon icon : list) {
            // Uses englishName, or engAbbr when that is empty; an icon with neither keeps whatever
            // sortKey it had.
            String c = icon.englishName;
            if (TextUtils.isEmpty(c)) {
                c = icon.engAbbr;
            }
            if (TextUtils.isEmpty(c))
                continue;
            // An English letter as the first character gives its upper-case form, a Chinese
            // character gives its pinyin, and anything else gives "#". Example: "audi" becomes
            // "A".
            c = StringUtils.isEnglishLetter(c.substring(0, 1).toUpperCase()) ?
                    c.substring(0, 1).toUpperCase() :
                    StringUtils.isChinese(c.substring(0, 1)) ?
                            CharacterParser.getInstance().toPinyin(c.substring(0, 1)) :
                            "#";
            // Pinyin is cut to its upper-cased first letter, while an empty result or "unknown"
            // becomes "#".
            if (!TextUtils.isEmpty(c) && c.length() > 0) {
                if (!c.equalsIgnoreCase("unknown"))
                    c = c.substring(0, 1).toUpperCase();
                else c = "#";
            } else c = "#";
            icon.sortKey = c;
        }
        Collections.sort(list, new SortByInitialComparator());
        return list;
    }

    /**
     * Completes each item for download with its server URL, installed version, update and expiry
     * flags, must flag and type, and rebuilds softPackageMap by package id. A null or empty list
     * is returned unchanged and the previous map is kept.
     */
    private List<SoftItem> prepareSoftList(String serialNo, List<SoftItem> list) {
        if (list == null || list.size() <= 0) {
            return list;
        }

        // Built fresh on each call; with duplicate package ids the later item replaces the earlier
        // one in the map.
        softPackageMap = new HashMap<String, SoftItem>();
        for (SoftItem obj : list) {

            softPackageMap.put(obj.getSoftPackageID(), obj);
            String url = null;
            // Read again for each item. When enabled, the breakpoint-resume download URL is used;
            // otherwise the plain download URL is used.
            boolean breakpointResumeEnabled = SettingsStore.getInstance(GDApplication.b()).getBoolean("enable_breakpointresume", false);
            try {
                if (breakpointResumeEnabled)
                    url = configManager.getServerUrl(ServerUrl.BREAKPOINT_DOWNLOAD);
                else
                    url = configManager.getServerUrl(ServerUrl.DOWNLOAD);

            } catch (HttpRequestException e) {
                LogUtils.logException(e);
            }
            // If the server URL lookup failed, the cause is logged and null is stored.
            obj.setUrl(url);
            // Uses the item's own language id, so the installed version is looked up per language.
            String oldVersion = queryVersion(serialNo, obj.getSoftPackageID(), obj.getLanId());
            obj.setMaxOldVersion(oldVersion);
            // Checked means the listed version is newer than the installed one: an update is offered.
            if (VersionUtils.isNewer(obj.getVersionNo(), oldVersion)) {

                obj.setChecked(true);
            } else {

                obj.setChecked(false);
            }
            // Both dates are parsed as yyyy-MM-dd. The item is marked expired only when the end
            // day is strictly before the server's current day, so an end on the current day is not
            // expired. An unparsable date only prints its trace, and expired is never cleared
            // here.
            if (!StringUtils.isBlank(obj.getFreeUseEndTime()) && !StringUtils.isBlank(obj.getServerCurrentTime())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date freeUseEndDate = sdf.parse(obj.getFreeUseEndTime());
                    Date currentDate = sdf.parse(obj.getServerCurrentTime());
                    if (freeUseEndDate.before(currentDate))
                        obj.setExpired(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The match ignores case, so AutoSearch, AUTOSEARCH and autosearch are all marked
            // must.
            if (obj.getSoftPackageID().equalsIgnoreCase("AutoSearch"))
                obj.setMust(true);
            obj.setType(3);
        }
        return list;
    }

    /**
     * Builds the display order with three in-place sorts of one list. Collections.sort is stable,
     * so each sort keeps the earlier order among its ties. The final order is order value highest
     * first, then enabled before disabled, then initial. Example: two icons of order 2, a disabled
     * "A" and an enabled "Z", end as "Z", "A". A null list returns null.
     */
    public static List<CarIcon> sortList(List<CarIcon> list) {
        if (list == null)
            return null;
        // The list's own monitor is held across all three sorts, so code synchronizing on the same
        // list never sees it half sorted.
        synchronized (list) {
            sortByInitial(list);
            Collections.sort(list, new ByFlagComparator());

            if (list != null) {
                Collections.sort(list, new ByIntegerComparator());
            }
            return list;
        }
    }

    /**
     * Returns the d_2 made by d_2.a from a callable that fetches the full soft list with the
     * locale-dependent version code.
     */
    public final d_2<SoftListResponse> loadSoftListSingle() {
        return d_2.a(new FetchSoftListCallable(this));
    }

    /**
     * Same for the per-serial fetch, which sends this loader's languageId and regionCode.
     */
    public final d_2<SoftInfoResult> loadSoftListById(String serialNo) {
        return d_2.a(new FetchSoftListByIdCallable(this, serialNo));
    }
}
