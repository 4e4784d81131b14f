package com.peldatec.client.common;

/**
 * The client's report printing, handed to the modules.
 */
public interface ModulePrinter {
	void printReport();

	void previewReport();

	void saveReport();

	void setPrintMenu(boolean enable);
}
