package com.jdc.components;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Shows an image, stretched to the panel or at its own size.
 */
public class ImagePanel extends JPanel {
	private Image image;
	private boolean stretchImage = false;

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public void setStretchImage(boolean stretchImage) {
		this.stretchImage = stretchImage;
		repaint();
	}

	/** This panel has no tool bar of its own to show or hide. */
	public void setShowToolbar(boolean showToolbar) {
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image == null)
			return;
		if (stretchImage)
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		else
			g.drawImage(image, 0, 0, this);
	}
}
