package com.peldatec.eve.modules;

/**
 * Names the User module shares with the server.
 */
public class UserModuleConst {
	public static final String SOURCE_USER_LIST = "UserList";
}
