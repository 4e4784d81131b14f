/*
 * Checks the reports menu and its run, save and print preview for two users. Each test starts a
 * server with a password property for the user, sets the client's User property, starts the client
 * and waits for the Dashboard summary label. The admin sees four menu entries, runs the company
 * summary into a text area and saves it through a file chooser; joe gets a message on preview and
 * a disabled menu.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jidesoft.swing.JideMenu;

public class ReportsTest {

	@Before
	public void setUp() throws Exception {
		prepare("hideWelcome=true", "HideSplashScreen=true");
	}

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	// logs the user in (automatically, with the password admin) with the Dashboard open
	private JideMenu loggedIn(String user) throws Exception {
		startServer("user." + user + ".password", "admin");
		setClientProperty("User=" + user);
		start();
		find(JLabel.class, "lblSummary");
		return find(JideMenu.class, "reportMenu");
	}

	@Test
	public void adminListsRunsAndSavesTheDashboardReports() throws Exception {
		JideMenu reports = loggedIn("admin");
		// The menu fills in after login, so the test polls until it is enabled and holds four
		// entries.
		waitFor("reports", () -> reports.isEnabled() && reports.getMenuComponentCount() == 4);
		String items = "";
		for (Component c : reports.getMenuComponents()) {
			JMenuItem item = (JMenuItem) c;
			// HTML tags are stripped from each label and any tooltip added in brackets, giving
			// entries such as My Summary (Admin's own summary);.
			items += item.getText().replaceAll("<[^>]*>", "").trim() + (item.getToolTipText() == null ? "" : " (" + item.getToolTipText() + ")") + ";";
		}
		assertEquals("My Reports;My Summary (Admin's own summary);Company Reports;Company Summary (The company and its users);", items);

		JMenuItem run = menuItem("Company SummaryMenuItem");
		later(() -> run.doClick());
		dialog("Company Summary");
		assertEquals("Company: Example Company\nUsers: admin, joe, sue\nModule: Dashboard", find(JTextArea.class, "txtReport").getText());

		JMenuItem save = menuItem("saveMenuItem");
		later(() -> save.doClick());
		JFileChooser chooser = find(JFileChooser.class, null);
		File file = new File(dir, "summary.txt");
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// The file is written after the chooser closes, so the test waits until it has content
		// before reading it.
		waitFor("saved", () -> file.length() > 0);
		assertEquals("Example Company (Dashboard) for admin", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void aUserWithoutReportsRightsHasNoReportToPrint() throws Exception {
		JideMenu reports = loggedIn("joe");
		JMenuItem preview = menuItem("previewMenuItem");
		later(() -> preview.doClick());
		JOptionPane message = find(JOptionPane.class, null);
		assertEquals("There is not a Report Selected to Print.", message.getMessage());
		assertFalse(reports.isEnabled());
		// Setting the pane's value dismisses the message.
		later(() -> message.setValue(JOptionPane.OK_OPTION));
	}
}
