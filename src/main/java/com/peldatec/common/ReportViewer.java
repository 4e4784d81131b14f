/*
 * Fetches a report's name and text from the server, keeps them in fields, and then shows them in a
 * non-modal window, prints them or writes them to a file. loadReport must succeed before
 * viewDialog, print or save, which read the fields it sets; those three capture the current name
 * and text and do their Swing work later on the event thread. Each new view closes the previous
 * window, so a viewer keeps at most one report window open.
 */
package com.peldatec.common;

import com.fbi.fbdata.reports.Report;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.ClientModule;
import com.peldatec.eve.event.EVEvent;

import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Runs a report on the server (Report/runReport) and shows, prints or saves its text.
 */
public class ReportViewer {
	private static final Logger logger = Logger.getLogger(ReportViewer.class.getName());
	private EVEManager eveManager;
	private Frame owner;
	private String name;
	private String text;
	private JDialog dialog;

	public void init(EVEManager eveManager, ClientModule module, Frame owner) {
		this.eveManager = eveManager;
		this.owner = owner;
	}

	/**
	 * Params are copied into a fresh HashMap, with null sent as an empty map, so the caller's map
	 * is not the one attached to the request.
	 */
	public boolean loadReport(int id, Map<String, Object> params) {
		EVEvent request = eveManager.createRequest("Report", "runReport");
		request.add("id", Integer.toString(id));
		request.addObject("params", params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
		EVEvent answer = eveManager.sendAndWait(request);
		if (answer == null || answer.getMessageType() != 102) {
			// The warning carries the server's message when an answer came, or no answer when
			// sendAndWait returned null; the fields keep whatever an earlier load set.
			logger.log(Level.WARNING, "Report " + id + " failed: " + (answer == null ? "no answer" : answer.getString("message")));
			return false;
		}
		name = answer.getString("name");
		text = answer.getString("text");
		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean loadReport(String module, Map<String, Object> params, String reportName) {
		EVEvent request = eveManager.createRequest("Report", "getReports");
		request.add("module", module);
		EVEvent answer = eveManager.sendAndWait(request);
		if (answer == null || answer.getMessageType() != 102) {
			return false;
		}
		for (Report report : (List<Report>) answer.getObject("reports")) {
			// A null reportName takes the first report in the server's list; otherwise the first
			// exact name match is loaded, and false comes back when none matches.
			if (reportName == null || reportName.equals(report.getName())) {
				return loadReport(report.getId(), params);
			}
		}
		return false;
	}

	public void viewDialog() {
		// Copying the fields here fixes what is shown even if another load replaces them before
		// the queued task runs.
		final String title = name;
		final String body = text;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Disposing the previous window first keeps a single report window per viewer.
				close();
				dialog = new JDialog(owner, title, false);
				dialog.setName("dlgReport");
				dialog.getContentPane().add(new JScrollPane(createTextArea(body)));
				dialog.setSize(640, 480);
				dialog.setLocationRelativeTo(owner);
				dialog.setVisible(true);
			}
		});
	}

	public void print(final boolean hidePrinterOptions) {
		final String title = name;
		final String body = text;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// With hidePrinterOptions false the print dialog and the progress dialog
					// appear; true prints straight to the default printer with neither. The title
					// is the page header pattern and no footer is printed.
					createTextArea(body).print(new MessageFormat(title), null, !hidePrinterOptions, null, null, !hidePrinterOptions);
				} catch (PrinterException e) {
					logger.log(Level.WARNING, "Could not print " + title, e);
					JOptionPane.showMessageDialog(owner, e.getMessage(), "Print Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	public void save() {
		final String title = name;
		final String body = text;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFileChooser chooser = new JFileChooser();
				// The chooser proposes the report name plus .txt; cancelling returns without
				// writing anything.
				chooser.setSelectedFile(new File(title + ".txt"));
				if (chooser.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				try {
					// Files.write creates or truncates the chosen file and stores the text as
					// UTF-8.
					Files.write(chooser.getSelectedFile().toPath(), body.getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					logger.log(Level.WARNING, "Could not save " + title, e);
					JOptionPane.showMessageDialog(owner, e.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	/**
	 * Package-private so EveFactory.reset can close the window; it runs on the event thread, as
	 * both callers queue it there.
	 */
	void close() {
		if (dialog != null) {
			dialog.dispose();
			dialog = null;
		}
	}

	private JTextArea createTextArea(String body) {
		JTextArea area = new JTextArea(body);
		area.setName("txtReport");
		area.setEditable(false);
		// A monospaced font keeps column-aligned report text aligned on screen and on paper.
		area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		return area;
	}
}
