package com.peldatec.common.versioning;

import java.util.List;

/**
 * A module jar that was read: the modules it needs and the client classes it holds.
 */
public class LoadedJarInfo extends JarInfo {
	private final List<JarInfo> dependencies;
	private final List<String> clientClasses;

	public LoadedJarInfo(String name, String version, List<JarInfo> dependencies, List<String> clientClasses) {
		super(name, version);
		this.dependencies = dependencies;
		this.clientClasses = clientClasses;
	}

	public List<JarInfo> getDependencies() {
		return dependencies;
	}

	public List<String> getClientClasses() {
		return clientClasses;
	}
}
