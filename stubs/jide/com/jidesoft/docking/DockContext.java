/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.docking;

/** Where a dockable frame docks: its side is one of 1 north, 2 south, 4 east, 8 west. */
public class DockContext {
	static final int NORTH = 1;
	static final int SOUTH = 2;
	static final int EAST = 4;
	static final int WEST = 8;

	private static int nextDockID = 1;

	private final int dockID;
	private int initSide = WEST;

	DockContext() {
		synchronized (DockContext.class) {
			dockID = nextDockID++;
		}
	}

	/** The stand-in always docks a frame and shows it; the mode is accepted and ignored. */
	public void setInitMode(int mode) {
	}

	public void setInitSide(int side) {
		initSide = side;
	}

	int getInitSide() {
		return initSide;
	}

	/** Frames dock in the order they are added; the position flag is accepted and ignored. */
	public void setInitPosition(boolean first) {
	}

	public int getDockID() {
		return dockID;
	}
}
