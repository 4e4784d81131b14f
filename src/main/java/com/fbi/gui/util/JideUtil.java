package com.fbi.gui.util;

import com.jidesoft.utils.Lm;
import com.peldatec.client.common.ClientProperties;

/**
 * Hands the JIDE licence from client.properties to JIDE.
 */
public class JideUtil {
	public static void getJIDELicense() {
		Lm.verifyLicense(ClientProperties.getProperty("JideCompany", ""),
				ClientProperties.getProperty("JideProject", ""), ClientProperties.getProperty("JideKey", ""));
	}
}
