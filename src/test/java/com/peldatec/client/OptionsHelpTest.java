/*
 * Checks the options dialog, the update check, help lookup and the about dialog. The options test
 * sets a layout, tab side, hidden navigation bar and chat in the dialog, closes everything, starts
 * again and reads the choices back from GUIProperties, ClientProperties and the components the new
 * start builds. The update test writes a version file to a temp file and checks versions against
 * its file: URL. The help test catches log messages with a Logger subclass.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import com.fbi.gui.misc.GUIProperties;
import com.fbi.util.UpdateInfo;
import com.fbi.util.Versioning;
import com.jdc.help.HelpManagerFBImpl;
import com.peldatec.client.common.ClientProperties;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.swing.*;
import org.junit.After;
import org.junit.Test;

public class OptionsHelpTest {
	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	@Test
	public void programOptionsAreSavedAndReadBackAtTheNextStart() throws Exception {
		prepare();
		start("showlogin=false");
		JMenuItem options = menuItem("optionsMenuItem");
		later(() -> options.doClick());
		JComboBox<?> layout = find(JComboBox.class, "ClientLayout");
		JComboBox<?> tabs = find(JComboBox.class, "TabLayout");
		JCheckBox hideNavBar = find(JCheckBox.class, "HideNavBar");
		JCheckBox chat = find(JCheckBox.class, "chat");
		JButton ok = find(JButton.class, "btnOK");
		// The four settings change and OK is clicked in one block on the event dispatch thread, as
		// Swing requires; OK comes last so it acts on all four choices.
		onEdt(() -> {
			layout.setSelectedItem("Frames");
			tabs.setSelectedItem("Left");
			hideNavBar.setSelected(true);
			chat.setSelected(true);
			ok.doClick();
		});
		// Closing ends the first run, so the second start must take the settings from what was
		// saved, not from the open dialog.
		closeAll();

		start("showlogin=false");
		// Finding the desktop pane frmContent shows that the Frames layout was applied at start.
		find(JDesktopPane.class, "frmContent"); // the Frames layout
		assertEquals("Left", GUIProperties.getProperty("TabLayout"));
		assertEquals("true", GUIProperties.getProperty("HideNavBar"));
		assertEquals("true", ClientProperties.getProperty("chat"));
		find(JPanel.class, "Chat"); // the chat frames dock
	}

	@Test
	public void updateNeededNotNeededAndUnreachable() throws Exception {
		File latest = File.createTempFile("latest-version", ".txt");
		Files.writeString(latest.toPath(), "# newest version\n2.10\n");
		String url = latest.toURI().toString();
		// 2.9 against 2.10 must need an update, so versions compare by number parts; as text,
		// "2.9" would sort after "2.10".
		assertTrue(new Versioning().checkUpdates("2.9", url).isUpdateNeeded());
		assertFalse(new Versioning().checkUpdates("2.10", url).isUpdateNeeded());
		// Appending .none names a file that does not exist; the check must return no update and a
		// message containing failed rather than throw.
		UpdateInfo unreachable = new Versioning().checkUpdates("2.9", url + ".none");
		assertFalse(unreachable.isUpdateNeeded());
		assertTrue(unreachable.getMessage().contains("failed"));
	}

	@Test
	public void helpIdResolvedAndUnknownLogged() {
		final List<String> logged = new ArrayList<String>();
		HelpManagerFBImpl help = new HelpManagerFBImpl(new Logger("helpTest", null) {
			public void log(LogRecord r) {
				logged.add(r.getMessage());
			}
		});
		assertEquals("http://www.vendor.example/help", help.getHelpURL("top"));
		assertTrue(help.getHelpURL("xndburl").startsWith("http://"));
		// Resolving known ids must log nothing; only the unknown id below should give a message
		// naming it.
		assertTrue(logged.isEmpty());
		help.showHelpID("noSuchHelp");
		assertTrue(logged.toString().contains("noSuchHelp"));
	}

	@Test
	public void aboutListsTheLoadedModules() throws Exception {
		prepare();
		start("showlogin=false");
		JMenuItem about = menuItem("aboutMenuItem");
		later(() -> about.doClick());
		JTable table = find(JTable.class, "tblModules");
		// The about table has one row, StandIn at 1.0, and with no login the user label reads Not
		// logged in.
		assertEquals(1, table.getRowCount());
		assertEquals("StandIn", table.getValueAt(0, 0));
		assertEquals("1.0", table.getValueAt(0, 1));
		assertEquals("Not logged in", find(JLabel.class, "lblUser").getText());
	}
}
