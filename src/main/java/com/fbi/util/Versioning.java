/*
 * Checks for a newer client version. checkUpdates reads the first line at the UpdateURL address
 * that is neither blank nor a # comment, compares it with the version in the jar manifest, and
 * returns an UpdateInfo whose title, text and dialog type describe the result. A failure to reach
 * or read the address comes back as a warning UpdateInfo rather than an exception.
 */
package com.fbi.util;

import com.peldatec.client.common.ClientProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Compares the client's version with the newest one named at the UpdateURL setting.
 */
public class Versioning {
	private static final Logger logger = Logger.getLogger(Versioning.class.getName());

	/** The version in the client jar's manifest, or "unknown" when run from classes. */
	public static String getClientVersion() {
		String version = Versioning.class.getPackage().getImplementationVersion();
		return version == null ? "unknown" : version;
	}

	/** null arguments: the client's own version and client.properties UpdateURL. */
	public UpdateInfo checkUpdates(String currentVersion, String updateUrl) {
		if (currentVersion == null)
			currentVersion = getClientVersion();
		if (updateUrl == null)
			updateUrl = ClientProperties.getProperty("UpdateURL");
		String newest;
		try {
			if (updateUrl == null)
				throw new Exception("no UpdateURL is set in client.properties");
			URLConnection con = new URL(updateUrl).openConnection();
			// Five-second connect and read limits keep a server that does not respond from
			// stalling the check for long.
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			newest = null;
			try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
				// Stops at the first usable line; the lines after it are not read.
				for (String line; newest == null && (line = in.readLine()) != null;)
					if (!line.isBlank() && !line.startsWith("#"))
						newest = line.trim();
			}
			if (newest == null)
				throw new Exception("no version found at " + updateUrl);
		} catch (Exception e) {
			logger.warning("Update check failed: " + e);
			return new UpdateInfo(false, "Update Check Failed", "The check for updates failed ("
					+ (updateUrl == null ? "" : updateUrl + ": ") + e.getMessage() + ").", JOptionPane.WARNING_MESSAGE);
		}
		// Without a manifest version there is nothing to compare, so only the newest version is
		// reported.
		if (currentVersion.equals("unknown"))
			return new UpdateInfo(false, "Check Version", "The newest version is " + newest
					+ "; this client's version is unknown (it is not running from its jar).", JOptionPane.WARNING_MESSAGE);
		if (compare(newest, currentVersion) > 0)
			return new UpdateInfo(true, "Update Available", "Version " + newest + " is available. You have version "
					+ currentVersion + ".", JOptionPane.INFORMATION_MESSAGE);
		return new UpdateInfo(false, "Check Version", "You have the newest version (" + currentVersion + ").",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/** Compares dotted versions part by part, numerically where both parts are numbers. */
	private static int compare(String a, String b) {
		// Splits on dots and hyphens, and missing parts count as 0, so 1.2 equals 1.2.0. Numbers
		// compare by value, so 1.10 is newer than 1.9. Parts that are not numbers compare as text,
		// so in 1.0-beta against 1.0-rc, beta sorts first.
		String[] pa = a.split("[.-]"), pb = b.split("[.-]");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0", y = i < pb.length ? pb[i] : "0";
			int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
			if (c != 0)
				return c;
		}
		return 0;
	}
}
