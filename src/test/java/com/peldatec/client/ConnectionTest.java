/*
 * Drives the client against the test server through several connection cases. These are an admin
 * login with its menus and bookmarked summary followed by a logout, and a wrong password followed
 * by the right one for a user with fewer rights. They also cover a dropped connection with a
 * reconnect attempt while the server is down, the setup wizard storing a company name, and a
 * refused "pos" start. Because the client runs on its own thread, each step waits for the UI state
 * it needs.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jidesoft.swing.JideButton;
import com.peldatec.ui.OptionMessage;

public class ConnectionTest {
	private static Client client;
	private static final String TITLE = Client.WINDOW_TITLE; // SalesPoint changes it

	@Before
	public void setUp() throws Exception {
		prepare("hideWelcome=true", "HideSplashScreen=true");
	}

	@After
	public void tearDown() throws Exception {
		closeAll();
		// The "pos" start can change this private static flag and the window title of Client,
		// which stay set for later tests in the same JVM; both are reset here by reflection.
		java.lang.reflect.Field pos = Client.class.getDeclaredField("IS_SALESPOINT_VERSION");
		pos.setAccessible(true);
		pos.set(null, false);
		Client.WINDOW_TITLE = TITLE;
	}

	/**
	 * Lists the item names of each showing JMenu of the client, comma-separated, for contains
	 * checks.
	 */
	private static String menuItems() {
		String names = "";
		for (JMenu menu : all(client, JMenu.class))
			for (Component item : menu.getMenuComponents())
				names += item.getName() + ",";
		return names;
	}

	@Test
	public void adminLogsInSeesEverythingAndLogsOut() throws Exception {
		startServer();
		client = start("showPrivateMods");
		JideButton status = find(JideButton.class, "btnStatus");
		waitFor("logged in", () -> "Connected (admin)".equals(status.getToolTipText()));
		waitFor("title", () -> client.getTitle().endsWith(" - Example Company"));
		JLabel summary = find(JLabel.class, "lblSummary"); // the Dashboard bookmark opened and got its answer
		waitFor("summary", () -> "Example Company: 3 users".equals(summary.getText()));
		assertTrue(menuItems().contains("PrivateSampleMenuItem"));
		assertTrue(menuItem("mniImport").isEnabled());

		JMenuItem logout = menuItem("logoutMenuItem");
		// later, not onEdt: the click may open a modal dialog, and waiting for it would block the
		// test.
		later(() -> logout.doClick());
		JButton exit = find(JButton.class, "btnExit"); // logged out, the login dialog asks again
		assertFalse(summary.isShowing());
		assertFalse(menuItems().contains("DashboardMenuItem"));
		later(() -> exit.doClick());
		// The exit ends in System.exit, which the security manager from prepare records in
		// exitStatus.
		waitForExit();
	}

	@Test
	public void wrongPasswordKeepsTheDialogAndRightsShapeTheMenus() throws Exception {
		startServer();
		setClientProperty("User=joe"); // the automatic login (password admin) fails quietly
		client = start("showPrivateMods");
		JPasswordField password = find(JPasswordField.class, "txtPassword");
		JButton login = find(JButton.class, "btnLogin");
		// The text is set on the event thread before the click is queued, so the login reads the
		// new text.
		onEdt(() -> password.setText("wrong"));
		later(() -> login.doClick());
		JOptionPane message = find(JOptionPane.class, null);
		assertEquals("Wrong password for user joe.", message.getMessage());
		// Setting the value closes the option pane as if OK had been pressed.
		later(() -> message.setValue(JOptionPane.OK_OPTION));
		waitFor("message closed", () -> !message.isShowing());
		assertTrue(password.isShowing());

		onEdt(() -> password.setText("joe"));
		later(() -> login.doClick());
		JideButton status = find(JideButton.class, "btnStatus");
		waitFor("logged in", () -> "Connected (joe)".equals(status.getToolTipText()));
		waitFor("menus", () -> menuItems().contains("UserMenuItem"));
		assertTrue(menuItems().contains("DashboardMenuItem"));
		assertFalse(menuItems().contains("PrivateSampleMenuItem"));
		assertFalse(menuItem("mniImport").isEnabled());
	}

	@Test
	public void droppedConnectionAndServerDown() throws Exception {
		startServer();
		client = start();
		JideButton status = find(JideButton.class, "btnStatus");
		waitFor("logged in", () -> "Connected (admin)".equals(status.getToolTipText()));
		JLabel summary = find(JLabel.class, "lblSummary");
		// Stopping the server mid-session must bring the client to Not Connected and clear its
		// module and menus without any user action.
		server.stop();
		waitFor("dropped", () -> "Not Connected".equals(status.getToolTipText()));
		waitFor("cleared", () -> !summary.isShowing() && !menuItems().contains("DashboardMenuItem"));

		later(() -> status.doClick()); // the server is down now
		assertNotNull(dialog("Error connecting to Server"));
		assertNotNull(find(OptionMessage.class, null));
		assertEquals("Not Connected", status.getToolTipText());
	}

	@Test
	public void setupWizardStoresTheCompanyName() throws Exception {
		// The override sets property.SetupDone to false, so the client opens the wizard; the
		// non-ASCII name checks that the text survives the trip to the server and back into the
		// title.
		startServer("property.SetupDone", "false");
		client = start();
		JTextField name = find(JTextField.class, "txtCompanyName");
		JButton finish = find(JButton.class, "btnFinish");
		onEdt(() -> name.setText("Grüne Äpfel GmbH"));
		later(() -> finish.doClick());
		waitFor("title", () -> client.getTitle().endsWith(" - Grüne Äpfel GmbH"));
	}

	@Test
	public void salesPointIsRefusedWhenNotPurchased() throws Exception {
		startServer();
		// With "pos" and a server that refuses it, the message must show, and dismissing it must
		// end in exit status 0.
		client = start("pos");
		JOptionPane message = find(JOptionPane.class, null);
		assertEquals("You have not purchased SalesPoint.", message.getMessage());
		later(() -> message.setValue(JOptionPane.OK_OPTION));
		waitForExit();
		assertEquals(Integer.valueOf(0), exitStatus);
	}
}
