/*
 * Keeps a name-to-password map as one JSON object in a file: load reads every key into a new
 * HashMap, toJson builds the text from a map, and save overwrites the file with that text, so
 * callers pair toJson with save.
 */
package com.renvenix.x431pro.activity.login;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The accounts registered on this device with their passwords, kept as JSON in the app's folder.
 */
public class RegisterCache {
	private static final String FILE_NAME = "register_accounts.json";

	/**
	 * The folder path is joined directly to the file name, so it must end in a separator.
	 */
	private final File file = new File(PathUtils.getDirPath(GDApplication.getContext()) + FILE_NAME);

	public HashMap<String, String> getAccounts() {
		return load();
	}

	/**
	 * The saved accounts; none when nothing could be read.
	 */
	public HashMap<String, String> load() {
		HashMap<String, String> accounts = new HashMap<>();
		if (!file.exists()) {
			return accounts;
		}
		try {
			// A missing file has already returned an empty map; an unreadable or malformed file is
			// caught below and returns whatever entries were read before the error.
			JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			Iterator<String> names = json.keys();
			while (names.hasNext()) {
				String name = names.next();
				accounts.put(name, json.getString(name));
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	public static String toJson(Map<String, String> accounts) throws JSONException {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> entry : accounts.entrySet()) {
			json.put(entry.getKey(), entry.getValue());
		}
		return json.toString();
	}

	public void save(String json) throws IOException {
		// Files.write replaces the whole file, creating it when absent.
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}
}
