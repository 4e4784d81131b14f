/*
 * Declares what the client needs from a module: the setters through which it hands over the frame,
 * help, server manager, module repository and printer, the registration hooks, the menu data, and
 * the activation, saving, printing and wizard callbacks. Being Comparable lets a list of modules
 * be sorted.
 */
package com.peldatec.client.modules;

import com.jdc.help.HelpManager;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.ModulePrinter;
import com.peldatec.eve.event.EVEvent;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * A module the client loads from a module jar and shows in a tab or an internal frame.
 */
public interface ClientModule extends Comparable<ClientModule> {
	void setBaseFrame(JFrame frame);

	void setHelpManager(HelpManager helpManager);

	void setEVEManager(EVEManager eveManager);

	void setRepository(Map<String, ClientModule> repository);

	void setModulePrinter(ModulePrinter printer);

	void registerSources();

	void registerList();

	void registerReports();

	String getModuleName();

	String getModuleTitle();

	Integer getModuleID();

	String getMenuGroup();

	Icon getMenuIcon();

	int getMenuItemPreferredLocation();

	boolean isPrivate();

	boolean shouldShow();

	boolean isInitialized();

	void activateModule();

	boolean deactivateModule();

	boolean checkForSave();

	boolean canPrint();

	boolean hasOptions();

	void showOptions();

	List<Component> getToolBarButtons();

	boolean containsExportImportWizards();

	void showImportWizard();

	void showExportWizard();

	void handleEvent(EVEvent event);

	/**
	 * The controller carries the module's unsaved-change flag, which checkForSave in
	 * ClientModuleImpl reads and clears.
	 */
	ModuleController getController();
}
