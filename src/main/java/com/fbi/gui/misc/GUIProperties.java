/*
 * Holds the user's window settings in memory as one Properties object, loaded from and saved to
 * gui.properties in the .peldatec folder of the user's home. loadProperties replaces the object
 * and creates the folder, so saveProperties can write the file afterwards; get and set work on
 * whichever object is current.
 */
package com.fbi.gui.misc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The user's window settings: gui.properties in a folder under the user's home.
 */
public class GUIProperties {
	private static final Logger logger = Logger.getLogger(GUIProperties.class.getName());
	public static final String guiPropertiesFullPath = System.getProperty("user.home") + File.separator
			+ ".peldatec";
	private static final File file = new File(guiPropertiesFullPath, "gui.properties");
	private static Properties properties = new Properties();

	public static synchronized void loadProperties() {
		// A fresh object is made first, so a missing or unreadable file leaves no earlier settings
		// behind.
		properties = new Properties();
		// Creating the folder here lets a later saveProperties write the file even on the first
		// run.
		file.getParentFile().mkdirs();
		if (!file.exists())
			return;
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not read " + file, e);
		}
	}

	public static String getProperty(String key) {
		return properties.getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	public static void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public static synchronized void saveProperties() {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "GUI properties");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Could not save " + file, e);
		}
	}

	/**
	 * Discards unsaved changes by reloading what is on disk.
	 */
	public static void reset() {
		loadProperties();
	}
}
