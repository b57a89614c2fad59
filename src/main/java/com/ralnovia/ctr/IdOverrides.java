package com.ralnovia.ctr;

import java.util.HashMap;
import java.util.Map;

/**
 * Control ids from the online params, by key ("s" splash, "v" video, "b" banner, "n" native).
 * getId gives "" for a key without id; current is the id it handed out last.
 */
public class IdOverrides {
	private static final IdOverrides single = new IdOverrides();
	private final Map<String, String> ids = new HashMap<String, String>();
	public String current = "";

	public static IdOverrides getInstance() {
		return single;
	}

	public String getId(String key) {
		String id = ids.get(key);
		current = id == null ? "" : id;
		return current;
	}

	public void setId(String key, String id) {
		ids.put(key, id);
	}
}
