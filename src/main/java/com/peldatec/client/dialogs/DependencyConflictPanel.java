/*
 * Wraps a list of conflict rows in a read-only table under an explanatory label, for placing
 * inside another dialog or message.
 */
package com.peldatec.client.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Lists the module jars whose needed modules are missing or of another version.
 */
public class DependencyConflictPanel extends JPanel {
	public DependencyConflictPanel(List<Object[]> errors) {
		super(new BorderLayout(0, 8));
		add(new JLabel("These modules need modules that are missing or of another version:"), BorderLayout.NORTH);
		// Each Object[] becomes one row whose first four values fill Module, Needs, Version Needed
		// and Version Found in that order.
		JTable table = new JTable(errors.toArray(new Object[0][]),
				new Object[] { "Module", "Needs", "Version Needed", "Version Found" });
		table.setName("tblConflicts");
		// Disabling the table stops selection and editing of the rows.
		table.setEnabled(false);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new Dimension(500, 150));
		add(scroll, BorderLayout.CENTER);
	}
}
