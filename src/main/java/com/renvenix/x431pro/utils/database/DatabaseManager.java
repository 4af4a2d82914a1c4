package com.renvenix.x431pro.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.x431pro.module.systemcode.CarSoftwareVersion;
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * The vehicle software database of the device: a CAR_ICON row per make and serial number, and a
 * CAR_VERSION row per installed version of a package. Installed packages lie in folders, one per
 * make, holding a folder per version ("V10.12").
 */
public final class DatabaseManager {
	public static final String TAG = "DatabaseManager";
	/**
	 * Held by whoever rebuilds the CAR_ICON rows, so that two rebuilds do not mix.
	 */
	public static final ReentrantLock LOCK = new ReentrantLock();

	private static final String DB_NAME = "vehicle_soft.db";
	private static final int DB_VERSION = 1;
	private static final String VERSION_TABLE = "CAR_VERSION";
	private static final String RESET_AREA = "RESET";
	private static final String LICENSE_FILE = "LICENSE.DAT";
	private static final Pattern VERSION_DIR = Pattern.compile("[Vv]\\d+(\\.\\d+)*");
	/** A version's notes in one language: INI_EN, INI_CN, ... */
	private static final Pattern INI_FILE = Pattern.compile("INI_[A-Za-z]{2}");
	private static DatabaseManager instance;

	public final Context context;
	public final DaoSession daoSession;
	public final CarIconDao carIconDao;

	/**
	 * Area lists loaded so far, by serial number and area; kept in step with new and changed
	 * icons until the rows are rebuilt.
	 */
	private final Map<String, List<CarIcon>> areaLists = new HashMap<>();
	/**
	 * Counts the changes to the cached lists: a list read from the database while one was made
	 * is not cached, as it may predate it.
	 */
	private int cacheGeneration;

