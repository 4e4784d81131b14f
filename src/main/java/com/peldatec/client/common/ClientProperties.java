/*
 * Loads the client settings once, on first use, into a Properties object. Its defaults come from
 * the bundled /client.properties resource and its own entries from the file at
 * clientPropertiesFullPathName. Every getter and setter goes through load, so setWorkingDir, which
 * clears the cache, makes the next call reload from the new path.
 */
package com.peldatec.client.common;

import com.fbi.util.PropertyConst;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client's settings: the file client.properties in the working directory, over the defaults bundled
 * with the client. The same file is the java.util.logging configuration.
 */
public class ClientProperties {
	private static final Logger logger = Logger.getLogger(ClientProperties.class.getName());
	public static String clientPropertiesFullPathName = "./client.properties";
	private static Properties properties;

	private static synchronized Properties load() {
		if (properties == null) {
			Properties defaults = new Properties();
			try (InputStream in = ClientProperties.class.getResourceAsStream("/client.properties")) {
				// getResourceAsStream gives null when the resource is absent, and the defaults
				// then stay empty.
				if (in != null)
					defaults.load(in);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Could not read the default client properties", e);
			}
			properties = new Properties(defaults);
			try (InputStream in = new FileInputStream(clientPropertiesFullPathName)) {
				properties.load(in);
			} catch (Exception e) {
				logger.info("No client properties at " + clientPropertiesFullPathName + ", using the defaults");
			}
		}
		return properties;
	}

	public static void setWorkingDir(String workingDir) {
		// The directory must end with a separator because the file name is appended directly:
		// "conf/" gives conf/client.properties.
		clientPropertiesFullPathName = workingDir + "client.properties";
		properties = null;
	}

	public static String getProperty(String key) {
		return load().getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return load().getProperty(key, defaultValue);
	}

	public static String getProperty(PropertyConst property) {
		return load().getProperty(property.getName(), property.getDefault());
	}

	public static void setProperty(String key, String value) {
		load().setProperty(key, value);
	}

	public static void saveProperties() {
		// Properties.store writes only an object's own entries and not its defaults, so each
		// visible key is copied into a flat object first; the saved file then holds the bundled
		// values too.
		Properties all = new Properties();
		for (String key : load().stringPropertyNames())
			all.setProperty(key, properties.getProperty(key));
		try (OutputStream out = new FileOutputStream(clientPropertiesFullPathName)) {
			all.store(out, "Client properties");
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Could not save " + clientPropertiesFullPathName, e);
		}
	}
}
