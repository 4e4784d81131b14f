package com.peldatec.client.common;

/**
 * Makes the client's EVEManager.
 */
public class EVEManagerUtil {
	public static EVEManager createEVEManager(EVEManagerClient client) {
		return new EVEManager(client);
	}
}
