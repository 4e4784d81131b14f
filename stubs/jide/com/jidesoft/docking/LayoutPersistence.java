/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.docking;

import java.awt.Dimension;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Saves and loads the layout of a window as java.util.Properties text: the window's bounds and state,
 * and for each dockable frame whether it shows and its size ("frame.KEY.visible", ".width", ".height").
 * Loading applies what it can; unknown keys, frames that are not there and bad values are ignored.
 * The streams given are closed.
 */
public class LayoutPersistence {
	private static final Logger LOG = Logger.getLogger(LayoutPersistence.class.getName());

	private final Frame window;
	private final DockingManager dockingManager;

	public LayoutPersistence(Frame window, DockingManager dockingManager) {
		this.window = window;
		this.dockingManager = dockingManager;
	}

	public void loadLayoutFrom(InputStream in) throws IOException {
		Properties layout = new Properties();
		try (InputStream input = in) {
			layout.load(input);
		}
		apply(layout);
	}

	public void setLayoutRawData(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		try {
			loadLayoutFrom(new ByteArrayInputStream(data));
		} catch (IOException | IllegalArgumentException e) {
			LOG.log(Level.WARNING, "Ignoring layout data that cannot be read", e);
		}
	}

	public void saveLayoutTo(OutputStream out) throws IOException {
		Properties layout = new Properties();
		layout.setProperty("window.x", Integer.toString(window.getX()));
		layout.setProperty("window.y", Integer.toString(window.getY()));
		layout.setProperty("window.width", Integer.toString(window.getWidth()));
		layout.setProperty("window.height", Integer.toString(window.getHeight()));
		layout.setProperty("window.state", Integer.toString(window.getExtendedState() & ~Frame.ICONIFIED));
		for (DockableFrame frame : dockingManager.getFrames()) {
			Dimension size = frame.getWidth() > 0 && frame.getHeight() > 0 ? frame.getSize() : frame.getPreferredSize();
			String prefix = "frame." + frame.getKey() + ".";
			layout.setProperty(prefix + "visible", Boolean.toString(frame.isVisible()));
			layout.setProperty(prefix + "width", Integer.toString(size.width));
			layout.setProperty(prefix + "height", Integer.toString(size.height));
		}
		try (OutputStream output = out) {
			layout.store(output, "window layout");
		}
	}

	private void apply(Properties layout) {
		Integer x = number(layout, "window.x");
		Integer y = number(layout, "window.y");
		Integer width = number(layout, "window.width");
		Integer height = number(layout, "window.height");
		if (x != null && y != null && width != null && height != null && width > 0 && height > 0) {
			window.setBounds(x, y, width, height);
		}
		Integer state = number(layout, "window.state");
		if (state != null) {
			window.setExtendedState(state & ~Frame.ICONIFIED);
		}
		for (DockableFrame frame : dockingManager.getFrames()) {
			String prefix = "frame." + frame.getKey() + ".";
			Integer frameWidth = number(layout, prefix + "width");
			Integer frameHeight = number(layout, prefix + "height");
			if (frameWidth != null && frameHeight != null && frameWidth > 0 && frameHeight > 0) {
				frame.setPreferredSize(new Dimension(frameWidth, frameHeight));
			}
			String visible = layout.getProperty(prefix + "visible");
			if (visible != null) {
				frame.setVisible(Boolean.parseBoolean(visible));
			}
		}
		window.revalidate();
	}

	private static Integer number(Properties layout, String key) {
		String value = layout.getProperty(key);
		if (value == null) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
