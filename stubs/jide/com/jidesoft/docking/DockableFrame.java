/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A titled panel that a docking manager puts at one side of its workspace. Its name is its key. */
public class DockableFrame extends JPanel {
	private final String key;
	private final JPanel contentPane = new JPanel(new BorderLayout());
	private final DockContext context = new DockContext();

	public DockableFrame(String key) {
		super(new BorderLayout());
		this.key = key;
		setName(key);
		JLabel title = new JLabel(key);
		title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		add(title, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
	}

	public String getKey() {
		return key;
	}

	public Container getContentPane() {
		return contentPane;
	}

	public DockContext getContext() {
		return context;
	}

	public void setHidable(boolean hidable) {
		// the stand-in offers the user no way to hide a frame
	}
}
