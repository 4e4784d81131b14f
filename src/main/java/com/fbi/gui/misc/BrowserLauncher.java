package com.fbi.gui.misc;

import java.awt.Desktop;
import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * Opens a web address in the user's browser: java.awt.Desktop, else xdg-open.
 */
public class BrowserLauncher {
	public static void openURL(String url) throws Exception {
		String desktopProblem = "java.awt.Desktop cannot open web pages here";
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				Desktop.getDesktop().browse(new URI(url));
				return;
			} catch (Exception e) {
				desktopProblem = "java.awt.Desktop failed (" + e.getMessage() + ")";
			}
		}
		String why;
		try {
			Process p = new ProcessBuilder("xdg-open", url).redirectErrorStream(true).start();
			// a browser that starts keeps running or returns 0; a quick non-zero exit is a failure
			if (!p.waitFor(3, TimeUnit.SECONDS) || p.exitValue() == 0)
				return;
			why = "xdg-open failed (exit " + p.exitValue() + "): " + new String(p.getInputStream().readAllBytes()).trim();
		} catch (Exception e) {
			why = "xdg-open could not be run (" + e.getMessage() + ")";
		}
		throw new Exception("No web browser could be started to open " + url + ": " + desktopProblem + ", and " + why
				+ ".");
	}
}
