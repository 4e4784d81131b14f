package com.fbi.util.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging switches of the client.
 */
public class FBLogger {
	// held so that the levels set here are not lost when the loggers are collected
	private static final List<Logger> silenced = new ArrayList<Logger>();

	/** Silences the logging of the GUI toolkit (AWT and Swing). */
	public static void turnOffGuiLogging() {
		for (String name : new String[] { "java.awt", "javax.swing", "sun.awt" }) {
			Logger logger = Logger.getLogger(name);
			logger.setLevel(Level.OFF);
			silenced.add(logger);
		}
	}
}
