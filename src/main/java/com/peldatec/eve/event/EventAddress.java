package com.peldatec.eve.event;

/**
 * Where an event comes from or goes to: a module and its handler.
 */
public class EventAddress {
	private String module;
	private final String handler;

	public EventAddress(String module, String handler) {
		this.module = module;
		this.handler = handler;
	}

	public String getModule() {
		return module;
	}

	public String getHandler() {
		return handler;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
