/*
 * Shows a borderless window sized to an image from the classpath and centred on the screen. It
 * paints the image with a "Version ..." string over it, at a position that callers set after
 * construction; end hides the window.
 */
package com.jdc.components;

import com.fbi.util.Versioning;

import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JWindow;

/**
 * The window shown while the client starts: an image with the client's version drawn on it.
 */
public class SplashScreen extends JWindow {
	/**
	 * Text position in pixels from the image's top-left corner, 0,0 until the setters are called.
	 * The y value is the text baseline, so text at y 0 sits above the visible area.
	 */
	private int textXPos = 0;
	private int textYPos = 0;

	public SplashScreen(Frame owner, String imageResource, boolean show) {
		super(owner);
		final ImageIcon image = new ImageIcon(getClass().getResource(imageResource));
		final String text = "Version " + Versioning.getClientVersion();
		JComponent content = new JComponent() {
			protected void paintComponent(Graphics g) {
				image.paintIcon(this, g, 0, 0);
				g.drawString(text, textXPos, textYPos);
			}
		};
		content.setName("splashContent");
		setContentPane(content);
		setSize(image.getIconWidth(), image.getIconHeight());
		setLocationRelativeTo(null);
		setVisible(show);
	}

	public void setTextXPos(int x) {
		textXPos = x;
		repaint();
	}

	public void setTextYPos(int y) {
		textYPos = y;
		repaint();
	}

	public void end() {
		setVisible(false);
	}
}
