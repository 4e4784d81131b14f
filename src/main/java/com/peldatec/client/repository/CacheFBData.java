/*
 * Maps a source name to the list fetched for it; all access is synchronized, so lookups, stores
 * and reset from different threads do not interleave.
 */
package com.peldatec.client.repository;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The lists fetched from the server during one login.
 */
public class CacheFBData {
	private final HashMap<String, ArrayList> lists = new HashMap<String, ArrayList>();

	public synchronized ArrayList get(String source) {
		return lists.get(source);
	}

	public synchronized void put(String source, ArrayList list) {
		lists.put(source, list);
	}

	public synchronized void reset() {
		lists.clear();
	}
}
