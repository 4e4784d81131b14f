/*
 * Reads the look and feel, layout, tab placement and navigation bar settings from GUIProperties
 * and four checkboxes from ClientProperties, shows them, and writes all of them back on OK. When
 * the owner is a sales point window, the look and feel, layout, tab placement and splash screen
 * keys carry the sales point prefix, so both kinds of window keep separate values. The look and
 * feel ID in force when the dialog opened is kept so that save reloads the look and feel only when
 * it changed.
 */
package com.peldatec.client.dialogs;

import com.fbi.gui.misc.GUIProperties;
import com.peldatec.client.Client;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.ui.LookAndFeelManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Program options: the gui.properties and client.properties settings Client reads. OK saves both; the look and
 * feel applies at once, the rest at the next start.
 */
public class OptionsDialog extends JDialog {
	/**
	 * Each pair is a ClientProperties key and its checkbox text; the array order sets both the row
	 * order and the index into chkClient.
	 */
	private static final String[][] CLIENT_BOXES = { { "HideSplashScreen", "Hide the splash screen at startup" },
			{ "hideWelcome", "Hide the welcome screen after login" },
			{ "HidePrinterOptions", "Print without showing the printer dialog" },
			{ "chat", "Chat with the other users of the company" } };
	private final LookAndFeelManager lfManager;
	private final String prefix;
	private final String lafKey;
	/**
	 * Each entry holds an ID at index 0 and a display name at index 1; the combo lists the names
	 * in this order, so a combo index maps straight back to an entry.
	 */
	private final String[][] lafs;
	private final String oldLafID;
	private final JComboBox<String> cboLookAndFeel = new JComboBox<String>();
	private final JComboBox<String> cboLayout = new JComboBox<String>(
			new String[] { Client.CHOICE_LAYOUT_TYPE_TABS, Client.CHOICE_LAYOUT_TYPE_FRAMES });
	private final JComboBox<String> cboTabLayout = new JComboBox<String>(new String[] { "Top", "Bottom", "Left", "Right" });
	private final JCheckBox chkHideNavBar = new JCheckBox("Hide the module navigation bar");
	private final JCheckBox[] chkClient = new JCheckBox[CLIENT_BOXES.length];

	public OptionsDialog(Frame owner, boolean modal, LookAndFeelManager lfManager) {
		super(owner, "Program Options", modal);
		this.lfManager = lfManager;
		boolean salesPoint = Client.isObjectSalesPoint(owner);
		prefix = salesPoint ? Client.SALESPOINT_PREFIX : "";
		lafKey = prefix + "ClientLookAndFeel";
		lafs = lfManager.getLookAndFeels();
		// A sales point owner with no saved value falls back to the fixed ID given here, any other
		// owner to the manager's default ID.
		oldLafID = GUIProperties.getProperty(lafKey, salesPoint ? "120" : lfManager.getDefaultLAFID() + "");
		for (String[] laf : lafs) {
			cboLookAndFeel.addItem(laf[1]);
			// Selects the entry whose ID matches the stored one; if none matches, the combo stays
			// on its first name.
			if (laf[0].equals(oldLafID))
				cboLookAndFeel.setSelectedItem(laf[1]);
		}
		// Stored values are matched ignoring case; an unknown value leaves the first choice
		// selected.
		select(cboLayout, GUIProperties.getProperty(prefix + Client.P_LAYOUT_TYPE, Client.CHOICE_LAYOUT_TYPE_TABS));
		select(cboTabLayout, GUIProperties.getProperty(prefix + Client.P_TAB_LAYOUT, "Top"));
		// Any value other than true, ignoring case, leaves the box unchecked.
		chkHideNavBar.setSelected(Boolean.valueOf(GUIProperties.getProperty(Client.P_HIDE_NAV_BAR)));

		JPanel pnlSettings = new JPanel(new GridBagLayout());
		pnlSettings.setBorder(new EmptyBorder(10, 10, 10, 10));
		addRow(pnlSettings, "Look and feel:", cboLookAndFeel, "ClientLookAndFeel");
		addRow(pnlSettings, "Module layout:", cboLayout, Client.P_LAYOUT_TYPE);
		addRow(pnlSettings, "Tab placement:", cboTabLayout, Client.P_TAB_LAYOUT);
		addRow(pnlSettings, null, chkHideNavBar, Client.P_HIDE_NAV_BAR);
		for (int i = 0; i < chkClient.length; i++) {
			String key = CLIENT_BOXES[i][0];
			chkClient[i] = new JCheckBox(CLIENT_BOXES[i][1],
					Boolean.valueOf(ClientProperties.getProperty(keyOf(key), "false")));
			addRow(pnlSettings, null, chkClient[i], key);
		}
		addRow(pnlSettings, null, new JLabel("The look and feel changes at once, the rest at the next start."), "lblNote");

		JButton btnOK = new JButton("OK");
		btnOK.setName("btnOK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		JButton btnCancel = new JButton("Cancel");
		btnCancel.setName("btnCancel");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnOK);
		pnlButtons.add(btnCancel);
		getContentPane().add(pnlSettings, BorderLayout.NORTH);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnOK);
		pack();
	}

	private String keyOf(String clientKey) {
		// Only the splash screen setting is kept per window kind: on a sales point
		// HideSplashScreen is read and written under the prefixed key, while hideWelcome,
		// HidePrinterOptions and chat stay shared.
		return clientKey.equals("HideSplashScreen") ? prefix + clientKey : clientKey;
	}

	private static void select(JComboBox<String> combo, String value) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (combo.getItemAt(i).equalsIgnoreCase(value))
				combo.setSelectedIndex(i);
	}

	private static void addRow(JPanel panel, String label, JComponent c, String name) {
		c.setName(name);
		// The row index is the panel's current component count, which only grows, so rows appear
		// in call order; a labelled row adds two components, so indexes run 0, 2, 4, 6 and the
		// skipped grid rows take no space.
		int y = panel.getComponentCount();
		Insets insets = new Insets(3, 3, 3, 3);
		if (label != null)
			panel.add(new JLabel(label), new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, insets, 0, 0));
		panel.add(c, new GridBagConstraints(1, y, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}

	private void save() {
		// A combo index of -1 (nothing selected) is clamped to 0, so the first look and feel is
		// saved in that case.
		String lafID = lafs[Math.max(cboLookAndFeel.getSelectedIndex(), 0)][0];
		GUIProperties.setProperty(lafKey, lafID);
		GUIProperties.setProperty(prefix + Client.P_LAYOUT_TYPE, (String) cboLayout.getSelectedItem());
		GUIProperties.setProperty(prefix + Client.P_TAB_LAYOUT, (String) cboTabLayout.getSelectedItem());
		GUIProperties.setProperty(Client.P_HIDE_NAV_BAR, Boolean.toString(chkHideNavBar.isSelected()));
		for (int i = 0; i < chkClient.length; i++)
			ClientProperties.setProperty(keyOf(CLIENT_BOXES[i][0]), Boolean.toString(chkClient[i].isSelected()));
		GUIProperties.saveProperties();
		ClientProperties.saveProperties();
		// The dialog is disposed before the look and feel changes, and loadLAF runs only for a
		// different ID, so keeping the same choice causes no reload.
		dispose();
		if (!lafID.equals(oldLafID))
			lfManager.loadLAF(lafID);
	}
}
