/*
 * Collects a user name and password and hands them to EVEManager.login; the dialog disposes itself
 * only when that returns true, so a failed attempt leaves it open for another try. The caller can
 * preset the password with setPassword, call login directly for an automatic attempt, and after
 * the dialog closes ask requestExit whether the user chose Exit.
 */
package com.peldatec.client.dialogs;

import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Asks for the user name and password and logs in; stays open while the login fails.
 */
public class LoginDialog extends JDialog {
	private final EVEManager em;
	/**
	 * Prefilled from the User client property, empty when that property is not set.
	 */
	private final JTextField txtUser = new JTextField(ClientProperties.getProperty("User", ""), 15);
	private final JPasswordField txtPassword = new JPasswordField(15);
	/**
	 * Set only by the Exit button; closing the window by its frame button also disposes it but
	 * leaves this false, so the caller cannot tell that close apart from a successful login by
	 * this flag alone.
	 */
	private boolean exit = false;

	public LoginDialog(Frame owner, boolean modal, EVEManager em) {
		super(owner, "Login", modal);
		this.em = em;
		setName("LoginDialog");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		txtUser.setName("txtUser");
		txtPassword.setName("txtPassword");
		JButton btnLogin = new JButton("Login");
		btnLogin.setName("btnLogin");
		btnLogin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				login();
			}
		});
		JButton btnExit = new JButton("Exit");
		btnExit.setName("btnExit");
		btnExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit = true;
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(btnLogin);
		buttons.add(btnExit);
		JPanel panel = new JPanel(new GridBagLayout());
		Insets insets = new Insets(4, 8, 4, 8);
		panel.add(new JLabel("User name"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		panel.add(txtUser, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		panel.add(new JLabel("Password"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		panel.add(txtPassword, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		panel.add(buttons, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
		getContentPane().add(panel);
		getRootPane().setDefaultButton(btnLogin);
		pack();
	}

	public void setPassword(String password) {
		txtPassword.setText(password);
	}

	public void login() {
		// The password field's characters are turned into a String for the manager; on a false
		// result nothing is cleared, so both fields keep their text for the next attempt.
		if (em.login(txtUser.getText(), new String(txtPassword.getPassword()))) {
			dispose();
		}
	}

	public boolean requestExit() {
		return exit;
	}
}
