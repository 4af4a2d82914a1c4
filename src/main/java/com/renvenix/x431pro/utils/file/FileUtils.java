package com.renvenix.x431pro.utils.file;

import android.content.Context;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
	private static Context appContext;

	private FileUtils() {
	}

	/**
	 * Keeps the application context for the helpers that need one.
	 */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Writes the text as UTF-8 to the file, making its folder if needed; false when that fails.
	 */
	public static boolean writeStringToFile(String text, String path) {
		File file = new File(path);
		if (!createDirectory(file.getParentFile())) {
			return false;
		}
		try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file),
				java.nio.charset.StandardCharsets.UTF_8)) {
			writer.write(text);
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/**
	 * Makes the folder and its parents; true when it exists afterwards.
	 */
	public static boolean createDirectory(File dir) {
		return dir != null && (dir.isDirectory() || dir.mkdirs());
	}

	/**
	 * The free space, in megabytes, of the storage that holds the app's files.
	 */
	public static long getFreeSpace(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getUsableSpace() / (1024 * 1024);
	}

	/**
	 * Writes the bitmap to the path as a JPEG of quality 100, in place of any file there. Returns
	 * false when it could not be written.
	 */
	public static boolean saveBitmap(android.graphics.Bitmap bitmap, String path) {
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
			return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds. Returns false when something stays.
	 */
	public static boolean deleteFile(String path) {
		return deleteFile(new File(path));
	}

	/**
	 * The sections of an INI file, in file order, each with its key=value lines. Lines starting
	 * with ';' or '#' are comments; the file is read as UTF-8 (a byte-order mark is skipped). A
	 * file that cannot be read gives an empty map.
	 */
	public static java.util.Map<String, java.util.Properties> readIniFile(String path) {
		java.util.Map<String, java.util.Properties> sections = new java.util.LinkedHashMap<>();
		try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
				new java.io.FileInputStream(path), java.nio.charset.StandardCharsets.UTF_8))) {
			java.util.Properties current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replace("\uFEFF", "").trim();
				if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					current = new java.util.Properties();
					sections.put(line.substring(1, line.length() - 1).trim(), current);
				} else if (current != null && line.indexOf('=') > 0) {
					int equals = line.indexOf('=');
					current.setProperty(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				}
			}
		} catch (java.io.IOException e) {
			sections.clear();
		}
		return sections;
	}

	/**
	 * Deletes the folder with all it holds. Returns false when something stays.
	 */
	public static boolean deleteFolder(String path) {
		return deleteFile(new File(path));
	}

	/**
	 * Deletes everything inside the folder and keeps the folder. Returns false when something
	 * stays.
	 */
	public static boolean clearDir(String path) {
		boolean cleared = true;
		File[] children = new File(path).listFiles();
		if (children != null) {
			for (File child : children) {
				cleared &= deleteFile(child);
			}
		}
		return cleared;
	}

	/**
	 * Removes the folder if it is empty, as rmdir does; clearDir empties it first. Returns true
	 * when the folder is gone.
	 */
	public static boolean removeDir(String path) {
		File dir = new File(path);
		return dir.isDirectory() ? dir.delete() : !dir.exists();
	}

	/**
	 * True when a file or folder lies at the path.
	 */
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Writes the text as UTF-8 to the file, making its folder first and replacing what was there;
	 * false when it cannot be written.
	 */
	public static boolean writeToFile(String text, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		try {
			java.nio.file.Files.write(file.toPath(), text.getBytes("UTF-8"));
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/**
	 * The whole text of the file read in the charset; null when it cannot be read.
	 */
	public static String readFile(String path, String charsetName) {
		try {
			return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), charsetName);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/**
	 * The whole text of a UTF-8 file; "" when it cannot be read.
	 */
	public static String readText(String path) {
		String text = readFile(path, "UTF-8");
		return text == null ? "" : text;
	}

	/** ZipCallback.onError status: the archive cannot be read, or is no zip archive. */
	public static final int UNZIP_ERROR_READ = 1;
	/** ZipCallback.onError status: an entry names a place outside the destination folder. */
	public static final int UNZIP_ERROR_ENTRY = 2;
	/** ZipCallback.onError status: a file or folder cannot be written. */
	public static final int UNZIP_ERROR_WRITE = 3;
	/** What unzip returns when every entry was unpacked. */
	public static final String UNZIP_SUCCESS = "success";
	private static final String LICENSE_FILE_NAME = "LICENSE.DAT";

	/**
	 * Unpacks the zip archive into the folder (made if missing), keeping the archive's folders.
	 * Returns "success", or else what went wrong; on failure the files and folders unpacked so
	 * far are removed again. The callback, which may be null, hears of the start, of progress in
	 * entries, and of a failure: onUnfinished for an archive that was cut short (it starts like a
	 * zip archive but has no end), onError for the rest. When licensePath is given, its first
	 * element is set to the path of the first LICENSE.DAT unpacked and is left as it is when
	 * there is none.
	 */
	public static String unzip(String zipPath, String destDir, ZipCallback callback, String[] licensePath) {
		if (callback != null) {
			callback.onStart();
		}
		java.util.zip.ZipFile zip;
		try {
			zip = new java.util.zip.ZipFile(zipPath);
		} catch (java.io.IOException e) {
			if (isCutShortZip(zipPath)) {
				if (callback != null) {
					callback.onUnfinished();
				}
				return "archive cut short: " + zipPath;
			}
			if (callback != null) {
				callback.onError(UNZIP_ERROR_READ, e);
			}
			return "cannot read " + zipPath + ": " + e.getMessage();
		}
		java.util.List<File> made = new java.util.ArrayList<>();
		String foundLicense = null;
		int status = UNZIP_ERROR_READ;
		try {
			File dest = new File(destDir);
			makeDirs(dest, made);
			String destRoot = dest.getCanonicalPath() + File.separator;
			int total = zip.size();
			int done = 0;
			int lastPercent = -1;
			if (callback != null) {
				callback.onProgress(0, total);
			}
			java.util.Enumeration<? extends java.util.zip.ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				java.util.zip.ZipEntry entry = entries.nextElement();
				String name = entry.getName().replace('\\', '/');
				File target = new File(dest, name.replace('/', File.separatorChar));
				String targetPath = target.getCanonicalPath();
				if (!(targetPath + File.separator).startsWith(destRoot)) {
					status = UNZIP_ERROR_ENTRY;
					throw new java.io.IOException("entry outside the destination: " + entry.getName());
				}
				if (entry.isDirectory()) {
					status = UNZIP_ERROR_WRITE;
					makeDirs(target, made);
				} else {
					status = UNZIP_ERROR_WRITE;
					makeDirs(target.getParentFile(), made);
					made.add(target);
					try (java.io.InputStream in = zip.getInputStream(entry);
						 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
						byte[] buffer = new byte[8192];
						while (true) {
							status = UNZIP_ERROR_READ;
							int count = in.read(buffer);
							if (count == -1) {
								break;
							}
							status = UNZIP_ERROR_WRITE;
							out.write(buffer, 0, count);
						}
					}
					String fileName = name.substring(name.lastIndexOf('/') + 1);
					if (foundLicense == null && LICENSE_FILE_NAME.equals(fileName)) {
						foundLicense = target.getPath();
					}
				}
				done++;
				int percent = total > 0 ? (int) (done * 100L / total) : 100;
				if (callback != null && (percent != lastPercent || done == total)) {
					lastPercent = percent;
					callback.onProgress(done, total);
				}
			}
		} catch (java.io.IOException e) {
			removeMade(made);
			closeQuietly(zip);
			if (e instanceof java.io.EOFException) {
				if (callback != null) {
					callback.onUnfinished();
				}
				return "archive cut short: " + zipPath;
			}
			if (callback != null) {
				callback.onError(status, e);
			}
			return "cannot unpack " + zipPath + ": " + e.getMessage();
		}
		closeQuietly(zip);
		if (foundLicense != null && licensePath != null && licensePath.length > 0) {
			licensePath[0] = foundLicense;
		}
		return UNZIP_SUCCESS;
	}

	/**
	 * True when the file begins with a zip entry header, so that a zip archive that cannot be
	 * opened was cut short rather than being no zip archive at all.
	 */
	private static boolean isCutShortZip(String zipPath) {
		byte[] head = new byte[4];
		try (java.io.InputStream in = new java.io.FileInputStream(zipPath)) {
			if (in.read(head) != 4) {
				return false;
			}
		} catch (java.io.IOException e) {
			return false;
		}
		return head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
	}

	/**
	 * Makes the folder and its missing parents, noting each one made.
	 */
	private static void makeDirs(File dir, java.util.List<File> made) throws java.io.IOException {
		if (dir == null || dir.isDirectory()) {
			return;
		}
		makeDirs(dir.getParentFile(), made);
		if (!dir.mkdir() && !dir.isDirectory()) {
			throw new java.io.IOException("cannot create " + dir);
		}
		made.add(dir);
	}

	/**
	 * Removes what an unzip made, newest first; folders only if nothing else is left in them.
	 */
	private static void removeMade(java.util.List<File> made) {
		for (int i = made.size() - 1; i >= 0; i--) {
			made.get(i).delete();
		}
	}

	private static void closeQuietly(java.util.zip.ZipFile zip) {
		try {
			zip.close();
		} catch (java.io.IOException ignored) {
			// nothing more to do with the archive
		}
	}

	private static boolean deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}
}
