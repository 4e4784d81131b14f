package com.jdc.components;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * A label that looks like a link; the caller opens the address on a click.
 */
public class HyperLinkLabel extends JLabel {
	public HyperLinkLabel() {
		setForeground(Color.BLUE);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public void setText(String text) {
		super.setText("<html><u>" + text + "</u></html>");
	}

	public void setUrl(String url) {
		setToolTipText(url);
	}
}
