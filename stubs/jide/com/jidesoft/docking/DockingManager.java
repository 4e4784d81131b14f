/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Lays out a workspace (which the caller fills) in the centre and the dockable frames at its sides,
 * frames of one side stacked in the order added. Frames do not float, slide or move: the settings for
 * that are accepted and ignored.
 */
public class DockingManager {
	private final JPanel workspace = new JPanel(new BorderLayout());
	private final Map<Integer, JPanel> sides = new LinkedHashMap<>();
	private final Map<String, DockableFrame> frames = new LinkedHashMap<>();

	/** Puts the workspace and the sides in the centre of the given container (a BorderLayout). */
	public DockingManager(Container host) {
		workspace.setName("workspace");
		JPanel dockArea = new JPanel(new BorderLayout());
		dockArea.add(workspace, BorderLayout.CENTER);
		addSide(dockArea, DockContext.NORTH, BorderLayout.NORTH, BoxLayout.X_AXIS);
		addSide(dockArea, DockContext.SOUTH, BorderLayout.SOUTH, BoxLayout.X_AXIS);
		addSide(dockArea, DockContext.EAST, BorderLayout.EAST, BoxLayout.Y_AXIS);
		addSide(dockArea, DockContext.WEST, BorderLayout.WEST, BoxLayout.Y_AXIS);
		host.add(dockArea, BorderLayout.CENTER);
	}

	private void addSide(JPanel dockArea, int side, String position, int axis) {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, axis));
		dockArea.add(panel, position);
		sides.put(side, panel);
	}

	public Container getWorkspace() {
		return workspace;
	}

	/** Docks the frame at the side its context names (west when that is none of the four); replaces a frame of the same key. */
	public void addFrame(DockableFrame frame) {
		removeFrame(frame.getKey());
		JPanel side = sides.getOrDefault(frame.getContext().getInitSide(), sides.get(DockContext.WEST));
		side.add(frame);
		frames.put(frame.getKey(), frame);
		changed(side);
	}

	/** Takes the frame of that key out of the window; an unknown key is ignored. */
	public void removeFrame(String key) {
		DockableFrame frame = frames.remove(key);
		if (frame != null && frame.getParent() != null) {
			Container side = frame.getParent();
			side.remove(frame);
			changed(side);
		}
	}

	Collection<DockableFrame> getFrames() {
		return frames.values();
	}

	public void beginLoadLayoutData() {
		// layout data is applied as it is loaded (see LayoutPersistence)
	}

	public void setInitDelay(int delay) {
	}

	public void setAllowedDockSides(int sides) {
	}

	public void setShowGripper(boolean showGripper) {
	}

	public void setOutlineMode(int mode) {
	}

	public void updateComponentTreeUI() {
		SwingUtilities.updateComponentTreeUI(workspace);
		for (DockableFrame frame : frames.values()) {
			SwingUtilities.updateComponentTreeUI(frame);
		}
	}

	private static void changed(Container side) {
		side.revalidate();
		side.repaint();
	}
}
