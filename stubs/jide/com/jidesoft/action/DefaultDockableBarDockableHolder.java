/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.action;

import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.LayoutPersistence;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A frame with command bars stacked at the top (north), the docking manager's workspace in the
 * centre and dockable frames at the sides around it.
 */
public class DefaultDockableBarDockableHolder extends JFrame {
	private static final int DEFAULT_WIDTH = 1024;
	private static final int DEFAULT_HEIGHT = 768;

	private final DockableBarManager dockableBarManager;
	private final DockingManager dockingManager;
	private final LayoutPersistence layoutPersistence;

	public DefaultDockableBarDockableHolder() {
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		JPanel barArea = new JPanel();
		barArea.setLayout(new BoxLayout(barArea, BoxLayout.Y_AXIS));
		barArea.setName("dockableBarArea");
		content.add(barArea, BorderLayout.NORTH);
		dockableBarManager = new DockableBarManager(barArea);
		dockingManager = new DockingManager(content);
		layoutPersistence = new LayoutPersistence(this, dockingManager);
		// the size until layout data gives another
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		setSize(Math.min(DEFAULT_WIDTH, screen.width), Math.min(DEFAULT_HEIGHT, screen.height));
	}

	/** Packs, never smaller than the window is: the client fixes its content pane's preferred size at nothing. */
	@Override
	public void pack() {
		Dimension size = getSize();
		super.pack();
		setSize(Math.max(size.width, getWidth()), Math.max(size.height, getHeight()));
	}

	public DockableBarManager getDockableBarManager() {
		return dockableBarManager;
	}

	public DockingManager getDockingManager() {
		return dockingManager;
	}

	public LayoutPersistence getLayoutPersistence() {
		return layoutPersistence;
	}
}
