package com.peldatec.eve.event;

import java.util.Set;

/**
 * A message between the client and the server: 100 request, 102 answer, 103 failed answer (with "message"),
 * 101 and 201 sent by the server to a client module. An answer carries its request's id.
 */
public interface EVEvent {
	int getMessageType();

	int getId();

	EventAddress getSource();

	EventAddress getDestination();

	void add(String key, String value);

	String getString(String key);

	void addObject(String key, Object value);

	Object getObject(String key);

	Set<String> getKeys();
}
