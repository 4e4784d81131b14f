package com.peldatec.client.common;

import java.util.ArrayList;

/**
 * Lists the names of the loaded modules.
 */
public interface ModuleLister {
	ArrayList getModuleNames();
}
