/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.action;

import java.awt.Component;
import java.awt.Container;
import javax.swing.SwingUtilities;

/** Keeps the command bars of a holder, stacked top to bottom by their init index. */
public class DockableBarManager {
	private final Container barArea;

	DockableBarManager(Container barArea) {
		this.barArea = barArea;
	}

	public void addDockableBar(CommandBar bar) {
		int index = 0;
		for (Component c : barArea.getComponents()) {
			if (c instanceof CommandBar && ((CommandBar) c).getInitIndex() > bar.getInitIndex()) {
				break;
			}
			index++;
		}
		barArea.add(bar, index);
		changed();
	}

	public void showDockableBar(String key) {
		setBarVisible(key, true);
	}

	public void hideDockableBar(String key) {
		setBarVisible(key, false);
	}

	public void setProfileKey(String profileKey) {
		// names a saved bar layout; the stand-in saves none
	}

	public void updateComponentTreeUI() {
		for (Component c : barArea.getComponents()) {
			SwingUtilities.updateComponentTreeUI(c);
		}
	}

	private void setBarVisible(String key, boolean visible) {
		for (Component c : barArea.getComponents()) {
			if (c instanceof CommandBar && key != null && key.equals(((CommandBar) c).getKey())) {
				c.setVisible(visible);
			}
		}
		changed();
	}

	private void changed() {
		barArea.revalidate();
		barArea.repaint();
	}
}
