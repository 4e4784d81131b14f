/*
 * Gives modules stored references to the collaborators injected through the setters, empty
 * defaults for the optional hooks, a per-instance ID, a report list fetched from the server, and a
 * save prompt driven by the ModuleController's modified flag. A subclass supplies the module name,
 * menu group, preferred location and icon name, and overrides the hooks it uses. registerReports
 * reads eveManager, so without setEVEManager it only logs a warning and keeps an empty list.
 */
package com.peldatec.client.modules;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.fbi.fbdata.reports.Report;
import com.jdc.help.HelpManager;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.ModulePrinter;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.Util;

/**
 * The plumbing and defaults shared by the client modules.
 */
public abstract class ClientModuleImpl extends JPanel implements ClientModule {
	protected final Logger logger = Logger.getLogger(getClass().getName());
	public boolean resizeable = true;
	public boolean closable = true;
	public boolean maximizable = true;
	public boolean iconifiable = true;
	protected JFrame baseFrame;
	protected HelpManager helpManager;
	protected EVEManager eveManager;
	protected Map<String, ClientModule> repository;
	protected ModulePrinter modulePrinter;
	/**
	 * Assigned once at construction, so each instance keeps the same ID for its whole lifetime.
	 */
	private final Integer moduleID = Util.generateNewID();
	private final ModuleController controller = new ModuleController();
	/**
	 * Starts empty so getModuleReports has a list to return before registerReports runs.
	 */
	private List<Report> moduleReports = new ArrayList<Report>();
	private boolean initialized = false;

	/** The module's icon, a resource on the client's class path. */
	public abstract String getModuleIconName();

	public void setBaseFrame(JFrame frame) {
		baseFrame = frame;
	}

	public void setHelpManager(HelpManager helpManager) {
		this.helpManager = helpManager;
	}

	public void setEVEManager(EVEManager eveManager) {
		this.eveManager = eveManager;
	}

	public void setRepository(Map<String, ClientModule> repository) {
		this.repository = repository;
	}

	public void setModulePrinter(ModulePrinter printer) {
		modulePrinter = printer;
	}

	public void registerSources() {
	}

	public void registerList() {
	}

	/** Asks the server for the reports of this module that the user may see. */
	@SuppressWarnings("unchecked")
	public void registerReports() {
		// Reset first, so a failed or rejected request leaves an empty list instead of the reports
		// from an earlier call.
		moduleReports = new ArrayList<Report>();
		try {
			EVEvent request = eveManager.createRequest("Report", "getReports");
			request.add("module", getModuleName());
			EVEvent answer = eveManager.sendAndWait(request);
			// Only a 102 answer is accepted; any other type keeps the empty list, and an exception
			// from the request is logged without being rethrown.
			if (answer != null && answer.getMessageType() == 102)
				moduleReports = (List<Report>) answer.getObject("reports");
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not get the reports of " + getModuleName(), e);
		}
	}

	public List<Report> getModuleReports() {
		return moduleReports;
	}

	/** The parameters the module's reports are run with. */
	public Map<String, Object> getReportInfo() {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("module", getModuleName());
		return info;
	}

	public String getModuleTitle() {
		return getModuleName();
	}

	public Integer getModuleID() {
		return moduleID;
	}

	public Icon getMenuIcon() {
		// getResource resolves a relative name against the subclass's package, since getClass() is
		// the concrete module class.
		return new ImageIcon(getClass().getResource(getModuleIconName()));
	}

	public Dimension getDimension() {
		return new Dimension(800, 600);
	}

	public boolean isPrivate() {
		return false;
	}

	public boolean shouldShow() {
		return true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void activateModule() {
		initialized = true;
	}

	public boolean deactivateModule() {
		return true;
	}

	/** Asks whether to save a modified module; false when the user cancels. */
	public boolean checkForSave() {
		// An unmodified module passes with no prompt. Otherwise Cancel or closing the prompt
		// returns false and leaves the flag set; Yes runs saveChanges and returns false if it
		// fails, again leaving the flag set; Yes with a successful save, or No, clears the flag
		// and returns true, so No drops the changes as far as this flag goes.
		if (!controller.isModified())
			return true;
		int choice = JOptionPane.showConfirmDialog(baseFrame, "Save the changes to " + getModuleTitle() + "?",
				"Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
		if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION)
			return false;
		if (choice == JOptionPane.YES_OPTION && !saveChanges())
			return false;
		controller.setModified(false);
		return true;
	}

	/** Saves the module's changes; true when they were saved. */
	protected boolean saveChanges() {
		// The default reports success, so in a subclass without its own save, Yes ends the same
		// way as No.
		return true;
	}

	public boolean canPrint() {
		return false;
	}

	public boolean hasOptions() {
		return false;
	}

	public void showOptions() {
	}

	public List<Component> getToolBarButtons() {
		return new ArrayList<Component>();
	}

	public boolean containsExportImportWizards() {
		return false;
	}

	public void showImportWizard() {
	}

	public void showExportWizard() {
	}

	public void handleEvent(EVEvent event) {
	}

	public ModuleController getController() {
		return controller;
	}

	/** Orders the modules by menu group, preferred location and title. */
	public int compareTo(ClientModule other) {
		// getMenuGroup must not return null here. E.g. equal groups with locations 10 and 20 give
		// -1; equal group and location fall back to the title, then to the module name.
		int result = getMenuGroup().compareTo(other.getMenuGroup());
		if (result == 0)
			result = Integer.compare(getMenuItemPreferredLocation(), other.getMenuItemPreferredLocation());
		if (result == 0)
			result = getModuleTitle().compareTo(other.getModuleTitle());
		return result == 0 ? getModuleName().compareTo(other.getModuleName()) : result;
	}
}
