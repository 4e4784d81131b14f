package com.peldatec.client;

import static org.junit.Assert.*;

import com.fbi.gui.misc.GUIProperties;
import com.fbi.util.UpdateInfo;
import com.fbi.util.Versioning;
import com.jdc.help.HelpManagerFBImpl;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManagerUtil;
import com.peldatec.client.dialogs.AboutDialog;
import com.peldatec.client.dialogs.OptionsDialog;
import com.peldatec.ui.LookAndFeelManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsHelpTest {
	private static String dir;

	@BeforeClass
	public static void tempHome() throws Exception {
		dir = Files.createTempDirectory("optionsHelp").toString() + "/";
		System.setProperty("user.home", dir); // GUIProperties keeps gui.properties under user.home
		ClientProperties.setWorkingDir(dir);
	}

	private static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			Component found = name.equals(child.getName()) ? child
					: child instanceof Container ? find((Container) child, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void optionsSavedAndReadBack() throws Exception {
		GUIProperties.loadProperties();
		OptionsDialog od = new OptionsDialog(null, false, new LookAndFeelManager(new JFrame()));
		((JComboBox<?>) find(od, "ClientLayout")).setSelectedItem("Frames");
		((JComboBox<?>) find(od, "TabLayout")).setSelectedItem("Left");
		((JCheckBox) find(od, "HideNavBar")).setSelected(true);
		((JCheckBox) find(od, "hideWelcome")).setSelected(true);
		((JCheckBox) find(od, "chat")).setSelected(true);
		((JButton) find(od, "btnOK")).doClick();
		GUIProperties.loadProperties();
		ClientProperties.setWorkingDir(dir);
		assertEquals("Frames", GUIProperties.getProperty("ClientLayout"));
		assertEquals("Left", GUIProperties.getProperty("TabLayout"));
		assertEquals("true", GUIProperties.getProperty("HideNavBar"));
		assertEquals("true", ClientProperties.getProperty("hideWelcome"));
		assertEquals("true", ClientProperties.getProperty("chat"));
		assertEquals("false", ClientProperties.getProperty("HideSplashScreen"));
		OptionsDialog again = new OptionsDialog(null, false, new LookAndFeelManager(new JFrame()));
		assertEquals("Frames", ((JComboBox<?>) find(again, "ClientLayout")).getSelectedItem());
		assertTrue(((JCheckBox) find(again, "HideNavBar")).isSelected());
	}

	@Test
	public void updateNeededNotNeededAndUnreachable() throws Exception {
		File latest = new File(dir, "latest-version.txt");
		Files.writeString(latest.toPath(), "# newest version\n2.10\n");
		String url = latest.toURI().toString();
		assertTrue(new Versioning().checkUpdates("2.9", url).isUpdateNeeded());
		assertFalse(new Versioning().checkUpdates("2.10", url).isUpdateNeeded());
		UpdateInfo unreachable = new Versioning().checkUpdates("2.9", "file:" + dir + "none.txt");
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
		assertTrue(logged.isEmpty());
		help.showHelpID("noSuchHelp");
		assertTrue(logged.toString().contains("noSuchHelp"));
	}

	@Test
	public void aboutListsModules() {
		AboutDialog about = new AboutDialog(null, false, EVEManagerUtil.createEVEManager(null));
		ArrayList<String[]> modules = new ArrayList<String[]>();
		modules.add(new String[] { "Dashboard", "1.2" });
		modules.add(new String[] { "User", "3.0" });
		about.setModuleList(modules);
		JTable table = (JTable) find(about, "tblModules");
		assertEquals(2, table.getRowCount());
		assertEquals("User", table.getValueAt(1, 0));
		assertEquals("3.0", table.getValueAt(1, 1));
		assertEquals("Not logged in", ((JLabel) find(about, "lblUser")).getText());
	}
}
