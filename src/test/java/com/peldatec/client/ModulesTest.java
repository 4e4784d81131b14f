/*
 * Checks how the client opens, switches, closes, bookmarks and saves modules, both in the tab
 * layout and in the Frames layout chosen through gui.properties. Most tests log in as admin
 * through login, which writes gui.properties before start so that the layout applies at startup.
 * Many tests run the tab case, call closeAll, and then repeat the steps in frames. closeAll stops
 * the server and disposes the windows, and the next prepare gives a fresh working dir.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Test;

import com.fbi.gui.misc.FBTabbedPane;
import com.fbi.gui.misc.GUIProperties;
import com.jidesoft.pane.OutlookTabbedPane;
import com.peldatec.client.modules.ClientModule;

public class ModulesTest {
	private Client client;
	/**
	 * Set by login only in the tab layout, or directly by a test; the helpers that read it are
	 * meant for tab runs.
	 */
	private FBTabbedPane tabs;

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	/** Logs in as admin; the bookmarked Dashboard opens. */
	private void login(String... guiProperties) throws Exception {
		prepare("hideWelcome=true");
		File gui = new File(GUIProperties.guiPropertiesFullPath, "gui.properties");
		gui.getParentFile().mkdirs();
		// Written before start so the client reads these settings, such as the layout, when it
		// comes up.
		Files.write(gui.toPath(), Arrays.asList(guiProperties));
		startServer();
		client = start();
		// With no settings, the bookmarked Dashboard must open as the only tab; with settings, as
		// in the Frames runs, the caller does its own waiting.
		if (guiProperties.length == 0) {
			tabs = find(FBTabbedPane.class, "tabContent");
			waitFor("the Dashboard", () -> titles().equals("Dashboard;"));
		}
	}

	private String titles() {
		String titles = "";
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles += tabs.getTitleAt(i) + ";";
		return titles;
	}

	/**
	 * The title of the selected tab, or null when no tab is selected, as after Close All.
	 */
	private String selected() {
		return tabs.getSelectedIndex() < 0 ? null : tabs.getTitleAt(tabs.getSelectedIndex());
	}

	private void click(AbstractButton button) {
		later(() -> button.doClick());
	}

	/**
	 * Sends an Alt+key press straight to the focus manager with the client as its source, so the
	 * client's key handling sees it without real keyboard focus.
	 */
	private void altKey(int keyCode) {
		later(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(client,
				KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.ALT_DOWN_MASK, keyCode,
				KeyEvent.CHAR_UNDEFINED)));
	}

	private void openUser() throws Exception {
		OutlookTabbedPane navBar = find(OutlookTabbedPane.class, "navBar");
		// The User button is on the Setup page of the navigation bar, which must be selected first
		// so the button shows and find can reach it.
		onEdt(() -> navBar.setSelectedIndex(navBar.indexOfTab("Setup")));
		click(find(AbstractButton.class, "UserButton"));
		waitFor("User", () -> "User".equals(selected()));
	}

	/** Logs in with the Frames layout and opens User from its menu beside the bookmarked Dashboard. */
	private JDesktopPane openUserFrame() throws Exception {
		login("ClientLayout=Frames");
		JDesktopPane desktop = find(JDesktopPane.class, "frmContent");
		waitFor("the Dashboard frame", () -> desktop.getAllFrames().length == 1);
		click(menuItem("UserMenuItem"));
		waitFor("the User frame", () -> desktop.getAllFrames().length == 2);
		return desktop;
	}

	/**
	 * Answers the option pane of the dialog with that title by setting its value, then waits for
	 * the pane to close so the next step sees the result.
	 */
	private void answer(String title, int option) throws Exception {
		JOptionPane pane = all(dialog(title), JOptionPane.class).get(0);
		later(() -> pane.setValue(option));
		waitFor("the answer", () -> !pane.isShowing());
	}

	/**
	 * Picks the file in the showing chooser and approves it, as pressing Open would.
	 */
	private void choose(File file) throws Exception {
		JFileChooser chooser = find(JFileChooser.class, null);
		later(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/**
	 * Reads the client's private modules map by reflection, keyed by module name, to reach a
	 * module the UI does not expose.
	 */
	private ClientModule module(String name) throws Exception {
		Field modules = Client.class.getDeclaredField("modules");
		modules.setAccessible(true);
		return (ClientModule) ((Map<?, ?>) modules.get(client)).get(name);
	}

	@Test
	public void modulesOpenFromTheBarAndTheMenuInTabsAndFrames() throws Exception {
		login();
		openUser();
		// Index 1 is User, opened after the Dashboard at index 0; its tab must carry the module's
		// icon.
		assertNotNull(tabs.getIconAt(1));
		click(menuItem("DashboardMenuItem"));
		waitFor("Dashboard", () -> "Dashboard".equals(selected()));
		assertEquals(2, tabs.getTabCount());
		closeAll();

		JDesktopPane desktop = openUserFrame();
		JInternalFrame frame = desktop.getAllFrames()[0];
		assertNotNull(frame.getFrameIcon());
		// Each frame gets a menu item named after the frame, whose text is the module's title.
		assertEquals("User", menuItem(frame.getName()).getText());
	}

	@Test
	public void aModuleWithoutTheRightDoesNotOpen() throws Exception {
		prepare("hideWelcome=true", "User=joe");
		startServer();
		client = start("showPrivateMods");
		find(JPasswordField.class, "txtPassword").setText("joe");
		click(find(JButton.class, "btnLogin"));
		tabs = find(FBTabbedPane.class, "tabContent");
		ClientModule sample = module("PrivateSample");
		// showModule is called directly, because the menus do not offer this module to this user,
		// so the refusal must come from the client's own check.
		later(() -> client.showModule(sample));
		JOptionPane message = find(JOptionPane.class, null);
		assertTrue(message.getMessage().toString().contains("PrivateSample"));
		later(() -> message.setValue(JOptionPane.OK_OPTION));
		assertFalse(titles().contains("PrivateSample"));
	}

	@Test
	public void backNextPreviousAndTheAltKeysMoveBetweenModules() throws Exception {
		login();
		openUser();
		click(find(AbstractButton.class, "btnBack"));
		waitFor("back", () -> "Dashboard".equals(selected()));
		click(find(AbstractButton.class, "btnNext"));
		waitFor("next", () -> "User".equals(selected()));
		click(find(AbstractButton.class, "btnPrevious"));
		waitFor("previous", () -> "Dashboard".equals(selected()));
		altKey(KeyEvent.VK_RIGHT);
		waitFor("Alt+Right", () -> "User".equals(selected()));
		altKey(KeyEvent.VK_UP);
		waitFor("Alt+Up", () -> "Dashboard".equals(selected()));
		altKey(KeyEvent.VK_DOWN);
		waitFor("Alt+Down", () -> "User".equals(selected()));
		altKey(KeyEvent.VK_LEFT);
		waitFor("Alt+Left", () -> "Dashboard".equals(selected()));
		altKey(KeyEvent.VK_SLASH);
		waitFor("Alt+/", () -> "User".equals(selected()));
		closeAll();

		JDesktopPane desktop = openUserFrame();
		click(find(AbstractButton.class, "btnBack"));
		// An empty onEdt returns only after the queued click has run, since frame selection has no
		// condition to wait for here.
		onEdt(() -> {}); // the click is done
		String back = desktop.getSelectedFrame().getTitle();
		click(find(AbstractButton.class, "btnNext"));
		onEdt(() -> {});
		// The frame order is not pinned, so the test only checks that Next leaves the frame Back
		// chose and that Alt+Left returns to it.
		assertNotEquals(back, desktop.getSelectedFrame().getTitle());
		altKey(KeyEvent.VK_LEFT);
		onEdt(() -> {});
		assertEquals(back, desktop.getSelectedFrame().getTitle());
	}

	@Test
	public void modulesCloseByKeyMouseAndMenus() throws Exception {
		login();
		openUser();
		altKey(KeyEvent.VK_BACK_SPACE);
		waitFor("Alt+Backspace", () -> titles().equals("Dashboard;"));
		openUser();
		// The second tab's bounds are used by both mouse events below, since User reopens at index
		// 1 each time.
		java.awt.Rectangle tab = tabs.getBoundsAt(1);
		later(() -> {
			// A middle-button release over the tab must close it.
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON2_DOWN_MASK,
					tab.x + 5, tab.y + 5, 1, false, MouseEvent.BUTTON2));
		});
		waitFor("middle click", () -> titles().equals("Dashboard;"));
		openUser();
		// A right-button press with the popup-trigger flag set opens the tab's context menu, whose
		// Close Other Tabs item must keep only User.
		later(() -> tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, 0, 0, tab.x + 5, tab.y + 5,
				1, true, MouseEvent.BUTTON3)));
		click(find(AbstractButton.class, "mniCloseOtherTabs"));
		waitFor("Close Other Tabs", () -> titles().equals("User;"));
		click(menuItem("mniCloseAll"));
		waitFor("Close All", () -> tabs.getTabCount() == 0);
		assertFalse(tabs.isShowing());
		// With no module open, the module options item must be disabled.
		assertFalse(menuItem("optionsModuleMenuItem").isEnabled());
		closeAll();

		login("ClientLayout=Frames");
		JDesktopPane desktop = find(JDesktopPane.class, "frmContent");
		waitFor("the Dashboard frame", () -> desktop.getAllFrames().length == 1);
		JInternalFrame frame = desktop.getAllFrames()[0];
		later(() -> frame.doDefaultCloseAction());
		waitFor("the close box", () -> desktop.getAllFrames().length == 0);
		assertFalse(menuItem("optionsModuleMenuItem").isEnabled());
	}

	@Test
	public void bookmarksAreSavedLoadedAndOpenAtTheNextLogin() throws Exception {
		login();
		openUser();
		// Alt+Comma saves the open modules as bookmarks in gui.properties; the test waits for the
		// file to grow because the save runs on the event thread.
		altKey(KeyEvent.VK_COMMA);
		Properties saved = new Properties();
		File gui = new File(GUIProperties.guiPropertiesFullPath, "gui.properties");
		waitFor("the bookmarks", () -> gui.length() > 0);
		saved.load(new FileInputStream(gui));
		assertEquals("Dashboard:User:User:", saved.getProperty("ModBookmarks"));
		click(menuItem("mniCloseAll"));
		waitFor("Close All", () -> tabs.getTabCount() == 0);
		// Home must reopen the saved bookmarks in their saved order.
		click(find(AbstractButton.class, "btnHome"));
		waitFor("the bookmarks loaded", () -> titles().equals("Dashboard;User;"));
		click(menuItem("logoutMenuItem"));
		find(JPasswordField.class, "txtPassword").setText("admin");
		click(find(JButton.class, "btnLogin"));
		waitFor("the bookmarks after login", () -> titles().equals("Dashboard;User;"));
		closeAll();

		JDesktopPane desktop = openUserFrame();
		click(menuItem("mniSaveMark"));
		// In the Frames layout the saved order of the two modules is not fixed, so either order is
		// accepted.
		waitFor("the frame bookmarks", () -> GUIProperties.getProperty("ModBookmarks", "").startsWith("Dashboard:User:")
				|| GUIProperties.getProperty("ModBookmarks", "").startsWith("User:Dashboard:"));
	}

	@Test
	public void theCurrentModuleSetsTheToolbarPrintMenuAndOptions() throws Exception {
		login();
		// The Dashboard brings a Refresh button and enables print, preview and save; after User
		// opens, Refresh must be gone and print disabled.
		find(JButton.class, "btnRefresh");
		for (String item : new String[] { "printMenuItem", "previewMenuItem", "saveMenuItem" })
			assertTrue(menuItem(item).isEnabled());
		click(menuItem("optionsModuleMenuItem"));
		answer("Dashboard Options", JOptionPane.OK_OPTION);
		openUser();
		waitFor("the User toolbar", () -> all(client, JButton.class).stream()
				.noneMatch(b -> "btnRefresh".equals(b.getName())));
		assertFalse(menuItem("printMenuItem").isEnabled());
	}

	@Test
	public void unsavedChangesAreAskedForAndCancelKeepsThem() throws Exception {
		login();
		openUser();
		ClientModule user = module("User");
		onEdt(() -> user.getController().setModified(true)); // after the opening, which clears it
		altKey(KeyEvent.VK_BACK_SPACE);
		// Cancel on the Save Changes question must keep the module open and stop the close, the
		// logout and the exit alike, as the checks after the third answer show.
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		click(menuItem("logoutMenuItem"));
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		click(menuItem("exitMenuItem"));
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		assertEquals("User;", titles());
		assertNull(exitStatus);
		altKey(KeyEvent.VK_BACK_SPACE);
		answer("Save Changes", JOptionPane.NO_OPTION);
		waitFor("the close", () -> tabs.getTabCount() == 0);
		closeAll();

		JDesktopPane desktop = openUserFrame();
		ClientModule frameUser = module("User");
		onEdt(() -> frameUser.getController().setModified(true));
		click(menuItem("mniCloseAll"));
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		click(menuItem("logoutMenuItem"));
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		// Selects the User frame again through its menu item, named after the module ID, before
		// closing it by key.
		click(menuItem(frameUser.getModuleID().toString()));
		altKey(KeyEvent.VK_BACK_SPACE);
		answer("Save Changes", JOptionPane.CANCEL_OPTION);
		assertEquals("User", desktop.getAllFrames()[0].getTitle());
		click(menuItem("mniCloseAll"));
		answer("Save Changes", JOptionPane.NO_OPTION);
		waitFor("the frames closed", () -> desktop.getAllFrames().length == 0);
	}

	@Test
	public void importAndExportRunTheUserWizards() throws Exception {
		login();
		// The file sits in the temporary working dir; the export must list the usernames the
		// server holds, and the rewritten file then imports one new user.
		File csv = new File(dir, "users.csv");
		click(menuItem("mniExport"));
		choose(csv);
		waitFor("the export", () -> csv.length() > 0);
		assertTrue(Files.readAllLines(csv.toPath()).containsAll(Arrays.asList("Username", "admin", "joe", "sue")));
		Files.write(csv.toPath(), Arrays.asList("Username", "newbie"));
		click(menuItem("mniImport"));
		choose(csv);
		ClientModule user = module("User");
		// The import marks the User module as modified instead of saving, and the new user must
		// appear last in its list.
		waitFor("the import", () -> user.getController().isModified());
		openUser();
		JList<?> users = find(JList.class, "lstUsers");
		assertEquals("newbie", users.getModel().getElementAt(users.getModel().getSize() - 1));
	}
}
