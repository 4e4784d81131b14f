package com.fbi.gui.misc;

import java.awt.Component;

import com.jidesoft.swing.JideTabbedPane;

/**
 * The client's tabbed pane of modules.
 */
public class FBTabbedPane extends JideTabbedPane {
	public Component getTabAt(int index) {
		return getComponentAt(index);
	}
}
