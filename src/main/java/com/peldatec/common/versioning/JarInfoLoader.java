/*
 * Scans the URLs a URLClassLoader was given for local jar files whose manifest names a module. It
 * collects each module's name, version, dependencies and client classes into a map sorted by
 * module name. Non-file URLs, directories, jars without a Module-Name and jars that fail to open
 * are skipped; the last of these are logged as a warning.
 */
package com.peldatec.common.versioning;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the module manifests (Module-Name, Module-Version, Module-Depends, Client-Classes) of the jars a class
 * loader was given.
 */
public class JarInfoLoader {
	private static final Logger logger = Logger.getLogger(JarInfoLoader.class.getName());
	private final URLClassLoader loader;

	public JarInfoLoader(URLClassLoader loader) {
		this.loader = loader;
	}

	public Map<String, LoadedJarInfo> getJarInfo() {
		Map<String, LoadedJarInfo> infos = new TreeMap<String, LoadedJarInfo>();
		for (URL url : loader.getURLs()) {
			if (url == null || !"file".equals(url.getProtocol()))
				continue;
			File file = new File(url.getPath());
			if (!file.isFile())
				continue;
			// Any exception while opening or reading a jar is caught at the end of this block, so
			// one bad jar does not stop the scan of the rest.
			try (JarFile jar = new JarFile(file)) {
				Manifest manifest = jar.getManifest();
				Attributes attributes = manifest == null ? null : manifest.getMainAttributes();
				if (attributes == null || attributes.getValue("Module-Name") == null)
					continue;
				List<JarInfo> dependencies = new ArrayList<JarInfo>();
				for (String dependency : split(attributes.getValue("Module-Depends"))) {
					// Each Module-Depends entry is name or name:version, and the limit 2 keeps any
					// later colons in the version: "Core:1.2:b" gives Core and "1.2:b", while
					// "Core" alone gets an empty version.
					String[] nameVersion = dependency.split(":", 2);
					dependencies.add(new JarInfo(nameVersion[0].trim(),
							nameVersion.length > 1 ? nameVersion[1].trim() : ""));
				}
				String name = attributes.getValue("Module-Name").trim();
				// A second jar with the same Module-Name replaces the earlier one in the map.
				// String.valueOf turns a missing Module-Version into the text "null" instead of
				// throwing.
				infos.put(name, new LoadedJarInfo(name, String.valueOf(attributes.getValue("Module-Version")).trim(),
						dependencies, split(attributes.getValue("Client-Classes"))));
			} catch (Exception e) {
				logger.log(Level.WARNING, "Could not read the module jar " + file, e);
			}
		}
		return infos;
	}

	/**
	 * Splits a comma list, trimming each item and dropping blank ones, so " a, ,b" gives [a, b];
	 * null gives an empty list.
	 */
	private static List<String> split(String list) {
		List<String> items = new ArrayList<String>();
		if (list != null) {
			for (String item : list.split(",")) {
				if (item.trim().length() > 0)
					items.add(item.trim());
			}
		}
		return items;
	}
}
