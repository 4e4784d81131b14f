package com.peldatec.common;

import javax.swing.SwingUtilities;

/**
 * Makes the client's report viewer; reset() closes the report window of the previous login.
 */
public class EveFactory {
	private static ReportViewer viewer;

	public static synchronized ReportViewer createReportViewer() {
		viewer = new ReportViewer();
		return viewer;
	}

	public static synchronized void reset() {
		final ReportViewer old = viewer;
		viewer = null;
		if (old != null) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					old.close();
				}
			});
		}
	}
}
