package com.peldatec.standin.modules;

import com.peldatec.client.modules.ClientModuleImpl;

/**
 * Stand-in for a private test module: loaded only when the client starts with showPrivateMods.
 */
public class PrivateSample extends ClientModuleImpl {
	public String getModuleName() {
		return "PrivateSample";
	}

	public String getModuleIconName() {
		return "/icon24/navbar/general.png";
	}

	public String getMenuGroup() {
		return "General";
	}

	public int getMenuItemPreferredLocation() {
		return 2;
	}

	public boolean isPrivate() {
		return true;
	}
}
