package com.peldatec.client;

import com.jdc.help.HelpManager;
import com.peldatec.client.common.EVEManager;

import java.awt.Frame;

/**
 * The initial setup of a server, run at the first login; true when it was finished.
 */
public interface ClientSetup {
	boolean runSetup(Frame owner, EVEManager em, HelpManager help);
}
