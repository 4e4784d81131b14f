package com.peldatec.client.common;

import com.peldatec.eve.event.EVEvent;

/**
 * The registration the server holds (Keys/getKeys); none when the server gives none.
 */
public class Keys {
	private final String registeredName;

	private Keys(String registeredName) {
		this.registeredName = registeredName;
	}

	public static Keys getInstance(EVEManager em) {
		EVEvent response = em.sendAndWait(em.createRequest("Keys", "getKeys"));
		if (response == null || response.getMessageType() != 102) {
			return null;
		}
		return new Keys(response.getString("registeredName"));
	}

	public String getRegisteredName() {
		return registeredName;
	}
}
