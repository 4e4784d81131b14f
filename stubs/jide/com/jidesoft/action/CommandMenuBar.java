/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.action;

import javax.swing.Box;

/** The main menu bar of a holder. */
public class CommandMenuBar extends CommandBar {
	/** Adds a filler: what is added after it sits at the right end of the bar. */
	public void addExpansion() {
		add(Box.createHorizontalGlue());
	}
}
