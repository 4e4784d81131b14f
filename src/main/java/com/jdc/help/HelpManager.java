/*
 * Shows the help for a help id; the implementation decides how.
 */
package com.jdc.help;

public interface HelpManager {
	void showHelpID(String id);
}
