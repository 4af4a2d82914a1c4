/*
 * Reads, writes and downloads license files kept under the software path of a package.
 * downloadDLicense first reads the "d" index file, a comma-separated list of saved license file
 * names. If every listed file exists, it returns code 0 without a request. Otherwise it asks the
 * service for the files, decodes each non-empty value with ByteCodec, saves it under its key, and
 * writes the list of saved keys back into "d". downloadLicense encodes the local LICENSE.DAT and
 * sends it to the service with its length. The static file helpers return a failure value unless
 * external storage is mounted.
 */
package com.renvenix.easydiag.license;

import android.content.Context;
import android.os.Environment;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.physics.log.ByteCodec;
import com.renvenix.physics.log.Logger;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LicenseManager {
	/**
	 * Supplies settings and the software path for every download.
	 */
	Context context;
	/**
	 * Performs the license requests.
	 */
	LicenseFetcher service;

	public LicenseManager(Context context2) {
		this.context = context2;
		this.service = new LicenseFetcher(context2);
	}

	/**
	 * Reads the whole file in 1000-byte chunks and returns it as a ByteCodec string. Returns null
	 * when the file is missing or reading fails.
	 */
	public static String readFileEncoded(String filePath) {
		try {
			// Collapses doubled slashes, so a folder ending in "/" joined with "/" still resolves.
			filePath = filePath.replace("//", "/");
			File zipFile = new File(filePath);
			if (!zipFile.exists()) {
				return null;
			}
			FileInputStream in = new FileInputStream(zipFile);
			ByteArrayOutputStream bo = new ByteArrayOutputStream(1000);
			byte[] bs = new byte[1000];
			while (true) {
				int len = in.read(bs);
				if (len == -1) {
					break;
				}
				bo.write(bs, 0, len);
			}
			in.close();
			bo.close();
			byte[] bytes = bo.toByteArray();
			return ByteCodec.encode(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e2) {
			e2.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns "" when storage is not mounted, the file is absent or reading fails. Lines are
	 * joined without separators, so "ab\ncd" yields "abcd". mkdir creates only the last folder
	 * level.
	 */
	public static String readTextFile(String folderPath, String file_name) {
		String mSDCardReshowPath = "";
		if (Environment.getExternalStorageState().equals("mounted")) {
			File mSDCardReshow = new File(folderPath);
			if (!mSDCardReshow.exists()) {
				mSDCardReshow.mkdir();
			}
			if (!new File(mSDCardReshow.getAbsolutePath() + "/" + file_name).exists()) {
				return mSDCardReshowPath;
			}
			try {
				FileInputStream fis = new FileInputStream(mSDCardReshow.getAbsolutePath() + "/" + file_name);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fis));
				StringBuilder sb = new StringBuilder("");
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						break;
					}
					sb.append(line);
				}
				bufferedReader.close();
				mSDCardReshowPath = sb.toString();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return mSDCardReshowPath;
	}

	/**
	 * Writes data as folder/name and returns whether it was written. The canonical-path check
	 * rejects names that leave the folder, such as "../x".
	 */
	public static boolean saveBytes(byte[] data, String filepath, String name) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				File bx = new File(filepath);
				if (!bx.exists()) {
					bx.mkdir();
				}
				File bx2 = new File(bx.getAbsolutePath() + "/" + name);
				if (!bx2.getCanonicalPath().startsWith(bx.getCanonicalPath() + File.separator)) {
					return false;
				}
				// After the delete, bx3.length() is 0, so the seek lands at the start and the file
				// holds only data.
				if (bx2.exists()) {
					bx2.delete();
				}
				File bx3 = new File(bx.getAbsolutePath() + "/" + name);
				RandomAccessFile randomFile = new RandomAccessFile(bx3, "rw");
				randomFile.seek(bx3.length());
				randomFile.write(data);
				randomFile.close();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Writes text through an appending writer. Returns false when storage is not mounted or on an
	 * IOException.
	 */
	private static boolean appendTextFile(String text, String filename) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			try {
				File log = new File(filename);
				if (log.exists()) {
					log.deleteOnExit();
				}
				log.createNewFile();
				FileWriter fw = new FileWriter(log, true);
				BufferedWriter writer = new BufferedWriter(fw);
				writer.write(text);
				writer.close();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns code 0 when all indexed files are present, code 222 when the service gives no files,
	 * and otherwise the service response after saving its files.
	 */
	public final LicenseResponse downloadDLicense(String softPackageID, String version, String productSerialNo) throws HttpRequestException {
		LicenseResponse res;
		Logger.error("xlc", "\u5f00\u59cb\u8bf7\u6c42Dlicense");
		com.orhanobut.logger.g.a("\u5f00\u59cb\u8bf7\u6c42Dlicense");
		// The stored serial number is sent, while productSerialNo is only mapped to a brand.
		String serialNo = SettingsStore.getInstance(this.context).get("serialNo");
		// Removes every "V", so "V10.2" becomes "10.2".
		String ver = version.replace("V", "");
		boolean bTemp = false;
		Logger.error("xlc", "\u5224\u65adDlicense");
		com.orhanobut.logger.g.a("\u5224\u65adDlicense");
		// The "d" file lists the names of previously downloaded license files
		if (FileUtils.exists(PathUtils.getSoftwarePath(this.context) + "/" + softPackageID + "/d")) {
			String ls = FileUtils.readText(PathUtils.getSoftwarePath(this.context) + "/" + softPackageID + "/d");
			Logger.error("xlc", "Dlicense\u540d\u79f0" + ls);
			com.orhanobut.logger.g.a("Dlicense\u540d\u79f0" + ls);
			// split drops trailing empty strings, so "a,b," gives ["a","b"].
			String[] name = ls.split(",");
			if (name != null) {
				if (name.length > 0) {
					int a = 0;
					// bTemp becomes true only after every name is found. The first missing file
					// breaks with bTemp false, which forces a download.
					while (true) {
						if (a >= name.length) {
							bTemp = true;
							break;
						} else if (!FileUtils.exists(PathUtils.getSoftwarePath(this.context) + "/" + softPackageID + "/" + name[a])) {
							Logger.error("xlc", "dlicense \u66f4\u65b0");
							com.orhanobut.logger.g.a("dlicense \u66f4\u65b0" + ls);
							break;
						} else {
							a++;
						}
					}
				}
			}
		}
		if (bTemp) {
			Logger.error("xlc", "\u5df2\u4e0b\u8f7d\u8fc7Dlicense");
			com.orhanobut.logger.g.a("\u5df2\u4e0b\u8f7d\u8fc7Dlicense");
			res = new LicenseResponse();
			res.setCode(0);
		} else {
			Logger.error("xlc", "\u4e0b\u8f7dDlicense");
			com.orhanobut.logger.g.a("\u4e0b\u8f7dDlicense");
			res = this.service.getDLicense(serialNo, ver, CommonUtils.mapBrand(productSerialNo));
			// A null response or an empty map is reported as code 222.
			if (res == null || res.dLicense == null || res.dLicense.isEmpty()) {
				res = new LicenseResponse();
				res.setCode(222);
			} else {
				HashMap<String, String> dLicense = res.dLicense;
				String rs = "";
				Iterator<Map.Entry<String, String>> it = dLicense.entrySet().iterator();
				while (true) {
					if (it.hasNext()) {
						Map.Entry<String, String> en = it.next();
						// Entries with empty values are neither saved nor listed in rs.
						if (!StringUtils.isEmpty((String) en.getValue())) {
							saveBytes(ByteCodec.decode((String) en.getValue()), PathUtils.getSoftwarePath(this.context) + "/" + softPackageID, (String) en.getKey());
							rs = rs + ((String) en.getKey()) + ",";
						}
					} else {
						Logger.error("xlc", "dLicense\u4e0b\u8f7d\u6210\u529f=" + rs);
						com.orhanobut.logger.g.a("dLicense\u4e0b\u8f7d\u6210\u529f=" + rs);
						// For keys a and b, rs is "a,b,", which the split above reads back.
						appendTextFile(rs, PathUtils.getSoftwarePath(this.context) + "/" + softPackageID + "/d");
						break;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Reads LICENSE.DAT from the folder named by version, not softPackageID. It sends
	 * version_descr without "V" plus the file content and the character count of that content.
	 */
	public final LicenseResponse downloadLicense(String softPackageID, String version, String version_descr, String productSerialNo) throws HttpRequestException {
		String filecontent = readFileEncoded(PathUtils.getSoftwarePath(this.context) + "/" + version + "/LICENSE.DAT");
		return this.service.getNewLicense(softPackageID, version_descr.replace("V", ""), CommonUtils.mapBrand(productSerialNo), filecontent, String.valueOf(filecontent.length()));
	}
}
