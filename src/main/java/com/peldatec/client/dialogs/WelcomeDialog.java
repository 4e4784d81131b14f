/*
 * Shows a fixed welcome text with a checkbox that mirrors the inverse of the hideWelcome client
 * property.
 */
package com.peldatec.client.dialogs;

import com.peldatec.client.common.ClientProperties;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Shown after login unless client.properties hideWelcome is true; its box changes that setting.
 */
public class WelcomeDialog extends JDialog {
	public WelcomeDialog(Frame owner, boolean modal) {
		super(owner, "Welcome", modal);
		// The label renders the HTML, so the escaped entities show as greater-than signs between
		// the menu and item names.
		JLabel lblText = new JLabel("<html><h2>Welcome</h2>"
				+ "<p>Open a module from the navigation bar on the left or from the menus.</p><br>"
				+ "<p>Tools &gt; Program Options sets the look and feel and the layout;<br>"
				+ "Help &gt; Contents opens the help pages.</p></html>");
		lblText.setName("lblWelcome");
		lblText.setBorder(new EmptyBorder(10, 10, 10, 10));
		final JCheckBox chkShowAtStartup = new JCheckBox("Show this screen after login",
				!Boolean.valueOf(ClientProperties.getProperty("hideWelcome", "false")));
		chkShowAtStartup.setName("chkShowAtStartup");
		chkShowAtStartup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click writes and saves the inverted value at once, so the choice holds even
				// when the dialog is closed by its frame instead of Close; e.g. unchecking stores
				// hideWelcome=true.
				ClientProperties.setProperty("hideWelcome", Boolean.toString(!chkShowAtStartup.isSelected()));
				ClientProperties.saveProperties();
			}
		});
		JButton btnClose = new JButton("Close");
		btnClose.setName("btnClose");
		btnClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel pnlBottom = new JPanel(new BorderLayout());
		pnlBottom.setBorder(new EmptyBorder(5, 5, 5, 5));
		pnlBottom.add(chkShowAtStartup, BorderLayout.WEST);
		pnlBottom.add(btnClose, BorderLayout.EAST);
		getContentPane().add(lblText, BorderLayout.CENTER);
		getContentPane().add(pnlBottom, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(btnClose);
		pack();
	}
}
