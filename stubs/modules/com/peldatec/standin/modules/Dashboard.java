/*
 * Sends a Dashboard/getSummary request when Refresh is pressed, or on activation when the options
 * check box is ticked and the client is connected; handleEvent then copies any summary string that
 * comes back into the label.
 */
package com.peldatec.standin.modules;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.eve.event.EVEvent;

/**
 * Stand-in for the real Dashboard module, whose jar is not to be had: it asks the server for a summary and shows
 * the answer that comes back through the client.
 */
public class Dashboard extends ClientModuleImpl {
	private final JLabel lblSummary = new JLabel(" ");
	private final JButton btnRefresh = new JButton("Refresh");
	private final JCheckBox chkRefreshOnOpen = new JCheckBox("Refresh when the module opens", true);

	public Dashboard() {
		setLayout(new BorderLayout());
		lblSummary.setName("lblSummary");
		add(lblSummary, BorderLayout.NORTH);
		btnRefresh.setName("btnRefresh");
		btnRefresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				requestSummary();
			}
		});
	}

	private void requestSummary() {
		EVEvent request = eveManager.createRequest("Dashboard", "getSummary");
		request.getSource().setModule(getModuleName());
		eveManager.send(request);
	}

	public void activateModule() {
		super.activateModule();
		if (chkRefreshOnOpen.isSelected() && eveManager != null && eveManager.isConnected())
			requestSummary();
	}

	public void handleEvent(EVEvent event) {
		if (event.getString("summary") != null)
			lblSummary.setText(event.getString("summary"));
	}

	public String getModuleName() {
		return "Dashboard";
	}

	public String getModuleIconName() {
		return "/icon24/navbar/general.png";
	}

	public String getMenuGroup() {
		return "General";
	}

	public int getMenuItemPreferredLocation() {
		return 1;
	}

	public boolean canPrint() {
		return true;
	}

	public boolean hasOptions() {
		return true;
	}

	public void showOptions() {
		JOptionPane.showMessageDialog(baseFrame, chkRefreshOnOpen, "Dashboard Options", JOptionPane.PLAIN_MESSAGE);
	}

	public List<Component> getToolBarButtons() {
		List<Component> buttons = new ArrayList<Component>();
		buttons.add(btnRefresh);
		return buttons;
	}
}
