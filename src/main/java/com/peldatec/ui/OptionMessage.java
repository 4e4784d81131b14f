package com.peldatec.ui;

import javax.swing.JTextArea;

/**
 * A message for an option pane, as plain read-only text.
 */
public class OptionMessage extends JTextArea {
	public OptionMessage(String message) {
		super(message);
		setEditable(false);
		setOpaque(false);
		setName("optionMessage");
	}
}
