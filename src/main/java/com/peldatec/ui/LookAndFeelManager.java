package com.peldatec.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.jidesoft.plaf.LookAndFeelFactory;

/**
 * The look and feels the client offers, by id, and loading one into the main window.
 */
public class LookAndFeelManager {
	private static final Logger logger = Logger.getLogger(LookAndFeelManager.class.getName());
	private static final String[][] LOOK_AND_FEELS = {
			{ "0", "Metal", "javax.swing.plaf.metal.MetalLookAndFeel" },
			{ "1", "Nimbus", "javax.swing.plaf.nimbus.NimbusLookAndFeel" },
			{ "2", "System", null },
			{ "120", "SalesPoint", "javax.swing.plaf.nimbus.NimbusLookAndFeel" } };
	private final JFrame frame;

	public LookAndFeelManager(JFrame frame) {
		this.frame = frame;
	}

	public int getDefaultLAFID() {
		return 0;
	}

	/** The {id, name} pairs to choose from. */
	public String[][] getLookAndFeels() {
		String[][] list = new String[LOOK_AND_FEELS.length][];
		for (int i = 0; i < list.length; i++)
			list[i] = new String[] { LOOK_AND_FEELS[i][0], LOOK_AND_FEELS[i][1] };
		return list;
	}

	public void loadLAF(String id) {
		String className = LOOK_AND_FEELS[0][2];
		for (String[] laf : LOOK_AND_FEELS) {
			if (laf[0].equals(id))
				className = laf[2] == null ? UIManager.getSystemLookAndFeelClassName() : laf[2];
		}
		try {
			UIManager.setLookAndFeel(className);
			LookAndFeelFactory.installJideExtension();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not load the look and feel " + className, e);
		}
		SwingUtilities.updateComponentTreeUI(frame);
	}
}
