/*
 * Checks client start, a module dependency conflict and the settings written on exit. The first
 * test finds the main menus, navigation buttons and the Modules frame by name and checks the
 * module names with and without the showPrivateMods option. The second writes a module jar that
 * depends on a missing module and on another version of StandIn, expects a two-row conflict table
 * and, after the message is confirmed, exit status 1. The third expects status 0 and three
 * settings files after both the Exit item and a window-closing event.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JOptionPane;
import java.awt.event.WindowEvent;

import org.junit.After;
import org.junit.Test;

import com.fbi.gui.misc.GUIProperties;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.peldatec.client.dialogs.DependencyConflictPanel;

public class StartTest {
	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	@Test
	public void startShowsTheWindowAndLoadsTheModules() throws Exception {
		prepare();
		Client client = start("showlogin=false");
		for (String menu : new String[] { "mnuFile", "reportMenu", "mnuTools", "mnuHelp" })
			find(JideMenu.class, menu);
		for (String button : new String[] { "btnBack", "btnNext", "btnPrevious", "btnHome", "btnStatus" })
			find(JideButton.class, button);
		find(DockableFrame.class, "Modules");
		assertTrue(client.getModuleNames().contains("Dashboard"));
		assertTrue(client.getModuleNames().contains("User"));
		assertFalse(client.getModuleNames().contains("PrivateSample"));
		closeAll();

		prepare();
		// The second start adds showPrivateMods, which must bring PrivateSample into the module
		// list.
		client = start("showlogin=false", "showPrivateMods");
		assertTrue(client.getModuleNames().contains("PrivateSample"));
	}

	@Test
	public void aModuleNeedingAMissingOrOtherVersionIsListedAndTheClientEnds() throws Exception {
		prepare();
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Module-Name", "Needy");
		attributes.putValue("Module-Version", "1.0");
		// Dependencies are name:version pairs; Missing is not installed and StandIn is loaded at
		// 1.0, so each gives one conflict row.
		attributes.putValue("Module-Depends", "Missing:1.0,StandIn:2.0");
		// The jar holds only a manifest; the module is described entirely by the attributes above.
		new JarOutputStream(new FileOutputStream(new File(dir, "modules/needy.jar")), manifest).close();
		start("showlogin=false");
		JTable table = find(JTable.class, "tblConflicts");
		assertEquals(2, table.getRowCount());
		String rows = "";
		// Each row is joined as four comma-separated cells ending in a semicolon, e.g.
		// Needy,StandIn,2.0,1.0;.
		for (int row = 0; row < 2; row++)
			for (int column = 0; column < 4; column++)
				rows += table.getValueAt(row, column) + (column == 3 ? ";" : ",");
		assertTrue(rows, rows.contains("Needy,Missing,1.0,Missing...;"));
		assertTrue(rows, rows.contains("Needy,StandIn,2.0,1.0;"));
		// The client has not exited yet; it must wait until the message is confirmed.
		assertNull(exitStatus);
		JOptionPane pane = find(JOptionPane.class, null);
		later(() -> pane.setValue(JOptionPane.OK_OPTION));
		waitForExit();
		assertEquals(Integer.valueOf(1), exitStatus);
	}

	@Test
	public void exitAndClosingTheWindowWriteTheSettings() throws Exception {
		prepare();
		final Client client = start("showlogin=false");
		File home = new File(GUIProperties.guiPropertiesFullPath);
		File[] files = { new File(home, "layout.properties"), new File(home, "gui.properties"),
				new File(dir, "client/client.properties") };
		// client.properties is deleted first so finding it afterwards shows the exit wrote it.
		new File(dir, "client/client.properties").delete();
		JMenuItem exit = menuItem("exitMenuItem");
		later(() -> exit.doClick());
		waitForExit();
		assertEquals(Integer.valueOf(0), exitStatus);
		for (File file : files) {
			assertTrue(file + " written", file.isFile());
			file.delete();
		}

		// exitStatus is reset so the second wait sees the status of the window-closing path, not
		// the earlier exit.
		exitStatus = null;
		later(() -> client.dispatchEvent(new WindowEvent(client, WindowEvent.WINDOW_CLOSING)));
		waitForExit();
		assertEquals(Integer.valueOf(0), exitStatus);
		for (File file : files)
			assertTrue(file + " written", file.isFile());
	}
}
