/*
 * Fills the list from the server's user list when isInitialized() is false, writes it to a file
 * under a Username header line, and reads such files back, skipping the first line, blank lines
 * and names already listed.
 */
package com.peldatec.standin.modules;

import java.awt.BorderLayout;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.eve.modules.UserModuleConst;

/**
 * Stand-in for the real User module, whose jar is not to be had: it lists the users and exports and imports the
 * list as a CSV file.
 */
public class User extends ClientModuleImpl {
	private final DefaultListModel<String> users = new DefaultListModel<String>();

	public User() {
		setLayout(new BorderLayout());
		JList<String> lstUsers = new JList<String>(users);
		lstUsers.setName("lstUsers");
		add(new JScrollPane(lstUsers), BorderLayout.CENTER);
	}

	public void activateModule() {
		if (!isInitialized()) {
			for (Object user : eveManager.getLists().getList(UserModuleConst.SOURCE_USER_LIST))
				users.addElement(user.toString());
		}
		super.activateModule();
	}

	public String getModuleName() {
		return "User";
	}

	public String getModuleIconName() {
		return "/icon24/navbar/setup.png";
	}

	public String getMenuGroup() {
		return "Setup";
	}

	public int getMenuItemPreferredLocation() {
		return 1;
	}

	public boolean containsExportImportWizards() {
		return true;
	}

	public void showExportWizard() {
		activateModule();
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(baseFrame) != JFileChooser.APPROVE_OPTION)
			return;
		List<String> lines = new ArrayList<String>();
		lines.add("Username");
		for (int i = 0; i < users.size(); i++)
			lines.add(users.get(i));
		try {
			Files.write(chooser.getSelectedFile().toPath(), lines, StandardCharsets.UTF_8);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Export Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	public void showImportWizard() {
		activateModule();
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(baseFrame) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			List<String> lines = Files.readAllLines(chooser.getSelectedFile().toPath(), StandardCharsets.UTF_8);
			for (String line : lines.subList(1, lines.size())) {
				if (line.trim().length() > 0 && !users.contains(line.trim()))
					users.addElement(line.trim());
			}
			getController().setModified(true);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(baseFrame, e.getMessage(), "Import Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