	private DatabaseManager(Context context) {
		this.context = context.getApplicationContext();
		SQLiteDatabase db = new OpenHelper(this.context).getWritableDatabase();
		daoSession = new DaoSession(db);
		carIconDao = daoSession.getCarIconDao();
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context);
		}
		return instance;
	}

	/**
	 * True when the package's newest version folder holds its licence file.
	 */
	public static boolean isValidPackage(String packagePath) {
		String maxVersion = getMaxVersion(packagePath);
		return !TextUtils.isEmpty(maxVersion)
				&& new File(getVersionPath(packagePath, maxVersion), LICENSE_FILE).isFile();
	}

	/**
	 * The newest version folder's name, or "" when the package has none.
	 */
	public static String getMaxVersion(String packagePath) {
		List<String> versions = listVersions(packagePath);
		return versions.isEmpty() ? "" : versions.get(0);
	}

	/**
	 * The package's version folder names, newest first, separated by commas.
	 */
	public static String getVersionList(String packagePath) {
		return TextUtils.join(",", listVersions(packagePath));
	}

	/**
	 * The folder of one version of the package.
	 */
	public static String getVersionPath(String packagePath, String version) {
		return packagePath + File.separator + version;
	}

	private static List<String> listVersions(String packagePath) {
		List<String> versions = new ArrayList<>();
		File[] children = new File(packagePath).listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory() && VERSION_DIR.matcher(child.getName()).matches()) {
					versions.add(child.getName());
				}
			}
		}
		Collections.sort(versions, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return VersionUtils.compare(b, a);
			}
		});
		return versions;
	}

	/**
	 * 1 when the serial number's row of the package (by make code or package id) is bought,
	 * otherwise 0.
	 */
	public int getPackageType(String serialNo, String folderName) {
		QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
		builder.where(CarIconDao.Properties.SerialNo.eq(serialNo),
				builder.or(CarIconDao.Properties.MakeCode.eq(folderName),
						CarIconDao.Properties.SoftPackageId.eq(folderName)),
				CarIconDao.Properties.PurchaseFlag.eq("1"));
		return builder.count() > 0 ? 1 : 0;
	}

	/**
	 * The newest installed version of the package for the serial number that has the language,
	 * or "" when there is none.
	 */
	public String queryVersion(String serialNo, String softPackageId, String language) {
		if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(softPackageId) || TextUtils.isEmpty(language)) {
			return "";
		}
		String newest = "";
		Cursor cursor = daoSession.getDatabase().rawQuery(
				"SELECT VERSION_NO, LANGUAGE_LIST FROM " + VERSION_TABLE
						+ " WHERE SERIAL_NO = ? AND SOFT_PACKAGE_ID = ? AND ENABLED = 1",
				new String[]{serialNo, softPackageId});
		try {
			while (cursor.moveToNext()) {
				String version = cursor.getString(0);
				String languages = cursor.getString(1);
				if (version != null && hasLanguage(languages, language) && VersionUtils.isNewer(version, newest)) {
					newest = version;
				}
			}
		} finally {
			cursor.close();
		}
		return newest;
	}

	private static boolean hasLanguage(String languageList, String language) {
		if (languageList == null) {
			return false;
		}
		for (String item : languageList.split(",")) {
			if (item.trim().equalsIgnoreCase(language)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts changed icons into the area lists loaded so far, in place of their older copies.
	 */
	public void cacheIcons(List<CarIcon> icons) {
		synchronized (areaLists) {
			cacheGeneration++;
			for (List<CarIcon> list : areaLists.values()) {
				for (int i = 0; i < list.size(); i++) {
					CarIcon cached = list.get(i);
					for (CarIcon icon : icons) {
						if (icon.id != null && icon.id.equals(cached.id)) {
							list.set(i, icon);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds the new icons that belong to the area to that area's list for the serial number, if
	 * the list is loaded; an unloaded list reads them from the database when it is first asked
	 * for.
	 */
	public void addAreaIcons(String serialNo, String area, List<CarIcon> newIcons) {
		synchronized (areaLists) {
			cacheGeneration++;
			List<CarIcon> list = areaLists.get(areaKey(serialNo, area));
			if (list == null) {
				return;
			}
			for (CarIcon icon : newIcons) {
				if (area.equalsIgnoreCase(icon.area) && serialNo.equals(icon.serialNo) && !list.contains(icon)) {
					list.add(icon);
				}
			}
		}
	}

	/**
	 * Forgets the loaded area lists; called when the CAR_ICON rows are rebuilt.
	 */
	public void clearCache() {
		synchronized (areaLists) {
			areaLists.clear();
			cacheGeneration++;
		}
	}

	private static String areaKey(String serialNo, String area) {
		return serialNo + "/" + area.toUpperCase();
	}

	/**
	 * Every icon of the serial number, in the order they were saved.
	 */
	public List<CarIcon> queryIcons(String serialNo) {
		if (serialNo == null) {
			return new ArrayList<>();
		}
		return carIconDao.queryBuilder()
				.where(CarIconDao.Properties.SerialNo.eq(serialNo))
				.orderAsc(CarIconDao.Properties.Id)
				.list();
	}

	/**
	 * The icons of the serial number's software: those bought or installed.
	 */
	public List<CarIcon> queryIconList(String serialNo) {
		if (serialNo == null) {
			return new ArrayList<>();
		}
		QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
		builder.where(CarIconDao.Properties.SerialNo.eq(serialNo), ownedCondition(builder))
				.orderAsc(CarIconDao.Properties.Id);
		return builder.list();
	}

	/**
	 * The maintenance (RESET area) icons of the serial number's software, bought or installed.
	 */
	public List<CarIcon> queryCarIcons(String serialNo) {
		if (serialNo == null) {
			return new ArrayList<>();
		}
		String key = areaKey(serialNo, RESET_AREA);
		List<CarIcon> list;
		int generation;
		synchronized (areaLists) {
			list = areaLists.get(key);
			generation = cacheGeneration;
		}
		if (list == null) {
			// Read without the lock, which a soft list save takes while it holds the database.
			QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
			builder.where(CarIconDao.Properties.SerialNo.eq(serialNo),
					CarIconDao.Properties.Area.eq(RESET_AREA), ownedCondition(builder))
					.orderAsc(CarIconDao.Properties.Id);
			list = new ArrayList<>(builder.list());
		}
		synchronized (areaLists) {
			List<CarIcon> cached = areaLists.get(key);
			if (cached != null) {
				list = cached;
			} else if (generation == cacheGeneration) {
				areaLists.put(key, list);
			}
			List<CarIcon> owned = new ArrayList<>();
			for (CarIcon icon : list) {
				if ("1".equals(icon.purchaseFlag) || Boolean.TRUE.equals(icon.enabled)) {
					owned.add(icon);
				}
			}
			return owned;
		}
	}

	private static WhereCondition ownedCondition(QueryBuilder<CarIcon> builder) {
		return builder.or(CarIconDao.Properties.PurchaseFlag.eq("1"), CarIconDao.Properties.Enabled.eq(Boolean.TRUE));
	}

	/**
	 * The serial number's icon of the package (by package id or make code), or null.
	 */
	public CarIcon queryCarIcon(String serialNo, String softPackageId) {
		if (serialNo == null || softPackageId == null) {
			return null;
		}
		QueryBuilder<CarIcon> builder = carIconDao.queryBuilder();
		builder.where(CarIconDao.Properties.SerialNo.eq(serialNo),
				builder.or(CarIconDao.Properties.SoftPackageId.eq(softPackageId),
						CarIconDao.Properties.MakeCode.eq(softPackageId)));
		List<CarIcon> icons = builder.limit(1).list();
		return icons.isEmpty() ? null : icons.get(0);
	}

	/**
	 * Stores the icon under the serial number, as a new row or over its own row.
	 */
	public void saveCarIcon(CarIcon icon, String serialNo) {
		icon.serialNo = serialNo;
		carIconDao.insertOrReplace(icon);
		cacheIcons(Arrays.asList(icon));
	}

	/**
	 * The recorded versions of the package for the serial number, in the order they were
	 * recorded.
	 */
	public List<com.renvenix.x431pro.utils.db.CarVersion> getVersions(String serialNo, String softPackageId) {
		List<com.renvenix.x431pro.utils.db.CarVersion> versions = new ArrayList<>();
		if (serialNo == null || softPackageId == null) {
			return versions;
		}
		Cursor cursor = daoSession.getDatabase().rawQuery(
				"SELECT _id, VERSION_NO, ENABLED, LANGUAGE_LIST FROM " + VERSION_TABLE
						+ " WHERE SERIAL_NO = ? AND SOFT_PACKAGE_ID = ? AND VERSION_NO IS NOT NULL ORDER BY _id",
				new String[]{serialNo, softPackageId});
		try {
			while (cursor.moveToNext()) {
				versions.add(new com.renvenix.x431pro.utils.db.CarVersion(cursor.getLong(0), serialNo,
						softPackageId, cursor.getString(1), cursor.getInt(2) == 1, cursor.getString(3)));
			}
		} finally {
			cursor.close();
		}
		return versions;
	}

	/**
	 * The versions as the screens list them: version number and languages of each.
	 */
	public static ArrayList<CarSoftwareVersion> toArrayList(List<com.renvenix.x431pro.utils.db.CarVersion> versions) {
		ArrayList<CarSoftwareVersion> list = new ArrayList<>();
		if (versions != null) {
			for (com.renvenix.x431pro.utils.db.CarVersion version : versions) {
				CarSoftwareVersion item = new CarSoftwareVersion();
				item.setVersion(version.versionNo);
				item.setLanguage(version.languageList);
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Orders versions newest first, so that the first one is the version to run.
	 */
	public Comparator<CarSoftwareVersion> getVersionComparator() {
		return new Comparator<CarSoftwareVersion>() {
			@Override
			public int compare(CarSoftwareVersion a, CarSoftwareVersion b) {
				return VersionUtils.compare(b.getVersion(), a.getVersion());
			}
		};
	}

	/**
	 * Records the installed version of the package that lies in the folder, as enabled: the
	 * version is the folder's name ("V10.12"), its languages the names XX of the INI_XX files in
	 * it. A record of the same version is replaced.
	 */
	public void insertVersion(String serialNo, String softPackageId, String versionDir) {
		File dir = new File(versionDir);
		String version = dir.getName();
		List<String> languages = new ArrayList<>();
		String[] names = dir.list();
		if (names != null) {
			for (String name : names) {
				if (INI_FILE.matcher(name).matches()) {
					String language = name.substring(4).toUpperCase(java.util.Locale.ROOT);
					if (!languages.contains(language)) {
						languages.add(language);
					}
				}
			}
		}
		Collections.sort(languages);
		SQLiteDatabase db = daoSession.getDatabase();
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM " + VERSION_TABLE + " WHERE SERIAL_NO = ? AND SOFT_PACKAGE_ID = ? AND VERSION_NO = ?",
					new Object[]{serialNo, softPackageId, version});
			db.execSQL("INSERT INTO " + VERSION_TABLE
							+ " (SERIAL_NO, SOFT_PACKAGE_ID, VERSION_NO, ENABLED, LANGUAGE_LIST) VALUES (?, ?, ?, 1, ?)",
					new Object[]{serialNo, softPackageId, version, TextUtils.join(",", languages)});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Removes the record of one version of the package; its folder, given for the log, is the
	 * caller's to delete.
	 */
	public void deleteVersion(String serialNo, String softPackageId, String versionDir, String version) {
		daoSession.getDatabase().execSQL(
				"DELETE FROM " + VERSION_TABLE + " WHERE SERIAL_NO = ? AND SOFT_PACKAGE_ID = ? AND VERSION_NO = ?",
				new Object[]{serialNo, softPackageId, version});
		android.util.Log.d(TAG, "version record removed: " + versionDir);
	}

	/**
	 * Forgets the serial number's installed package (see removeByPath), once its files are
	 * deleted; a package the serial number has no icon of is left alone.
	 */
	public void removeSoft(String serialNo, String softPackageId) {
		CarIcon icon = queryCarIcon(serialNo, softPackageId);
		if (icon != null && !TextUtils.isEmpty(icon.vehiclePath)) {
			removeByPath(icon.vehiclePath);
		}
	}

	/**
	 * Forgets the package whose folder is being removed: the version records of the serial
	 * numbers whose software folder holds it, and the installed state of the icons that point at
	 * it. The folder's name is the package id.
	 */
	public void removeByPath(String packagePath) {
		File packageDir = new File(packagePath);
		String softPackageId = packageDir.getName();
		SQLiteDatabase db = daoSession.getDatabase();
		List<String> serialNos = new ArrayList<>();
		Cursor cursor = db.rawQuery("SELECT DISTINCT SERIAL_NO FROM " + VERSION_TABLE
				+ " WHERE SOFT_PACKAGE_ID = ? AND SERIAL_NO IS NOT NULL", new String[]{softPackageId});
		try {
			while (cursor.moveToNext()) {
				serialNos.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		for (String serialNo : serialNos) {
			File owned = new File(com.renvenix.x431pro.utils.PathUtils.getSoftwareDir(context, serialNo), softPackageId);
			if (sameFile(owned, packageDir)) {
				db.execSQL("DELETE FROM " + VERSION_TABLE + " WHERE SERIAL_NO = ? AND SOFT_PACKAGE_ID = ?",
						new Object[]{serialNo, softPackageId});
			}
		}
		List<CarIcon> icons = carIconDao.queryBuilder()
				.where(CarIconDao.Properties.VehiclePath.eq(packagePath))
				.list();
		if (!icons.isEmpty()) {
			for (CarIcon icon : icons) {
				icon.enabled = Boolean.FALSE;
				icon.versionNo = null;
				icon.versionList = null;
				icon.maxVersion = null;
				icon.versionPath = null;
				icon.validPackage = false;
			}
			carIconDao.updateInTx(icons);
			cacheIcons(icons);
		}
	}

	private static boolean sameFile(File a, File b) {
		try {
			return a.getCanonicalPath().equals(b.getCanonicalPath());
		} catch (java.io.IOException e) {
			return a.getAbsolutePath().equals(b.getAbsolutePath());
		}
	}

	private static final class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			CarIconDao.createTable(db, true);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + VERSION_TABLE + " ("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "SERIAL_NO TEXT,"
					+ "SOFT_PACKAGE_ID TEXT,"
					+ "VERSION_NO TEXT,"
					+ "ENABLED INTEGER,"
					+ "LANGUAGE_LIST TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
