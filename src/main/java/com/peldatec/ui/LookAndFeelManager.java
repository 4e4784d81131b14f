package com.peldatec.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

import com.jidesoft.plaf.LookAndFeelFactory;

/**
 * The look and feels the client offers, by id, and loading one into the main window. They are the JDK's Metal
 * look and feel in its themes: the JIDE extension of jide-oss installs on no other JDK look and feel here.
 */
public class LookAndFeelManager {
	private static final Logger logger = Logger.getLogger(LookAndFeelManager.class.getName());
	private static final String[][] LOOK_AND_FEELS = { { "0", "Ocean" }, { "1", "Steel" }, { "120", "SalesPoint" } };
	private final JFrame frame;

	public LookAndFeelManager(JFrame frame) {
		this.frame = frame;
	}

	public int getDefaultLAFID() {
		return 0;
	}

	/** The {id, name} pairs to choose from. */
	public String[][] getLookAndFeels() {
		return LOOK_AND_FEELS;
	}

	public void loadLAF(String id) {
		MetalTheme theme = "1".equals(id) || "120".equals(id) ? new DefaultMetalTheme() : new OceanTheme();
		try {
			MetalLookAndFeel.setCurrentTheme(theme);
			UIManager.setLookAndFeel(new MetalLookAndFeel());
			LookAndFeelFactory.installJideExtension();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not load the look and feel " + id, e);
		}
		SwingUtilities.updateComponentTreeUI(frame);
	}
}
