/*
 * Builds a small about window from the client version, the login state read from the EVEManager at
 * construction, and a read-only table of modules that setModuleList fills and can fill again to
 * replace it.
 */
package com.peldatec.client.dialogs;

import com.fbi.util.Versioning;
import com.peldatec.client.common.EVEManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * The client's version, the user and the loaded modules with their versions.
 */
public class AboutDialog extends JDialog {
	/**
	 * Overriding isCellEditable keeps every cell read-only, so the shown names and versions cannot
	 * be typed over.
	 */
	private final DefaultTableModel modules = new DefaultTableModel(new Object[] { "Module", "Version" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	public AboutDialog(Frame owner, boolean modal, EVEManager eveManager) {
		super(owner, "About", modal);
		JLabel lblVersion = new JLabel("Client version: " + Versioning.getClientVersion());
		lblVersion.setName("lblVersion");
		// Both checks are needed: a connected manager may not yet hold credentials, and then the
		// label falls back to Not logged in instead of reading a user name from null.
		JLabel lblUser = new JLabel(eveManager.isConnected() && eveManager.getUserCredentials() != null
				? "User: " + eveManager.getUserCredentials().getUsername() : "Not logged in");
		lblUser.setName("lblUser");
		JPanel pnlInfo = new JPanel(new GridLayout(0, 1));
		pnlInfo.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnlInfo.add(lblVersion);
		pnlInfo.add(lblUser);
		JTable tblModules = new JTable(modules);
		tblModules.setName("tblModules");
		JScrollPane scroll = new JScrollPane(tblModules);
		scroll.setPreferredSize(new Dimension(360, 160));
		JButton btnClose = new JButton("Close");
		btnClose.setName("btnClose");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pnlButtons = new JPanel();
		pnlButtons.add(btnClose);
		getContentPane().add(pnlInfo, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// Enter closes the dialog through the default button.
		getRootPane().setDefaultButton(btnClose);
		pack();
	}

	public void setModuleList(ArrayList<String[]> moduleList) {
		// Clearing first replaces the previous list instead of appending to it; each entry gives
		// the name at index 0 and the version at index 1, and any further elements are ignored.
		modules.setRowCount(0);
		for (String[] module : moduleList)
			modules.addRow(new Object[] { module[0], module[1] });
	}
}
