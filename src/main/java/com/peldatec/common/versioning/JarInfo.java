/*
 * Holds a module jar's name and version as two fixed strings; LoadedJarInfo extends it with more
 * data.
 */
package com.peldatec.common.versioning;

/**
 * A module jar's name and version.
 */
public class JarInfo {
	private final String name;
	private final String version;

	public JarInfo(String name, String version) {
		this.name = name;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}
}
