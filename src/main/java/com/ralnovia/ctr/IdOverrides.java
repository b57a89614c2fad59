package com.ralnovia.ctr;

import java.util.HashMap;
import java.util.Map;

/**
 * Control ids from the online params, by key ("s" splash, "v" video, "b" banner, "n" native).
 * getId gives "" for a key without id.
 */
public class IdOverrides {
	private static final IdOverrides single = new IdOverrides();
	private final Map<String, String> ids = new HashMap<String, String>();

	public static IdOverrides getInstance() {
		return single;
	}

	public String getId(String key) {
		String id = ids.get(key);
		return id == null ? "" : id;
	}

	public void setId(String key, String id) {
		ids.put(key, id);
	}
}
