package com.fbi.util;

/**
 * Client settings that have a name and a default value.
 */
public enum PropertyConst {
	EVENT_ENCODE("EventEncode", "UTF-8");

	private final String name;
	private final String defaultValue;

	PropertyConst(String name, String defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public String getName() {
		return name;
	}

	public String getDefault() {
		return defaultValue;
	}
}
