package com.peldatec.client.modules;

/**
 * Keeps whether a module holds changes that are not saved.
 */
public class ModuleController {
	private boolean modified = false;

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public boolean isModified() {
		return modified;
	}
}
