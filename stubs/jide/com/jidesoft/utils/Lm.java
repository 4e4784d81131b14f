/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.utils;

import java.util.logging.Logger;

/**
 * The licence check of the commercial library. The plain Swing stand-in needs no licence: this checks
 * nothing, accepts nothing and grants nothing; it only logs that no licence was verified.
 */
public final class Lm {
	private static final Logger LOG = Logger.getLogger(Lm.class.getName());

	private Lm() {
	}

	/** Verifies nothing. The key is neither checked, kept nor logged. */
	public static void verifyLicense(String company, String project, String key) {
		LOG.config("No licence verified: the plain Swing stand-in needs none");
	}
}
