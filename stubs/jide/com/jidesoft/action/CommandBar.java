/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.action;

import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JMenuBar;

/**
 * A bar of menus and buttons. A menu bar, so that menus work in it; a stretched bar takes the whole
 * width of its holder. It does not float or move: the allowed dock sides are accepted and ignored.
 */
public class CommandBar extends JMenuBar {
	private String key;
	private int initIndex;
	private boolean stretch;

	public CommandBar() {
		setAlignmentX(Component.LEFT_ALIGNMENT);
	}

	public void setTitle(String title) {
		getAccessibleContext().setAccessibleName(title);
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setInitIndex(int initIndex) {
		this.initIndex = initIndex;
	}

	int getInitIndex() {
		return initIndex;
	}

	public void setStretch(boolean stretch) {
		this.stretch = stretch;
		revalidate();
	}

	public void setHidable(boolean hidable) {
		// the stand-in offers the user no way to hide a bar
	}

	public void setAllowedDockSides(int sides) {
		// the bar stays where it is put
	}

	/** Call with true before changing the bar's components, with false after: the bar is then laid out again. */
	public void setChangingContainer(boolean changing) {
		if (!changing) {
			revalidate();
			repaint();
		}
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension preferred = getPreferredSize();
		return new Dimension(stretch ? Integer.MAX_VALUE : preferred.width, preferred.height);
	}
}
