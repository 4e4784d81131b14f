package com.peldatec.client.common;

import com.peldatec.eve.event.EVEvent;

/**
 * What the EVEManager calls back in the client.
 */
public interface EVEManagerClient {
	void handleEvent(EVEvent event);

	void showMessage(Object message, String messageTitle, int messageType);

	void setConnectionStatus(int state);

	boolean showLogin(EVEManager em, boolean autoLogin);

	void disconnect();
}
