/*
 * A modal dialog that, once runSetup shows it, takes a company name and stores it on the server
 * through one Property/setProperties request, then reports whether the user finished.
 */
package com.peldatec.client.modules.setup.wizards.fbsetup;

import com.jdc.help.HelpManager;
import com.peldatec.client.ClientSetup;
import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * The initial setup of a new server: asks for the company name and stores it on the server.
 */
public class FBSetupWizard extends JDialog implements ClientSetup {
	private final JTextField txtCompanyName = new JTextField(25);
	private EVEManager em;
	/**
	 * Stays false when Cancel or the frame's close button ends the dialog.
	 */
	private boolean finished = false;

	public FBSetupWizard(Frame owner) {
		super(owner, "Setup", true);
		setName("FBSetupWizard");
		txtCompanyName.setName("txtCompanyName");
		JButton btnFinish = new JButton("Finish");
		btnFinish.setName("btnFinish");
		btnFinish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish();
			}
		});
		JButton btnCancel = new JButton("Cancel");
		btnCancel.setName("btnCancel");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel("Welcome! Enter the name of your company:"), BorderLayout.NORTH);
		panel.add(txtCompanyName, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		buttons.add(btnFinish);
		buttons.add(btnCancel);
		panel.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(panel);
		getRootPane().setDefaultButton(btnFinish);
		pack();
	}

	/**
	 * Stores the manager before setVisible so finish can use it; because the dialog is modal,
	 * setVisible blocks until it closes, and the returned flag is true only after Finish.
	 */
	public boolean runSetup(Frame owner, EVEManager em, HelpManager help) {
		this.em = em;
		setLocationRelativeTo(owner);
		setVisible(true);
		return finished;
	}

	private void finish() {
		HashMap<String, String> properties = new HashMap<String, String>();
		// Surrounding blanks are trimmed; an empty field still sends an empty name.
		properties.put("Company Name", txtCompanyName.getText().trim());
		EVEvent request = em.createRequest("Property", "setProperties");
		request.addObject("propertyList", properties);
		// The answer is not read, so finished becomes true once the request has gone out and the
		// call has returned.
		em.sendAndWait(request);
		finished = true;
		dispose();
	}
}
