package com.jdc.help;

import com.fbi.gui.misc.BrowserLauncher;

import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Opens help pages in the browser: help ids map to addresses in the bundled help.properties.
 */
public class HelpManagerFBImpl implements HelpManager {
	private final Logger logger;
	private final Properties addresses = new Properties();

	public HelpManagerFBImpl(Logger logger) {
		this.logger = logger;
		try (InputStream in = getClass().getResourceAsStream("/help.properties")) {
			addresses.load(in);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not read help.properties", e);
		}
	}

	/** The address for a help id; null (and logged) when the id is unknown. */
	public String getHelpURL(String id) {
		String url = addresses.getProperty(id);
		if (url == null)
			logger.warning("Unknown help id: " + id);
		return url;
	}

	public void showHelpID(String id) {
		String url = getHelpURL(id);
		if (url == null)
			return;
		try {
			BrowserLauncher.openURL(url);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not open help " + id, e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error Opening Help", JOptionPane.ERROR_MESSAGE);
		}
	}
}
