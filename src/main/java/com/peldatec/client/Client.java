/*
 * Builds and runs the main desktop window. It loads pluggable client modules from jar files and
 * shows each opened module either as a tab or as an internal frame. It also rebuilds the
 * navigation bar, the group menus, the report menu and the toolbar from the modules the logged-in
 * user may see. main parses the arguments and builds the window on the event thread; setVisible
 * then loads the modules, checks jar dependencies and logs in. login and logout recreate the
 * module set through reinitializeAll, and handleEvent sends server events to the module named as
 * the destination. The modules, repository, currentModule, previousModule and eveManager fields
 * are shared by many methods, and login, logout or reinitialization replaces them wholesale.
 */
package com.peldatec.client;

import com.peldatec.client.chat.PnlChatBuddyList;
import com.peldatec.client.chat.PnlChatFrame;
import com.peldatec.client.common.ClientProperties;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.common.EVEManagerClient;
import com.peldatec.client.common.EVEManagerUtil;
import com.peldatec.client.common.Keys;
import com.peldatec.client.common.ModuleLister;
import com.peldatec.client.common.ModulePrinter;
import com.peldatec.client.dialogs.AboutDialog;
import com.peldatec.client.dialogs.DependencyConflictPanel;
import com.peldatec.client.dialogs.LoginDialog;
import com.peldatec.client.dialogs.OptionsDialog;
import com.peldatec.client.dialogs.WelcomeDialog;
import com.peldatec.client.modules.ClientModule;
import com.peldatec.client.modules.ClientModuleImpl;
import com.peldatec.client.repository.ListSource;
import com.peldatec.common.EveFactory;
import com.peldatec.common.ReportViewer;
import com.peldatec.common.versioning.JarInfo;
import com.peldatec.common.versioning.JarInfoLoader;
import com.peldatec.common.versioning.LoadedJarInfo;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.modules.UserModuleConst;
import com.peldatec.eve.parser.EventEncoder;
import com.peldatec.eve.parser.EventParser;
import com.peldatec.ui.LookAndFeelManager;
import com.peldatec.ui.OptionMessage;
import com.peldatec.util.EncoderDecoder;
import com.peldatec.util.EncoderDecoderBase;
import com.peldatec.util.FBUrl;
import com.peldatec.util.Util;
import com.fbi.chat.ChatConnection;
import com.fbi.fbdata.reports.Report;
import com.fbi.gui.misc.BrowserLauncher;
import com.fbi.gui.misc.FBTabbedPane;
import com.fbi.gui.misc.GUIProperties;
import com.fbi.gui.util.JideUtil;
import com.fbi.util.PropertyConst;
import com.fbi.util.UpdateInfo;
import com.fbi.util.Versioning;
import com.fbi.util.logging.FBLogger;
import com.jdc.components.HyperLinkLabel;
import com.jdc.components.ImagePanel;
import com.jdc.components.SplashScreen;
import com.jdc.help.HelpManager;
import com.jdc.help.HelpManagerFBImpl;
import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.action.DefaultDockableBarDockableHolder;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.pane.OutlookTabbedPane;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.CellEditor;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Main client class for the Fishbowl Client.
 * 
 */
public class Client extends DefaultDockableBarDockableHolder implements EVEManagerClient, ModulePrinter, ModuleLister,
		FBUrl {
	private Logger logger = Logger.getLogger(getClass().getName());
	/**
	 * Name of the right that updateModuleMenu checks before it enables the Import and Export menu
	 * items for the module that offers import/export wizards.
	 */
	public final String IMPORT_EXPORT_NAME = "Import / Export";
	/**
	 * Keys into GUIProperties. P_LAYOUT holds raw docking layout data, used when no layout file is
	 * loaded. P_BOOKMARKS holds a colon-separated list of module names. P_TAB_LAYOUT holds the tab
	 * placement. P_LAYOUT_TYPE chooses tabs or frames and is read with prefix prepended.
	 */
	public static final String P_LAYOUT = "LayoutSettings";
	public static final String P_BOOKMARKS = "ModBookmarks";
	public static final String P_TAB_LAYOUT = "TabLayout";
	public static final String P_LAYOUT_TYPE = "ClientLayout";
	public static final String CHOICE_LAYOUT_TYPE_TABS = "Tabs";
	public static final String CHOICE_LAYOUT_TYPE_FRAMES = "Frames";
	/**
	 * When this GUI property parses as true, updateModuleMenu hides the navigation bar and removes
	 * its Modules docking frame.
	 */
	public static final String P_HIDE_NAV_BAR = "HideNavBar";
	/**
	 * Prepended to property keys and to the layout file name when isSalesPoint() is true. It is
	 * also the module name that mode keeps in its menus.
	 */
	public static final String SALESPOINT_PREFIX = "SalesPoint";
	/**
	 * Always ends with a slash once the constructor sets it; loadModules finds the encoder jar
	 * relative to it.
	 */
	private String workingDir = "./"; // Working Directory
	private boolean showLoginOnStartup = true; // Should login dialog be shown
												// on startup
	private boolean displayMessages = true;
	/**
	 * When false, loadModules skips every module whose isPrivate() returns true.
	 */
	private boolean showPrivateMods = false;
	/**
	 * Created on the first loadModules call and reused on every reload, so the set of jar URLs is
	 * fixed at that moment.
	 */
	private URLClassLoader loader = null; // ClassLoader to Load Modules
	/**
	 * Filled from the user credentials inside the updateModuleMenu loop; hasModuleAccess reads it,
	 * so it stays null until that loop has run once.
	 */
	private ArrayList<String> rights; // List of the users access rights
	/**
	 * Last state passed to setConnectionStatus. It starts at 3, the value that
	 * btnStatusActionPerformed needs here (together with the manager's own state) before it tries
	 * to log in.
	 */
	private int connectionState = 3; // Client Connection State
	/**
	 * Field initializers run before the constructor body, so this manager exists, with this window
	 * as its client, before any other setup. logout, disconnect and showLogin later replace it.
	 */
	private EVEManager eveManager = EVEManagerUtil.createEVEManager(this); // EVEManager
																			// to
																			// be
																			// used
																			// by
																			// the
																			// Client
	private String moduleDir = "../modules"; // Location of modules jar files
	/**
	 * Not final: the constructor overwrites it in the isSalesPoint() mode, and both
	 * updateWindowTitle and logout build the window title from it.
	 */
	public static String WINDOW_TITLE = "Fishbowl Client";
	private HelpManager helpManager; // Help Manager used to display help
										// documentation
	private UpdateInfo updateInfo = null;
	/**
	 * Pairs of jar name and version text, filled by loadModules and passed to the About dialog;
	 * reinitializeAll starts it afresh.
	 */
	private ArrayList<String[]> moduleList = new ArrayList<String[]>();
	/**
	 * Keyed by module name (see addModule). handleEvent and loadModuleBookmarks look modules up by
	 * that name.
	 */
	private HashMap<Object, ClientModule> modules; // The list of modules being
													// used
	private Map<String, LoadedJarInfo> versionMap = new TreeMap<String, LoadedJarInfo>();
	/**
	 * Null until isTabLayout first reads the layout setting; after that the choice holds for the
	 * life of the window.
	 */
	private Boolean clientLayoutTabs = null;
	/**
	 * Tracked by tab selection, frame activation and showModule; getCurrentModule asks the
	 * components directly instead.
	 */
	private ClientModule currentModule = null; // The currently displayed module
	/**
	 * The module that the Previous button and Alt+/ reopen. Tab changes, frame activation and
	 * frame close update it.
	 */
	private ClientModule previousModule = null;
	/**
	 * The last module, in iteration order, whose containsExportImportWizards() returns true. The
	 * Import and Export menu items act on it.
	 */
	private ClientModule importExportModule = null;
	public static final String I_STATUS_GREEN = "/com/peldatec/client/images/status_green.gif";
	public static final String I_STATUS_RED = "/com/peldatec/client/images/status_red.gif";
	public static final String I_STATUS_YELLOW = "/com/peldatec/client/images/status_yellow.gif";
	/**
	 * Stays null when the prefixed HideSplashScreen property is true; closeSplash handles both
	 * cases.
	 */
	private SplashScreen splash;
	private PnlChatBuddyList pnlChatBuddyList;
	private PnlChatFrame pnlChatFrame;
	/**
	 * Static, and reassigned by the constructor in the isSalesPoint() mode. It names both the
	 * splash image and the background shown when no tab is open.
	 */
	private static String singleImgName = "/com/peldatec/client/images/splash.png";
	private LookAndFeelManager lfManager = null;
	/**
	 * The same name-to-module map is handed to every module through setRepository. reinitializeAll
	 * replaces it, and ModuleOpenActionListener reads this field again on each click.
	 */
	private Map<String, ClientModule> repository = new HashMap<String, ClientModule>();
	/**
	 * Name of the thread currently inside reinitializeAll, or empty when no thread is; it guards
	 * against re-entry.
	 */
	private String handlingReinitAll = "";
	/**
	 * Captured at the end of the constructor; loadModule restores it after showing the wait
	 * cursor.
	 */
	private Cursor currentCursor = null; // Used to store the current cursor for
											// the Form
	private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	/**
	 * System property that the constructor sets to true, so other code in the same process can
	 * tell it runs inside this window.
	 */
	public static final String PROPERTY_CLIENT = "eveClient";
	private ReportViewer reportViewer = EveFactory.createReportViewer();
	/**
	 * Docking layout file that exitForm writes and the constructor reads; the isSalesPoint() mode
	 * uses a separate file with a prefixed name.
	 */
	private String layoutFileName = GUIProperties.guiPropertiesFullPath
			+ File.separator + "layout.properties";
	/**
	 * Modules that passed the filters in updateModuleMenu; addMainMenuItems turns them into group
	 * menus in this set's sort order.
	 */
	private TreeSet<ClientModule> menuItems = new TreeSet<ClientModule>();
	/**
	 * Group menus currently on barMainMenu, kept so removePrevMenuGroupMenus can take exactly
	 * those off again.
	 */
	private ArrayList<JideMenu> menus = new ArrayList<JideMenu>();
	
	/**
	 * main sets this when the pos argument is present, before the window is built, because the
	 * constructor and many methods read it through isSalesPoint().
	 */
	private static boolean IS_SALESPOINT_VERSION = false;

	/**
	 * Empty, or SALESPOINT_PREFIX in the isSalesPoint() mode. It is prepended to several property
	 * keys so the two modes keep separate settings.
	 */
	private String prefix = "";
	
	/** Creates new form Client */
	public Client() {
        // A null working directory makes the main constructor take the modules location from the
        // ModulesDirectory client property.
        this(null, true, false);
    }

    /**
     * @param newWorkingDir - client's working directory
     * @param showLogin     - should the login be shown on startup
     * @param showPrivateMods - show the private test modules
     **/
    public Client(String newWorkingDir, boolean showLogin, boolean showPrivateMods) {
        // Must run before the splash screen is created, since the splash reads singleImgName, and
        // before any prefixed property is read.
        if (isSalesPoint()) {
            singleImgName = "/com/peldatec/client/images/SalesPointSplash.png";
            prefix = SALESPOINT_PREFIX;
            layoutFileName = GUIProperties.guiPropertiesFullPath
                    + File.separator + SALESPOINT_PREFIX + "layout.properties";
        }
        // The key is prefixed, so each mode can hide its splash on its own; a missing value counts
        // as false.
        Boolean hideSplashScreen = Boolean.valueOf(ClientProperties.getProperty(prefix + "HideSplashScreen", Boolean.toString(false)));

        if (!hideSplashScreen) {
            //show the splash screen
            splash = new SplashScreen(this, singleImgName, true);
            splash.setTextXPos(175);
            splash.setTextYPos(200);
        }
        //now tell everyone else this is the client
        System.setProperty(PROPERTY_CLIENT, "true");
        //make sure the GUI properties have been loaded.
        GUIProperties.loadProperties();

        //init the ID generation
        Util.generateNewIDInit(-50000);

        this.showPrivateMods = showPrivateMods;
        setName("FishbowlClientFrame");

        //set the working directory
        if (newWorkingDir != null && !newWorkingDir.equals("")) {
            // Normalizes the directory so plain string joining works. For example, C:/app becomes
            // C:/app/ and the modules directory becomes C:/app/../modules.
            if (!newWorkingDir.endsWith("/"))
                newWorkingDir += "/";
            workingDir = newWorkingDir;
            moduleDir = workingDir + "../modules";
            ClientProperties.setWorkingDir(workingDir);
        } else {
            // Without a working directory, the modules location comes only from the client
            // property, and the working directory stays ./.
            moduleDir = ClientProperties.getProperty("ModulesDirectory");
        }

        //Set the way Fishbowl client will encode data to the server.
        System.setProperty(PropertyConst.EVENT_ENCODE.getName(), ClientProperties.getProperty(PropertyConst.EVENT_ENCODE));

        //set the login on Startup status
        showLoginOnStartup = showLogin;

        //set the icon
        this.setIconImage(new ImageIcon(getClass().getResource("/com/peldatec/client/images/fb32.png")).getImage());
        // The look-and-feel manager needs this frame. The stored ID falls back to the manager's
        // default ID, while the isSalesPoint() mode reads its own key with the fallback 120.
        lfManager = new LookAndFeelManager(this);
        //load the L&F and make it the default for the class
        String lfID = GUIProperties.getProperty("ClientLookAndFeel", lfManager.getDefaultLAFID() + "");
        if (isSalesPoint()) {
            lfID = GUIProperties.getProperty("SalesPointClientLookAndFeel", "120");
        }

        lfManager.loadLAF(lfID);
        // After a new look and feel is installed, both bar and docking managers refresh their
        // component trees so the bars and docked frames pick it up.
        getDockableBarManager().updateComponentTreeUI();
        getDockingManager().updateComponentTreeUI();
        modules = new HashMap<Object, ClientModule>();

        helpManager = new HelpManagerFBImpl(logger);

        // initComponents creates every GUI field used below, so nothing above this line may touch
        // those components.
        initComponents();

        // The docking workspace holds pnlContent in the center and the banner below it. pnlContent
        // later receives the tab pane, the frame desktop or the background image.
        tabContent.setContentBorderInsets(new Insets(2, 0, 0, 0));
        getDockingManager().getWorkspace().setLayout(new BorderLayout());
        getDockingManager().getWorkspace().add(pnlContent, BorderLayout.CENTER);
        getDockingManager().getWorkspace().add(pnlBanner, BorderLayout.SOUTH);
        getDockableBarManager().setProfileKey(WINDOW_TITLE);
        // The navigation, update and status buttons are appended to the menu bar itself, not to
        // the module toolbar that activatedModule refills.
        barMainMenu.addExpansion();
        barMainMenu.add(btnBack);
        barMainMenu.add(btnNext);
        barMainMenu.add(btnPrevious);
        barMainMenu.add(btnHome);
        barMainMenu.add(btnUpdate);
        barMainMenu.add(btnStatus);
        getDockableBarManager().addDockableBar(barMainMenu);
        
        barMainRoot.setAllowedDockSides(3);
        getDockableBarManager().addDockableBar(barMainRoot);
        
        // The isSalesPoint() mode strips import/export, the navigation buttons, the bookmark
        // entries and the welcome and help items. It also asks the tab pane to hide its tab strip
        // when only one tab is open.
        if (isSalesPoint()) {
            WINDOW_TITLE = "SalesPoint";
            setTitle(WINDOW_TITLE);
            setIconImage(new ImageIcon(getClass().getResource("/com/peldatec/client/images/SalesPoint32.png")).getImage());
            mnuFile.remove(mniImport);
            mnuFile.remove(mniExport);
            mnuFile.remove(jSeparator3);
            barMainMenu.remove(btnBack);
            barMainMenu.remove(btnNext);
            barMainMenu.remove(btnPrevious);
            barMainMenu.remove(btnHome);
            mnuTools.remove(mnuTabs2);
            mnuTabs.remove(mniLoadMark);
            mnuTabs.remove(mniSaveMark);
            mnuHelp.remove(welcomeMenuItem);
            mnuHelp.remove(helpMenuItem);
            tabContent.setHideOneTab(true);
        }

        // Docking frames are added between beginLoadLayoutData and the layout load further down.
        // This lets the saved layout place them, for example the frame keyed Modules.
        getDockingManager().beginLoadLayoutData();
        DockableFrame navFrame = new DockableFrame("Modules");
        navFrame.getContext().setInitMode(4);
        navFrame.getContext().setInitSide(8);
        navFrame.getContentPane().add(navBar);
        navFrame.setPreferredSize(navBar.getPreferredSize());
        navFrame.setMinimumSize(navBar.getMinimumSize());
        navFrame.setHidable(false);
        getDockingManager().addFrame(navFrame);
        // updateClientChat adds the chat frames when chat is on, and returns true when that
        // setting differs from the last run.
        boolean reloadLayout = updateClientChat();
        getDockingManager().setInitDelay(175);
        getDockingManager().setAllowedDockSides(15);
        getDockingManager().setShowGripper(true);
        getDockingManager().setOutlineMode(3);

        //disable the print menu if no module is selected
        printMenuItem.setEnabled(false);
        previewMenuItem.setEnabled(false);
        saveMenuItem.setEnabled(false);
        File layoutFile = new File(layoutFileName);
        // The saved layout file is used only when the chat frames are the same as last time.
        // Otherwise the layout stored in GUIProperties is applied, an empty byte array if none is
        // stored.
        if (layoutFile.exists() && !reloadLayout) {
            try {
                getLayoutPersistence().loadLayoutFrom(new FileInputStream(layoutFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getLayoutPersistence().setLayoutRawData(GUIProperties.getProperty(P_LAYOUT, "").getBytes());
        }
        // The update check may be slow, so it runs off the event thread. The button shows only if
        // an update is needed, and getUpdateInfo caches the result for later clicks.
        Thread t = new Thread(new Runnable() {
            public void run() {
                btnUpdate.setVisible(getUpdateInfo().isUpdateNeeded());
            }
        }, "Client-btnUpdate");
        t.start();

        // Tab layout starts with the background image and Module Options disabled, hides the
        // Window menu and reads the tab placement. Frame layout hides the Bookmarks submenu and
        // puts the internal-frame desktop in the content area.
        if (isTabLayout()) {
            if (tabContent.getTabCount() < 1) {
                setBackgroundImage();
                optionsModuleMenuItem.setEnabled(false);
            } else {
                pnlContent.removeAll();
                pnlContent.add(tabContent, BorderLayout.CENTER);
            }
            mnuWindow.setVisible(false);
            int tabPlacement = SwingConstants.TOP;
            // Placement comes from a prefixed property. Any value other than bottom, right or left
            // (compared ignoring case) leaves the tabs at the top.
            String tabParam = GUIProperties.getProperty(prefix + P_TAB_LAYOUT, "Top");
            if (tabParam.equalsIgnoreCase("bottom"))
                tabPlacement = SwingConstants.BOTTOM;
            else if (tabParam.equalsIgnoreCase("right"))
                tabPlacement = SwingConstants.RIGHT;
            else if (tabParam.equalsIgnoreCase("left"))
                tabPlacement = SwingConstants.LEFT;

            tabContent.setTabPlacement(tabPlacement);
            // Keyboard and button listeners are attached per layout, since the same buttons act on
            // tabs in one layout and on frames in the other.
            setTabListeners();
        } else {
            mnuTabs2.setVisible(false);
            pnlContent.removeAll();
            pnlContent.add(frmContent, BorderLayout.CENTER);
            setFrameListeners();
        }
        currentCursor = getContentPane().getCursor();
        setEveManagerBaseFrame();
    }

	/**
	 * Wires frame-layout navigation. A global key dispatcher maps Alt+Up or Left and Alt+Down or
	 * Right to frame cycling, Alt+Backspace or Delete to closing the selected frame, Alt+/ to the
	 * previous module, Alt+comma to saving bookmarks and Alt+period to loading them. Returning
	 * false lets every key event still reach its normal target.
	 */
	private void setFrameListeners() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new KeyEventDispatcher() {
					public boolean dispatchKeyEvent(KeyEvent e) {
						if (e.getID() == KeyEvent.KEY_PRESSED
								&& e.isAltDown()) {
							if (e.getKeyCode() == KeyEvent.VK_UP
									|| e.getKeyCode() == KeyEvent.VK_LEFT) {
								frameSwitchLeft();
							} else if (e.getKeyCode() == KeyEvent.VK_DOWN
									|| e.getKeyCode() == KeyEvent.VK_RIGHT) {
								frameSwitchRight();
							} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
									|| e.getKeyCode() == KeyEvent.VK_DELETE) {
								JInternalFrame frame = frmContent
										.getSelectedFrame();
								// With no selected frame, getClientModule returns null and
								// closeModule returns false, so the key press does nothing.
								closeModule(getClientModule(frame));
							} else if (e.getKeyCode() == KeyEvent.VK_SLASH) {
								showModule(previousModule);
							} else if (e.getKeyCode() == KeyEvent.VK_COMMA) {
								frameSaveFrames();
							} else if (e.getKeyCode() == KeyEvent.VK_PERIOD) {
								loadModuleBookmarks();
							}
						}
						return false;
					}
				});
		// Adding these items to the Window menu takes them out of the tab popup, because a Swing
		// component has only one parent; frame layout does not use that popup.
		mnuWindow.addSeparator();
		mnuWindow.add(mniLoadMark);
		mnuWindow.add(mniSaveMark);
		mnuWindow.addSeparator();
		mnuWindow.add(mniCloseAll);
		btnBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				frameSwitchLeft();
			}
		});
		btnNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				frameSwitchRight();
			}
		});
		btnPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				showModule(previousModule);
			}
		});
		btnHome.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				loadModuleBookmarks();
			}
		});
	}

	/**
	 * Component 0 of a desktop pane is the frontmost frame. With two or more frames, the front one
	 * is sent to the back and the new front frame is restored and selected, so repeated calls
	 * cycle A,B,C to B,C,A. A single frame is just restored and selected, and with no frames
	 * nothing happens.
	 */
	public void frameSwitchLeft() {
		if (frmContent.getAllFrames().length > 1) {
			try {
				JInternalFrame frameOld = (JInternalFrame) frmContent
						.getComponent(0);
				frameOld.moveToBack();
				JInternalFrame frame = (JInternalFrame) frmContent
						.getComponent(0);
				frame.setIcon(false);
				frame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		} else if (frmContent.getAllFrames().length == 1) {
			try {
				JInternalFrame frame = (JInternalFrame) frmContent
						.getComponent(0);
				frame.setIcon(false);
				frame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Selects the last component, the backmost frame, which then comes to the front. With frames
	 * A,B,C from front to back, C becomes selected; with no frames the index is -1 and nothing
	 * happens.
	 */
	public void frameSwitchRight() {
		int index = frmContent.getAllFrames().length - 1;
		if (index >= 0) {
			try {
				JInternalFrame frame = (JInternalFrame) frmContent
						.getComponent(index);
				frame.setIcon(false);
				frame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called by closeModule after the module has agreed to close. It removes the Window menu entry
	 * whose name equals the frame's name (both carry the module ID) and remembers the module as
	 * previousModule. It then disposes the frame and selects the frame now in front; if none is
	 * left, it clears the module toolbar.
	 */
	public void frameClose(JInternalFrame frame) {
		if (frame == null)
			return;
		for (int i = 0; i < mnuWindow.getItemCount(); i++) {
			JMenuItem item = mnuWindow.getItem(i);
			if (item.getName().equals(frame.getName())) {
				mnuWindow.remove(i);
				break;
			}
		}
		previousModule = getClientModule(frame);
		frame.dispose();
		if (frmContent.getAllFrames().length > 0) {
			try {
				JInternalFrame newFrame = (JInternalFrame) frmContent
						.getComponent(0);
				newFrame.setIcon(false);
				newFrame.setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		} else {
			barMainRoot.removeAll();
			refreshMainRootBar();
		}
		
		
	}

	/**
	 * Stops at the first module that refuses to close and returns false, leaving earlier frames
	 * closed and later ones open. Module Options is disabled only when every frame closed.
	 */
	public boolean frameCloseAll() {
		for (JInternalFrame frame : frmContent.getAllFrames()) {
			if (!closeModule(getClientModule(frame)))
				return false;
		}
		optionsModuleMenuItem.setEnabled(false);
		return true;
	}

	/**
	 * Writes each open module's name followed by a colon, then the selected module's name once
	 * more. loadModuleBookmarks opens names in order, so this repeated last entry reselects the
	 * module that was active. For example, frames Part and Vendor with Vendor selected give Part
	 * and Vendor in desktop order, then Vendor again.
	 */
	public void frameSaveFrames() {
		StringBuilder moduleNames = new StringBuilder();
		for (JInternalFrame f : frmContent.getAllFrames()) {
			ClientModule mod = getClientModule(f);
			moduleNames.append(mod.getModuleName() + ":");
		}
		JInternalFrame frame = frmContent.getSelectedFrame();
		ClientModule mod = getClientModule(frame);
		if (mod != null) {
			moduleNames.append(mod.getModuleName() + ":");
		}
		GUIProperties.setProperty(P_BOOKMARKS, moduleNames.toString());
		GUIProperties.saveProperties();
	}
	
	/**
	 * Reads the prefixed layout type once and caches it. Any value except Frames (ignoring case)
	 * means tabs, including a missing value, which defaults to Tabs.
	 */
	private boolean isTabLayout() {
		if (clientLayoutTabs == null) {
			String clientLayout = GUIProperties.getProperty(prefix + P_LAYOUT_TYPE,
					CHOICE_LAYOUT_TYPE_TABS);
			clientLayoutTabs = !clientLayout.equalsIgnoreCase(CHOICE_LAYOUT_TYPE_FRAMES);
		}
		return clientLayoutTabs;
	}

	/**
	 * Sets the same shortcuts and buttons as the frame layout, acting on tabs instead. It also
	 * adds a selection listener that tracks the current and previous module, and a mouse listener
	 * for the context menu and middle-click close.
	 */
	private void setTabListeners() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addKeyEventDispatcher(new KeyEventDispatcher() {
					public boolean dispatchKeyEvent(KeyEvent e) {
						if (e.getID() == KeyEvent.KEY_PRESSED
								&& e.isAltDown()) {
							if (e.getKeyCode() == KeyEvent.VK_UP
									|| e.getKeyCode() == KeyEvent.VK_LEFT) {
								tabSwitchLeft();
							} else if (e.getKeyCode() == KeyEvent.VK_DOWN
									|| e.getKeyCode() == KeyEvent.VK_RIGHT) {
								tabSwitchRight();
							} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
									|| e.getKeyCode() == KeyEvent.VK_DELETE) {
								tabCloseCurrent();
							} else if (e.getKeyCode() == KeyEvent.VK_SLASH) {
								showModule(previousModule);
							} else if (e.getKeyCode() == KeyEvent.VK_COMMA) {
								tabSaveTabs();
							} else if (e.getKeyCode() == KeyEvent.VK_PERIOD) {
								loadModuleBookmarks();
							}
						}
						return false;
					}
				});
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tabSwitchLeft();
			}
		});
		btnNext.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				tabSwitchRight();
			}
		});
		btnPrevious.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				showModule(previousModule);
			}
		});
		btnHome.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				loadModuleBookmarks();
			}
		});
		// Selection changes are ignored while disconnected, so tabs that change during login or
		// logout do not activate modules.
		tabContent.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				if (!eveManager.isConnected()) {
					return;
				}
				JTabbedPane pane = (JTabbedPane) evt.getSource();
				int sel = pane.getSelectedIndex();
				if (sel > -1) {
					// Shifts the current module into previousModule before recording the new one.
					// Activation is skipped when the same module is reselected, unless it is the
					// only tab, so a lone tab still gets its toolbar and menus.
					previousModule = currentModule;
					ClientModuleImpl mod = (ClientModuleImpl) pane.getComponentAt(sel);
					currentModule = mod;
					if (previousModule != currentModule
							|| pane.getTabCount() == 1)
						activatedModule(mod);
				} else {
					// An index of -1 means no tab is selected any more, so the module toolbar is
					// emptied.
					barMainRoot.removeAll();
					refreshMainRootBar();
				}
			}
		});
		// The popup trigger is checked on both press and release because platforms differ in which
		// mouse event carries it.
		tabContent.addMouseListener(new MouseAdapter() {
			public void mouseReleased(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					tabMouseContextMenu(e);
				}
				tabMouseCloseTab(e);
			}

			public void mousePressed(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					tabMouseContextMenu(e);
				}
			}
		});
	}

	/**
	 * True only when the mouse is over a tab and that tab is the selected one, so the context menu
	 * and middle-click close never act on an unselected tab.
	 */
	private boolean tabMouseOnCurrentTab(MouseEvent e) {
		int tabNum = tabContent.getTabAtLocation(e.getX(), e.getY());
		if (tabNum == -1)
			return false;
		return tabContent.getSelectedComponent() == tabContent.getTabAt(tabNum);
	}

	private void tabMouseContextMenu(MouseEvent e) {
		if (tabMouseOnCurrentTab(e)) {
			mnuTabs.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Closes the selected tab only on a single middle-button release over it; every other mouse
	 * event returns early.
	 */
	private void tabMouseCloseTab(MouseEvent e) {
		if (e.getID() != MouseEvent.MOUSE_RELEASED || e.getClickCount() != 1
				|| e.getButton() != MouseEvent.BUTTON2
				|| !tabMouseOnCurrentTab(e))
			return;
		ClientModule mod = (ClientModule) tabContent.getSelectedComponent();
		closeModule(mod);
	}

	/**
	 * Same format as frameSaveFrames: each module tab's name plus a colon, then the selected
	 * module again so that loading ends on it. Children of the tab pane that are not
	 * ClientModuleImpl are skipped, since not all of the pane's children need be modules.
	 */
	public void tabSaveTabs() {
		StringBuilder moduleNames = new StringBuilder();
		for (Component c : tabContent.getComponents()) {
			if (!(c instanceof ClientModuleImpl))
				continue;
			ClientModule mod = (ClientModule) c;
			moduleNames.append(mod.getModuleName() + ":");
		}
		Component c = tabContent.getSelectedComponent();
		if (c instanceof ClientModuleImpl) {
			ClientModule mod = (ClientModule) c;
			moduleNames.append(mod.getModuleName() + ":");
		}
		GUIProperties.setProperty(P_BOOKMARKS, moduleNames.toString());
		GUIProperties.saveProperties();
	}

	/**
	 * Clamps at the first tab instead of wrapping: from index 0 it reselects 0. With no tabs the
	 * index stays -1.
	 */
	public void tabSwitchLeft() {
		int index = tabContent.getSelectedIndex();
		if (index > 0)
			index--;
		tabContent.setSelectedIndex(index);
	}

	/**
	 * Clamps at the last tab: with three tabs and index 2 selected, it stays at 2.
	 */
	public void tabSwitchRight() {
		int index = tabContent.getSelectedIndex();
		if (index < tabContent.getTabCount() - 1)
			index++;
		tabContent.setSelectedIndex(index);
	}

	/**
	 * Returns false when no tab is selected (closeModule then gets null) or when the module
	 * declines to close.
	 */
	public boolean tabCloseCurrent() {
		ClientModule mod = (ClientModule) tabContent.getSelectedComponent();
		return closeModule(mod);
	}

	/**
	 * Keeps the selected tab, matched by module ID, and closes every other module tab until one
	 * refuses. getComponents returns a copy of the child array, so removing tabs inside the loop
	 * does not disturb the iteration.
	 */
	public boolean tabCloseOthers() {
		ClientModule currentMod = (ClientModule) tabContent
				.getSelectedComponent();
		for (Component c : tabContent.getComponents()) {
			if (!(c instanceof ClientModuleImpl))
				continue;
			ClientModule mod = (ClientModule) c;
			if (!mod.getModuleID().equals(currentMod.getModuleID())) {
				if (!closeModule(mod))
					return false;
			}
		}
		return true;
	}

	/**
	 * Stops at the first module that refuses and returns false; modules closed before that stay
	 * closed.
	 */
	public boolean tabCloseAll() {
		for (Component c : tabContent.getComponents()) {
			if (!(c instanceof ClientModuleImpl))
				continue;
			ClientModule mod = (ClientModule) c;
			if (!closeModule(mod))
				return false;
		}
		return true;
	}

	/**
	 * Does nothing while disconnected. The saved list defaults to Dashboard, and split drops the
	 * trailing empty entry, so Part:Vendor:Part: opens Part, opens Vendor, then reselects Part.
	 * Names that are not loaded or not authorized are skipped without a message (authorize runs
	 * non-verbose). The module left selected is activated at the end.
	 */
	public void loadModuleBookmarks() {
		if (eveManager.isConnected()) {
			String modList = GUIProperties.getProperty(P_BOOKMARKS, "Dashboard");
			String[] mods = modList.split(":");
			for (String modName : mods) {
				ClientModule mod = modules.get(modName);
				if (mod != null && authorize(mod.getModuleName(), false)) {
					showModule(mod);
				}
			}
			activatedModule(getCurrentModule());
		}
	}

	/**
	 * Returns a new list of the module-map keys, so callers can change it without touching
	 * modules. Its order follows the HashMap.
	 */
	public ArrayList getModuleNames() {
		ArrayList<Object> modNames = new ArrayList<Object>();
		for (Object o : modules.keySet()) {
			modNames.add(o);
		}
		return modNames;
	}

	/**
	 * Appends the server's Company Name property to WINDOW_TITLE, but only when registered and
	 * when the reply has message type 102. Any exception leaves the bare title.
	 */
	private void updateWindowTitle() {
		StringBuilder title = new StringBuilder(WINDOW_TITLE);
		if (this.eveManager.isRegistered()) {
			try {
				EVEvent request = eveManager.createRequest(
						"Property",
						"getProperty");
				request.add("key",
						"Company Name");
				EVEvent response = eveManager.sendAndWait(request);
				if (response != null
						&& response.getMessageType() == 102) {
					String companyName = response.getString("value");
					title.append(" - ").append(companyName);
				}
			} catch (Exception e) {
			}
		}
		setTitle(title.toString());
	}

	/**
	 * Lets every loaded module register its lists. login calls it right after reinitializeAll, so
	 * the new module set registers against the new connection.
	 */
	private void databaseConnectionInfo() {
		for (ClientModule module : modules.values())
			module.registerList();
	}

	// PUBLIC METHODS
	public void login(boolean autoLogin) {
		// The finally block runs whether connect returned or threw, and does the real setup only
		// if connected. It rebuilds the modules and menus, then either reopens the bookmarks or,
		// in the isSalesPoint() mode, requires the edition flag in the credentials. Without that
		// flag the process exits after a message; with it, that mode's module opens. Title, chat
		// and banner are refreshed afterwards in every case.
		try {
			// The client type must be set before connect so the connection identifies this mode.
			if (isSalesPoint()) {
				eveManager.setClientType("SalesPoint");
			}
			if (eveManager.connect(autoLogin)) {
				this.loginMenuItem.setEnabled(false);
				this.logoutMenuItem.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			boolean connected = eveManager.isConnected();
			if (connected) {
				this.reinitializeAll();
				this.databaseConnectionInfo();
				updateModuleMenu();
				if (isSalesPoint()) {
					if (!eveManager.getUserCredentials().isSalesPointEdition()) {
						String error = "You have not purchased SalesPoint.";
						JOptionPane.showMessageDialog(this, error, "SalesPoint", JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					} else {
						showModule(modules.get("SalesPoint"));
						activatedModule(getCurrentModule());
					}
				} else {
					loadModuleBookmarks();
				}
				// reinitializeAll created a new report viewer, so it is initialized here with the
				// manager and the module now showing.
				reportViewer.init(eveManager, getCurrentModule(), this);
			}
			if (!connected) {
				optionsModuleMenuItem.setEnabled(false);
			}
		}
		updateWindowTitle();
		updateChat();
		updateBanner();
	}
	
	/**
	 * Runs only when the chat property is true and Keys yields an instance. It logs into chat as
	 * the current user under the registered company name, then passes the panels the user list
	 * minus the current user. The panels exist only if updateClientChat created them at startup,
	 * hence the null check.
	 */
	private void updateChat() {
		if (Boolean.valueOf(ClientProperties.getProperty("chat"))) {
			Keys keys = Keys.getInstance(eveManager);
			if (keys != null) {
				String registeredCompanyName = keys.getRegisteredName();
				String username = eveManager.getUserCredentials().getUsername();
				ChatConnection chat = new ChatConnection();
				chat.login(username, registeredCompanyName, true);
				if (pnlChatBuddyList != null) {
					ArrayList users = eveManager.getLists().getList(
							UserModuleConst.SOURCE_USER_LIST);
					ArrayList<String> currentUsers = new ArrayList<String>();
					for (Object o : users) {
						if (!eveManager.getUserCredentials().getUsername().equals(o.toString())) {
							currentUsers.add(o.toString());
						}
					}
					pnlChatFrame.setup(chat);
					pnlChatBuddyList.setup(chat, pnlChatFrame, registeredCompanyName, currentUsers);
				}
			}
		}
	}
	
	/**
	 * Creates the buddy-list and chat docking frames when chat is on, stores the setting as
	 * chatIsOn, and reports whether it changed since the previous run. Boolean.valueOf returns the
	 * shared TRUE or FALSE instance, so != compares values here: off last time and on now gives
	 * true.
	 */
	private boolean updateClientChat() {
		Boolean turnChatON = Boolean.valueOf(ClientProperties.getProperty("chat"));
		Boolean wasChatON = Boolean.valueOf(ClientProperties.getProperty("chatIsOn"));
		if (turnChatON) {
			pnlChatBuddyList = new PnlChatBuddyList();
			DockableFrame buddyListFrame = new DockableFrame("Buddies");
			buddyListFrame.getContext().setInitMode(4);
			buddyListFrame.getContext().setInitSide(8);
			buddyListFrame.getContentPane().add(pnlChatBuddyList);
			buddyListFrame.setPreferredSize(pnlChatBuddyList.getPreferredSize());
			buddyListFrame.setMinimumSize(pnlChatBuddyList.getMinimumSize());
			buddyListFrame.setHidable(false);
			getDockingManager().addFrame(buddyListFrame);

			pnlChatFrame = new PnlChatFrame();
			DockableFrame chatFrame = new DockableFrame("Chat");
			chatFrame.getContext().setInitMode(4);
			chatFrame.getContext().setInitSide(2);
			chatFrame.getContext().setInitPosition(true);
			chatFrame.getContext().getDockID();
			chatFrame.getContentPane().add(pnlChatFrame);
			chatFrame.setPreferredSize(pnlChatFrame.getPreferredSize());
			chatFrame.setMinimumSize(pnlChatFrame.getMinimumSize());
			chatFrame.setHidable(false);
			getDockingManager().addFrame(chatFrame);
		}
		ClientProperties.setProperty("chatIsOn", turnChatON.toString());
		return turnChatON != wasChatON;
	}

	/**
	 * Asks the server for the banner file name and height; the height stays 100 when missing or
	 * not an integer. The banner shows only when the name is non-empty and the file exists on this
	 * machine, at 400 wide by that height, and the window is then packed again. Every error is
	 * swallowed and the banner stays hidden.
	 */
	public void updateBanner() {
		if (!eveManager.isConnected()) {
			return;
		}
		int bannerHt = 100;
		String PROPERTY_BANNER_FILENAME = "bannerFilename";
		String PROPERTY_BANNER_HEIGHT = "bannerHeight";
		String bannerFilename = null;
		try {
			EVEvent request = eveManager.createRequest("Property", "getProperty");
            request.add("key", PROPERTY_BANNER_FILENAME);
            EVEvent response = eveManager.sendAndWait(request);
            if (response != null && response.getMessageType() == 102) {
                bannerFilename = response.getString("value");
            }
            request = eveManager.createRequest("Property", "getProperty");
            request.add("key", PROPERTY_BANNER_HEIGHT);
            response = eveManager.sendAndWait(request);
            if (response != null && response.getMessageType() == 102) {
                try {
                    bannerHt = Integer.parseInt(response.getString("value"));
                } catch (Exception ex2) {}
            }
        } catch (Exception ex) {
        }
		boolean showBanner = bannerFilename != null && bannerFilename.length() > 0;
		if (showBanner) {
			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				File file = new File(bannerFilename);
				if (file.exists()) {
					Image image = toolkit.getImage(bannerFilename);
					imagePanel.setPreferredSize(new Dimension(400, bannerHt));
					imagePanel.setVisible(showBanner);
					imagePanel.setImage(image);
					pack();
				}
			} catch (Exception e) {
				
			}
		}
		
	}
	
	/**
	 * The argument is not consulted, and the window is always shown. Modules load first so
	 * EVEManager knows them before login. Dependency errors are shown once the window appears and
	 * end the process with status 1. Then come the optional automatic login and, once registered,
	 * the setup wizard if initial setup is pending and the welcome screen.
	 */
	public void setVisible(boolean visible) {
		List<Object[]> errors = loadModules();
		if (isSalesPoint()) {
			// The isSalesPoint() mode has no navigation frame, so the Modules docking frame is
			// removed.
			getDockingManager().removeFrame("Modules");
		}
		this.eveManager.setModules(modules);
		super.setVisible(true);
		this.closeSplash();
		if (errors.size() > 0) {
			JOptionPane.showMessageDialog(this,
					new DependencyConflictPanel(errors),
					"Error Starting Fishbowl", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		if (showLoginOnStartup) {
			login(true);
		}
		if (eveManager.isRegistered()) {
			if (eveManager.isInitialSetup()) {
				this.doInitialSetup();
			}
			this.showWelcomeScreen();
		}
	}

	// Create the setup class and run it if there is an initialization property
	private void doInitialSetup() {
		// Boolean.getBoolean reads a system property, not a client property, so only
		// SetupDone=true in the system properties skips setup here.
		boolean doneSetup = Boolean.getBoolean("SetupDone");
		if (doneSetup) {
			return;
		}

		String setupName = ClientProperties
				.getProperty("Setup.Class");
		// A configured class name shorter than ten characters is replaced by the default wizard
		// class, and that name is saved back to the client properties.
		if (setupName == null || setupName.length() < 10) {
			setupName = "com.peldatec.client.modules.setup.wizards.fbsetup.FBSetupWizard";
			ClientProperties.setProperty("Setup.Class",
					setupName);
		}
		if (setupName.length() <= 0) {
			logger.severe("Could not find Setup Class Name in client properties file.");
			return;
		}

		Class setupClass = null;
		try {
			setupClass = Class.forName(setupName);
		} catch (Exception e) {
			logger.severe("Could not find setup class: " + setupName);
			return;
		}
		if (setupClass == null) {
			logger.severe("Could not find setup class: " + setupName);
			return;
		}

		// The setup class must have a public constructor taking a Frame; this window is passed to
		// it. Each failure below is logged and ends the method.
		Constructor cons = null;
		try {
			cons = setupClass.getConstructor(Frame.class);
		} catch (Exception e) {
			logger.severe("Could not find default constructor for setup class: "
					+ setupName);
			return;
		}
		if (cons == null) {
			logger.severe("Could not find default constructor for setup class: "
					+ setupName);
			return;
		}

		Object obj = null;
		try {
			obj = cons.newInstance(this);
		} catch (Exception e) {
			logger.severe("The exception is:" + e.getMessage());
			logger.severe("Could not create setup class: " + setupName);
			return;
		}

		// Only a ClientSetup instance is run, and only a true result from runSetup records
		// completion on the server.
		if (obj instanceof ClientSetup) {
			ClientSetup setup = (ClientSetup) obj;
			if (setup.runSetup(this, eveManager, helpManager)) {
				hasRunSetup();
			}
		} else {
			logger.severe("Specified setup class does not implement the ClientSetup interface: "
					+ setupName);
		}
	}

	// Set the property allowing not rerunning the setup
	private void hasRunSetup() {
		// Sends SetupDone=true to the server as a property map with send, not sendAndWait, then
		// refreshes the title.
		EVEvent event = eveManager.createRequest(
				"Property",
				"setProperties");
		HashMap<String, String> properties = new HashMap<String, String>();
		properties.put("SetupDone", "true");
		event.addObject("propertyList", properties);
		eveManager.send(event);
		updateWindowTitle();
	}

	/**
	 * Clears the field after disposal so later calls return at once.
	 */
	private void closeSplash() {
		if (splash == null) {
			return;
		}
		splash.end();
		splash.dispose();
		splash = null;
	}

	/**
	 * Any hideWelcome value other than false (ignoring case) suppresses the dialog; the Welcome
	 * help item resets the value to false before calling this.
	 */
	private void showWelcomeScreen() {
		// only show welcome if it has not been hidden and this is not SalesPoint
		if (ClientProperties.getProperty("hideWelcome", "false").equalsIgnoreCase("false") && !isSalesPoint()) {
			WelcomeDialog welcomeDialog = new WelcomeDialog(this, true);
			welcomeDialog.setLocationRelativeTo(this);
			welcomeDialog.setVisible(true);
		}
	}

	/**
	 * Returns Current Module
	 */
	private ClientModuleImpl getCurrentModule() {
		// In tab layout it returns the selected tab; in frame layout, the module inside the
		// selected frame. Both give null when nothing is open.
		if (isTabLayout()) {
			return (ClientModuleImpl) tabContent.getSelectedComponent();
		} else {
			return getClientModule(frmContent.getSelectedFrame());
		}
	}

	// Finds the specific client module attached to a Frame
	private ClientModuleImpl getClientModule(JInternalFrame frame) {
		// Returns the first ClientModuleImpl in the frame's content pane. It returns null for a
		// null frame or for a frame without a module; loadModule puts exactly one module in each
		// frame.
		if (frame == null)
			return null;
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof ClientModuleImpl) {
				return (ClientModuleImpl) c;
			}
		}
		return null;
	}

	private void mniLoadMarkActionPerformed() {
		// Bookmarks are loaded the same way in both layouts; saving differs per layout below.
		loadModuleBookmarks();
	}

	private void mniSaveMarkActionPerformed() {
		if (isTabLayout())
			tabSaveTabs();
		else
			frameSaveFrames();
	}

	private void mniCloseActionPerformed() {
		tabCloseCurrent();
	}

	private void mniCloseOtherTabsActionPerformed() {
		tabCloseOthers();
	}

	private void mniCloseAllActionPerformed() {
		closeAll();
	}

	private void mniExportActionPerformed() {
		// Import and export act on importExportModule, which updateModuleMenu sets; while it is
		// null these items do nothing.
		if (this.importExportModule != null) {
			importExportModule.showExportWizard();
		}
	}

	private void mniImportActionPerformed() {
		if (this.importExportModule != null) {
			importExportModule.showImportWizard();
		}
	}

	private void btnUpdateActionPerformed() {
		// Shows the cached update result. If the background check has not finished, getUpdateInfo
		// runs its own check on the event thread.
		UpdateInfo updateInfo = this.getUpdateInfo();
		JOptionPane.showMessageDialog(this, updateInfo.getMessage(),
				updateInfo.getTitle(), updateInfo.getDialogType());
	}

	private void checkUpdatesMenuItemActionPerformed() {
		btnUpdateActionPerformed();
	}

	private void supportMenuItemActionPerformed() {
		try {
			BrowserLauncher.openURL("http://www.vendor.example/support");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error Opening Page", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void demoToursMenuItemActionPerformed() {
		try {
			BrowserLauncher.openURL("http://www.vendor.example/products");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(),
					"Error Opening Page", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void usersManualMenuItemActionPerformed() {
		helpManager.showHelpID("xndburl");
	}
	
	private void forumsMenuItemActionPerformed() {
		try {
			BrowserLauncher.openURL("http://www.vendor.example/forums");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(),
					"Error Opening Page", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void welcomeMenuItemActionPerformed() {
		ClientProperties.setProperty("hideWelcome", "false");
		showWelcomeScreen();
	}
	
	private void trainingVideosMenuItemActionPerformed() {
		try {
			BrowserLauncher.openURL("http://www.vendor.example/training/training-videos");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(),
					"Error Opening Page", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void helpMenuItemActionPerformed() {
		helpManager.showHelpID("top");
	}
	
	private void saveMenuItemActionPerformed() {
		// Report work runs on a separate thread at maximum priority so the event thread stays
		// free; saveReport shows its own error dialog when no report loads.
		Thread t = new Thread(new Runnable() {
			public void run() {
				saveReport();
			}
		}, "Client-saveMenuItemActionPerformed");
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	private void previewMenuItemActionPerformed() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				previewReport();
			}
		}, "Client-previewMenuItemActionPerformed");
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	private void printMenuItemActionPerformed() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				printReport();
			}
		}, "Client-printMenuItemActionPerformed");
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	private void optionsModuleMenuItemActionPerformed() {
		// Module Options opens the options of whatever module is current; with none open nothing
		// happens.
		ClientModule mod = getCurrentModule();
		if (mod != null)
			mod.showOptions();
	}
	
	private void logoutMenuItemActionPerformed() {
		logout();
	}
	
	private void loginMenuItemActionPerformed() {
		login(true);
	}
	
	private void btnStatusActionPerformed() {
		// Toggles the connection. When both the manager and the last state shown are 3, it logs
		// in. When the manager reports state 1 (the state setConnectionStatus labels Connected),
		// it logs out. Every other state is ignored.
		if (eveManager.getConnectionState() == 3
				&& this.connectionState == 3) {
			login(true);
		} else if (eveManager.getConnectionState() == 1) {
			logout();
		}
	}

	/**
	 * Aborts when any module refuses to close. Otherwise it clears the nav bar and group menus,
	 * disconnects, and resets the cached data and GUI properties. It then creates a new
	 * EVEManager, reloads the modules against it and calls login(false) so the user is prompted
	 * again.
	 */
	public void logout() {
		if (!closeAll()) {
			// couldn't close modules...
			return;
		}
		navBarRemoveAll();
		removePrevMenuGroupMenus();
		// clear everything
		this.paintAll(this.getGraphics());
		// The repaint just before this makes the cleared menus and nav bar disappear before the
		// disconnect request.
		eveManager.requestDisconnect();
		loginMenuItem.setEnabled(true);
		logoutMenuItem.setEnabled(false);
		mniExport.setEnabled(false);
		mniImport.setEnabled(false);
		printMenuItem.setEnabled(false);
		saveMenuItem.setEnabled(false);
		previewMenuItem.setEnabled(false);
		setTitle(WINDOW_TITLE);
		eveManager.getCacheFBData().reset();
		eveManager.resetCacheFBData();
		GUIProperties.reset();
		// The modules that reinitializeAll loads below receive this new manager through addModule.
		eveManager = EVEManagerUtil.createEVEManager(this);
		setEveManagerBaseFrame();
		reinitializeAll();
		login(false);
	}

	/**
	 * Tells the current manager to use this window as its parent frame; it is called after each
	 * place that replaces eveManager.
	 */
	private void setEveManagerBaseFrame() {
		if (eveManager != null) {
			eveManager.setBaseFrame(this);
		}
	}
	
	private void optionsMenuItemActionPerformed() {
		OptionsDialog od = new OptionsDialog(this, true, lfManager);
		od.setSize(500, 650);
		od.setLocationRelativeTo(this);
		od.setVisible(true);
	}
	
	/**
	 * The About dialog lists the jar names and versions gathered by loadModules.
	 */
	private void aboutMenuItemActionPerformed() {
		AboutDialog myDialog = new AboutDialog(this, true, eveManager);
		myDialog.setModuleList(moduleList);
		myDialog.setLocationRelativeTo(this);
		myDialog.setVisible(true);
	}
	
	private void ExitMenuItemActionPerformed() {
		exitForm();
	}

	/**
	 * Only when registered, each initialized module may veto the exit: first through checkForSave
	 * (asked only while connected), then through deactivateModule. A veto returns and keeps the
	 * window open. Otherwise it disconnects when in state 1, writes the docking layout (creating
	 * the file if needed), saves both property sets and exits with status 0.
	 */
	private void exitForm() {
		Iterator<Map.Entry<Object, ClientModule>> itr = modules.entrySet().iterator();
		if (eveManager.isRegistered()) {
			while (itr.hasNext()) {
				Map.Entry<Object, ClientModule> e = itr.next();
				ClientModule mod = e.getValue();
				if (mod.isInitialized()) {
					if (this.eveManager.isConnected()
							&& (!mod.checkForSave())) {
						return;
					}
					if (!mod.deactivateModule()) {
						return;
					}
				}
			}
		}
		if (this.eveManager.getConnectionState() == 1) {
			this.eveManager.requestDisconnect();
		}
		//get the layout before exiting
		try {
			// A failed layout write is printed, and the exit still goes ahead.
			File myFile = new File(layoutFileName);
			if (!myFile.exists()) {
				if (!myFile.createNewFile()) {
					logger.severe("Could not create the file to save the layout !!!!!");
				}
			}
			getLayoutPersistence().saveLayoutTo(new FileOutputStream(myFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		ClientProperties.saveProperties();
		GUIProperties.saveProperties();
		System.exit(0);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		try {
			// Logging reads its configuration from the client properties file; if that fails, the
			// error is logged and startup continues with the default logging setup.
			System.setProperty("java.util.logging.config.file",
					ClientProperties.clientPropertiesFullPathName);
			LogManager.getLogManager().readConfiguration();
		} catch (Exception e) {
			Logger.getAnonymousLogger()
					.log(Level.SEVERE,
							"Caught exception while trying to read log configuration: ",
							e);
		}
		FBLogger.turnOffGuiLogging();

		String workingDir = "./"; // Default working dir
		boolean showLoginOnStartup = true;
		boolean showPrivateMods = false;

		// Arguments are matched ignoring case. workingdir and showlogin take the text after one
		// separator character: workingdir=/opt/app gives /opt/app (substring from 11) and
		// showlogin=false gives false (substring from 10). showPrivateMods and pos are bare flags,
		// and pos must be seen before the constructor reads it.
		for (String arg : args) {
			if (arg.toLowerCase(Locale.US).startsWith("workingdir")) {
				workingDir = arg.substring(11);
			}
			if (arg.toLowerCase(Locale.US).startsWith("showlogin")) {
				showLoginOnStartup = Boolean.valueOf(arg.substring(10))
						.booleanValue();
			}
			if (arg.equalsIgnoreCase("showPrivateMods")) {
				showPrivateMods = true;
			}
			if (arg.equalsIgnoreCase("pos")) {
				IS_SALESPOINT_VERSION = true;
			}
		}
		// Grid defaults are set up, and Boolean cells, both boxed and primitive, get checkbox
		// renderers and editors before any window is built.
		JideUtil.getJIDELicense();
		CellRendererManager.initDefaultRenderer();
		BooleanCheckBoxCellRenderer checkBoxRenderer = new BooleanCheckBoxCellRenderer();
		CellRendererManager.registerRenderer(Boolean.class, checkBoxRenderer);
		CellRendererManager.registerRenderer(Boolean.TYPE, checkBoxRenderer);
		CellEditorManager.initDefaultEditor();
		CellEditorFactory checkBoxEditor = new CellEditorFactory() {
			public CellEditor create() {
				return new BooleanCheckBoxCellEditor();
			}
		};
		CellEditorManager.registerEditor(Boolean.class, checkBoxEditor);
		CellEditorManager.registerEditor(Boolean.TYPE, checkBoxEditor);

		// Run the GUI code on the Event Dispatching Thread
		final String finalWorkingDir = workingDir;
		final Boolean finalShowLoginOnStartup = showLoginOnStartup;
		final Boolean finalShowPrivateMods = showPrivateMods;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {

				public void run() {
					Client client = new Client(finalWorkingDir,
							finalShowLoginOnStartup.booleanValue(),
							finalShowPrivateMods.booleanValue());

					if (!client.isVisible()) {
						client.setVisible(true);
					}
				}
			});
		} catch (Exception e) {
			Logger
					.getAnonymousLogger()
					.log(Level.SEVERE,
							"Caught exception while trying to open client window: ",
							e);
		}
	}

	/**
	 * Read-only view backed by versionMap, so entries added by later reloads show through it.
	 */
	public Map getModuleVersionInfo() {
		return Collections.unmodifiableMap(versionMap);
	}

	/**
	 * Modules and dialogs use this frame as their owner.
	 */
	public JFrame getRootFrame() {
		return this;
	}

	// private methods

	// Load/Reload All Modules
	private List<Object[]> loadModules() {
		// Lists the files in moduleDir (a missing or unreadable directory counts as empty), builds
		// the class loader once, checks each jar's declared dependencies and creates its client
		// modules. It returns one row per dependency problem. Other failures are printed and shown
		// in a dialog, and the rows gathered so far are still returned.
		List<Object[]> errors = new ArrayList<Object[]>();
		try {
			File dir = new File(moduleDir);
			File files[] = dir.listFiles();

			if (files == null) {
				files = new File[0];
			}

			if (loader == null) {
				// One extra slot holds the encoder jar, found relative to the working directory:
				// for ./ that is ./../../lib/encoder-1.0.jar.
				URL urls[] = new URL[files.length + 1];
				for (int i = 0; i < files.length; i++) {
					try {
						urls[i] = files[i].getAbsoluteFile().toURI().toURL();
					} catch (MalformedURLException e) {
					}
				}
				
				try {
					File encoderFile = new File(workingDir + "../../lib/encoder-1.0.jar");
					urls[files.length] = encoderFile.getAbsoluteFile().toURI().toURL();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The parent is this class's loader, so module classes can use the client's own
				// types.
				loader = new URLClassLoader(urls, getClass().getClassLoader());
				
				// Set the encoder used for events and lists
				try {
					// One encoder instance is shared by events, the event encoder, the parser and
					// the list sources; it is set only when the loader is first built.
					EncoderDecoderBase encoder = new EncoderDecoder();
					EVEventImpl.setEncoder(encoder);
					EventEncoder.setEncoder(encoder);
					EventParser.setEncoder(encoder);
					ListSource.setEncoder(encoder);
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}

			JarInfoLoader infoLoader = new JarInfoLoader(loader);
			Map<String, LoadedJarInfo> jarInfo = infoLoader.getJarInfo();
			for (LoadedJarInfo info : jarInfo.values()) {
				versionMap.put(info.getName(), info);
				// A missing dependency gives a row with Missing... as the found version. A
				// dependency present with another version (compareTo not zero) gives a row with
				// both versions. Rows hold the jar name, dependency name, required version and
				// found version.
				for (JarInfo dep : info.getDependencies()) {
					JarInfo found = jarInfo.get(dep.getName());
					if (found == null) {
						errors.add(new Object[] { info.getName(),
								dep.getName(), dep.getVersion(), "Missing..." });
					} else if (found.getVersion().compareTo(dep.getVersion()) != 0) {
						errors.add(new Object[] { info.getName(),
								dep.getName(), dep.getVersion(),
								found.getVersion() });
					}
				}

				moduleList.add(new String[] { info.getName(),
						info.getVersion().toString() });
				// Each client class is created through its no-argument constructor. A class that
				// fails is logged and skipped, so the other modules still load.
				for (String name : info.getClientClasses()) {
					try {
						Class<?> clazz = loader.loadClass(name);
						ClientModule mod = (ClientModule) clazz.newInstance();
						if (!showPrivateMods && mod.isPrivate())
							continue;
						addModule(mod);
					} catch (Exception e) {
						logger.log(Level.WARNING,
								"Unable to load module: " + name, e);
					}
				}
			}
			eveManager.setModules(modules);
		} catch (RuntimeException e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(this,
							"Error reading modules.  Check your client.properties file.");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane
					.showMessageDialog(this,
							"Error reading modules.  Check your client.properties file.");
		}
		return errors;
	}

	// Adds a single Module to the list
	public void addModule(ClientModule mod) {
		// Wires the module to this window, the help manager, EVEManager and the shared repository,
		// and lets it register its data sources before it joins modules. Both maps are keyed by
		// module name, so a second module with the same name replaces the first one.
		mod.setBaseFrame(this);
		mod.setHelpManager(helpManager);
		mod.setEVEManager(eveManager);
		mod.setRepository(repository);
		repository.put(mod.getModuleName(), mod);
		mod.registerSources();
		mod.setModulePrinter(this);
		modules.put(mod.getModuleName(), mod);
	}

	// Reload All Modules and update the Main Menu.
	private void reinitializeAll() {
		// A nested call on the same thread returns at once, because handlingReinitAll holds that
		// thread's name. Old modules are detached from EVEManager, and every module collection,
		// the factory and the report viewer are reset. loadModules then creates new instances from
		// the existing class loader, and the guard is cleared at the end.
		if (handlingReinitAll.equals(Thread.currentThread().getName())) {
			return;
		}
		handlingReinitAll = Thread.currentThread().getName();
		for (ClientModule module : modules.values()) {
			module.setEVEManager(null);
		}

		removePrevMenuGroupMenus();
		modules = new HashMap<Object, ClientModule>();
		moduleList = new ArrayList<String[]>();
		repository = new HashMap<String, ClientModule>();
		EveFactory.reset();
		reportViewer = EveFactory.createReportViewer();
		menuItems = new TreeSet<ClientModule>();
		currentModule = null;
		previousModule = null;
		updateReportMenu(false);
		loadModules();
		eveManager.setModules(modules);
		handlingReinitAll = "";
	}

	// Returns True if the user has proper rights to see the module
	private boolean hasModuleAccess(String moduleName) {
		// A user named admin, the User module, and Reports (through the reports right) are special
		// cases. Otherwise a right grants access when its text before the first dash equals the
		// module name, so Part-View grants Part. Rights without a dash, or starting with one,
		// grant nothing. rights must already be set, which updateModuleMenu does just before
		// calling this.
		if (eveManager.getUserCredentials().getUsername().equals("admin")) {
			return true;
		} else if (moduleName.equals("User")) {
			return true;
		} else if (moduleName.equals("Reports")) {
			return eveManager.getUserCredentials().hasReportsRights();
		} else {
			for (String right : rights) {
				int index = right.indexOf("-");
				if (index > 0) {
					String subRight = right.substring(0, index);
					if (subRight != null && subRight.equals(moduleName)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Builds the menu structure for the main menu
	private void updateModuleMenu() {
		// Rebuilds the seven nav-bar groups and the group menus from scratch. Each module
		// registers its reports and may become importExportModule, then it is filtered. Reports
		// needs the reports right, Dashboard always passes, and every other module needs
		// shouldShow and hasModuleAccess. Modules that pass get a nav button in the group matching
		// getMenuGroup and join menuItems.
		menuItems = new TreeSet<ClientModule>();
		navBarRemoveAll();
		removePrevMenuGroupMenus();
		// The bar is hidden while it is rebuilt; its visibility is set again at the end from the
		// nav-bar property.
		navBar.setVisible(false);

		// Create the Groups
		NavGroup grpGeneral = new NavGroup("General", new ImageIcon(getClass().getResource("/icon24/navbar/general.png")));
		NavGroup grpMaterials = new NavGroup("Materials", new ImageIcon(getClass().getResource("/icon24/navbar/materials.png")));
		NavGroup grpSales = new NavGroup("Sales", new ImageIcon(getClass().getResource("/icon24/navbar/sales.png")));
		NavGroup grpPurchases = new NavGroup("Purchasing", new ImageIcon(getClass().getResource("/icon24/navbar/purchasing.png")));
		NavGroup grpManufactures = new NavGroup("Manufacturing", new ImageIcon(getClass().getResource("/icon24/navbar/manufacturing.png")));
		NavGroup grpAccounts = new NavGroup("Accounting", new ImageIcon(getClass().getResource("/icon24/navbar/accounting.png")));
		NavGroup grpSetup = new NavGroup("Setup", new ImageIcon(getClass().getResource("/icon24/navbar/setup.png")));
		ArrayList<NavGroup> groupList = new ArrayList<NavGroup>();
		groupList.add(grpGeneral);
		groupList.add(grpMaterials);
		groupList.add(grpSales);
		groupList.add(grpPurchases);
		groupList.add(grpManufactures);
		groupList.add(grpAccounts);
		groupList.add(grpSetup);
		navBar.addTab(grpGeneral.getTitle(), grpGeneral.getIcon(), grpGeneral);
		navBar.addTab(grpMaterials.getTitle(), grpMaterials.getIcon(), grpMaterials);
		navBar.addTab(grpSales.getTitle(), grpSales.getIcon(), grpSales);
		navBar.addTab(grpPurchases.getTitle(), grpPurchases.getIcon(), grpPurchases);
		navBar.addTab(grpManufactures.getTitle(), grpManufactures.getIcon(), grpManufactures);
		navBar.addTab(grpAccounts.getTitle(), grpAccounts.getIcon(), grpAccounts);
		navBar.addTab(grpSetup.getTitle(), grpSetup.getIcon(), grpSetup);
		
		// Loop through the modules to add the menu buttons
		for (ClientModule clientModule : modules.values()) {
			clientModule.registerReports();
			rights = eveManager.getUserCredentials().getAccessRights();
			if (clientModule.containsExportImportWizards()) {
				importExportModule = clientModule;
				if (eveManager.getUserCredentials().hasRight(IMPORT_EXPORT_NAME)) {
					mniImport.setEnabled(true);
					mniExport.setEnabled(true);
				} else {
					mniImport.setEnabled(false);
					mniExport.setEnabled(false);
				}
			}
			String moduleName = clientModule.getModuleName();
			// The two modes show disjoint sets. In the normal mode, the module named SalesPoint is
			// skipped. In the isSalesPoint() mode, only that module and User are kept, so a module
			// named Parts is skipped.
			if (isSalesPoint() ? !moduleName.equals("SalesPoint") && !moduleName.equals("User") : moduleName.equals("SalesPoint")) {
				continue;
			}
			if (clientModule.getModuleName().equals("Reports")) {
				if (!eveManager.getUserCredentials().hasReportsRights()) {
					continue;
				}
			} else if (!clientModule.getModuleName().equals("Dashboard")){
				if (!clientModule.shouldShow()
						|| !hasModuleAccess(clientModule.getModuleName())) {
					continue;
				}
			}
			if (clientModule.getMenuGroup().equals("General")) {
				// The button calls showModule on this window with the module as its argument, at
				// the module's preferred position in the group.
				grpGeneral.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			}  else if (clientModule.getMenuGroup().equals("Materials")) {
				grpMaterials.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			} else if (clientModule.getMenuGroup().equals("Sales")) {
				grpSales.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			} else if (clientModule.getMenuGroup().equals("Purchasing")) {
				grpPurchases.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			} else if (clientModule.getMenuGroup().equals("Manufacturing")) {
				grpManufactures.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			} else if (clientModule.getMenuGroup().equals("Accounting")) {
				grpAccounts.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			} else if (clientModule.getMenuGroup().equals("Setup")) {
				grpSetup.addButton(clientModule.getModuleTitle(), clientModule.getMenuIcon(), this, "showModule", new Object[]{clientModule}, clientModule.getMenuItemPreferredLocation());
			}
			// A module whose group matches none of the seven gets no nav button but still appears
			// in the main menu.
			menuItems.add(clientModule);
		}
		//remove empty groups
		for (NavGroup navGroup : groupList) {
			// Groups that received no button are removed, so the bar shows only groups the user
			// can use.
			if (navGroup.hasButtons()) {
				continue;
			} else {
				navBar.remove(navGroup);
			}
		}
		navBar.setVisible(!Boolean.valueOf(GUIProperties.getProperty(P_HIDE_NAV_BAR)));
		if (Boolean.valueOf(GUIProperties.getProperty(P_HIDE_NAV_BAR))) {
			getDockingManager().removeFrame("Modules");
		}
		addMainMenuItems();
	}

	/**
	 * Is the current version of the jar file salesPoint version?
	 * 
	 * @return boolean is the version salesPoint?
	 */
	private boolean isSalesPoint() {
		return IS_SALESPOINT_VERSION;
	}

	/**
	 * Is the given object the salesPoint client.
	 *  
	 * @param object to test if salesPoint
	 * @return boolean true if object
	 */
	public static boolean isObjectSalesPoint(Object object) {
		// False for null and for any object that is not a Client.
		return object instanceof Client && (((Client) object).isSalesPoint());
	}

	// Remove the current menu GROUPS
	private void removePrevMenuGroupMenus() {
		// Removes only the group menus recorded in menus, leaving File, Reports, Tools and Help.
		// Their items go with them, and menuItems is emptied for the next build.
		for (JideMenu menu : menus) {
			barMainMenu.remove(menu);
		}
		// menu items are deleted with the menu groups
		menus = new ArrayList<JideMenu>();
		menuItems = new TreeSet<ClientModule>();
	}

	// Builds the individual menu items for each GROUP
	private void addMainMenuItems() {
		// Walks menuItems in sort order and starts a new group menu whenever the group name
		// changes. It therefore relies on that order keeping each group's modules together;
		// otherwise a second menu with the same title appears. Menus are inserted from index 1,
		// right after File, and the bar is hidden during the rebuild.
		barMainMenu.setVisible(false);
		Iterator<ClientModule> iter = menuItems.iterator();
		JideMenu menu = null;
		int menuGroupID = 1;
		int menuItemID = 0;
		String curMenuGroup = "";

		// Letters already taken on the menu bar: F for File, T for Tools, H for Help and O for
		// Reports. N is also reserved because findMnemonic gives it to Manufacturing without
		// recording it.
		HashSet<Character> menuGroupMnemonics = new HashSet<Character>();
		menuGroupMnemonics.add('F');
		menuGroupMnemonics.add('T');
		menuGroupMnemonics.add('H');
		menuGroupMnemonics.add('N');
		menuGroupMnemonics.add('O');

		HashSet<Character> mnemonics = new HashSet<Character>();

		while (iter.hasNext()) {
			ClientModule mod = iter.next();
			if (menu == null || !mod.getMenuGroup().equals(curMenuGroup)) {
				menu = new JideMenu(mod.getMenuGroup());
				// use a mnemonic if one hasn't yet been used. go through the
				// group's name and take the first unused letter
				char mnemonic = findMnemonic(menuGroupMnemonics, mod.getMenuGroup());
				menu.setMnemonic(mnemonic);
				barMainMenu.add(menu, menuGroupID++);
				menuItemID = 0;
				curMenuGroup = mod.getMenuGroup();
				// Item mnemonics are unique only within one group menu, so each new menu starts a
				// fresh set.
				mnemonics = new HashSet<Character>();
				menus.add(menu);
			}

			String menuTitle = mod.getModuleTitle();

			// Module titles may be HTML for the nav buttons. This strips the wrapper and turns
			// line breaks into spaces, so <html><center>Sales<br>Order</center></html> becomes
			// Sales Order.
			menuTitle = menuTitle.replaceAll("<html><center>", "");
			menuTitle = menuTitle.replaceAll("</center></html>", "");
			menuTitle = menuTitle.replaceAll("<br>", " ");

			JMenuItem menuItem = new JMenuItem(menuTitle);
			menuItem.setName(menuTitle + "MenuItem");
			menuItem.setMnemonic(findMnemonic(mnemonics, menuTitle));
			// The listener stores only the module name and looks the module up when clicked.
			menuItem.addActionListener(new ModuleOpenActionListener(mod.getModuleName()));
			menu.add(menuItem, menuItemID++);
		}

		barMainMenu.setVisible(true);

	}

	/**
	 * Get a mnemonic that hasn't yet been used.
	 * 
	 * @param mnemonics
	 *            - The hashset of already used mnemonics and will have the new
	 *            find mnemonic added to it.
	 * @param text
	 *            - The text to be used as the menu item.
	 * @return char - return mnemonic char to be used for this menu item.
	 */
	private char findMnemonic(HashSet<Character> mnemonics, String text) {
		// Scans the text for the first letter whose upper-case form is not yet in the set, records
		// it and returns the letter in its original case; with S already used, Setup gives e and
		// records E. If every letter is taken, it returns the last character examined without
		// recording it. Empty text fails at charAt(0). Manufacturing always gets N.
		if (text.equals("Manufacturing"))
			return 'N';

		int i = 0;
		char c;

		do {
			c = text.charAt(i++);
			if (Character.isLetter(c)) {
				Character mnemonic = Character.toUpperCase(c);
				if (!mnemonics.contains(mnemonic)) {
					mnemonics.add(mnemonic);

					return c;
				}
			}
		} while (i < text.length());

		return c;
	}

	// Sets the tab background to an Image
	private void setBackgroundImage() {
		// Replaces the content area with the splash image centered on white, for when no tab is
		// open. loadModule swaps the tab pane back in when the first tab opens.
		pnlContent.removeAll();
		JPanel pnlBackImage = new JPanel(new BorderLayout());
		JLabel lblBackImage = new JLabel();
		lblBackImage.setIcon(new ImageIcon(getClass().getResource(singleImgName)));
		lblBackImage.setHorizontalAlignment(JLabel.CENTER);
		pnlBackImage.add(lblBackImage, BorderLayout.CENTER);
		pnlBackImage.setBackground(Color.WHITE);
		pnlContent.add(pnlBackImage, BorderLayout.CENTER);
	}

	// Closes a single module, if it can
	private boolean closeModule(ClientModule mod) {
		// Returns false for null, or when an initialized module's checkForSave declines while
		// connected. Otherwise it deactivates the module whatever that returns, and removes its
		// frame (found by module ID) or its tab. When the last tab closes, the background image
		// returns and Module Options and the report menu are turned off. The controller's modified
		// flag is cleared last.
		if (mod == null)
			return false;
		if (this.eveManager.isConnected()
				&& mod.isInitialized() && !mod.checkForSave()) {
			return false;
		}
		mod.deactivateModule();
		
		if (!isTabLayout()) {
			for (JInternalFrame f : frmContent.getAllFrames()) {
				if (f.getName().equals(mod.getModuleID().toString())) {
					frameClose(f);
					break;
				}
			}
			if (frmContent.getAllFrames().length == 0) {
				optionsModuleMenuItem.setEnabled(false);
			}
		} else {
			tabContent.remove((ClientModuleImpl) mod);

			if (tabContent.getTabCount() < 1) {
				setBackgroundImage();
				optionsModuleMenuItem.setEnabled(false);
				updateReportMenu(true);
			}
			// On Mac the current index is set again after a removal, so the remaining selection is
			// applied once more.
			if (System.getProperty("os.name").startsWith("Mac")) {
				logger.log(Level.WARNING, "I am a Mac...");
				int selectedTab = tabContent.getSelectedIndex();
				tabContent.setSelectedIndex(selectedTab);
			}
		}
		mod.getController().setModified(false);
		return true;
	}

	/**
	 * Checks to see if the user has authorization to access the module.
	 * 
	 * @param moduleName
	 *            The name of the module to be checked.
	 * @return boolean True if the user is authorized, false otherwise.
	 */
	public boolean isAuthorized(String moduleName) {
		// The one-argument form always lets the manager report a denial to the user.
		return authorize(moduleName, true);
	}

	public boolean isAuthorized(String moduleName, boolean verbose) {
		return authorize(moduleName, verbose);
	}

	// Checks the UserCredentials to determine if the user should have access to
	// the module.
	private boolean authorize(String moduleName, boolean verbose) {
		// Both isAuthorized forms and the internal callers delegate to the current manager, so the
		// result follows whichever manager login left in place.
		return eveManager.isAuthorized(moduleName, verbose);
	}

	// Finds and displays the passed module
	public boolean showModule(ClientModule mod) {
		// Null returns false. Switching always-on-top on and off brings the window to the front.
		// If a tab or frame with the same module ID is already open, it is reselected and nothing
		// new is loaded; only otherwise does loadModule add the module.
		if (mod == null) {
			return false;
		}
		// bring the window to the front
		this.setAlwaysOnTop(true);
		this.setAlwaysOnTop(false);
		
		if (isTabLayout()) {
			for (Component c : tabContent.getComponents()) {
				if (!(c instanceof ClientModuleImpl))
					continue;
				ClientModule cm = (ClientModule) c;
				if (cm.getModuleID().equals(mod.getModuleID())) {
					tabContent.setSelectedComponent((ClientModuleImpl) cm);
					currentModule = cm;
					return true;
				}
			}
		} else {
			for (JInternalFrame f : this.frmContent.getAllFrames()) {
				if (f.getName().equals(mod.getModuleID().toString())) {
					try {
						f.setIcon(false);
						f.setSelected(true);
					} catch (PropertyVetoException e1) {}
					return true;
				}
			}
		}
		return loadModule(mod);
	}

	// Loads a module into the tab or starts and displays it. First checks
	// authorization prior to the load.
	public boolean loadModule(ClientModule module) {
		// Expects a ClientModuleImpl. While disconnected it first runs the status-button action,
		// which tries to log in. Authorization is then checked verbosely, and a denial returns
		// false with nothing added. The module icon is scaled to 16x16, and a read error leaves
		// the module without an icon.
		ClientModuleImpl mod = (ClientModuleImpl) module;
		if (!this.eveManager.isConnected()) {
			this.btnStatusActionPerformed();
		}
		String moduleName = mod.getModuleName();
		if (!authorize(moduleName, true)) {
			return false;
		}
		getContentPane().setCursor(waitCursor);

		ImageIcon icon = null;
		BufferedImage image;

		try {
			image = ImageIO.read(getClass().getResource(mod.getModuleIconName()));
			icon = new ImageIcon(image.getScaledInstance(16, 16, Image.SCALE_AREA_AVERAGING));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		if (isTabLayout()) {
			if (tabContent.getTabCount() < 1) {
				// For the first tab, the background image is replaced by the tab pane.
				pnlContent.removeAll();
				pnlContent.add(tabContent, BorderLayout.CENTER);
			}
			tabContent.addTab(mod.getModuleName(), icon, mod);
			tabContent.setSelectedComponent(mod);
			currentModule = mod;
		} else {

			mod.activateModule();
			JInternalFrame frame = new JInternalFrame(mod.getModuleName(), mod.resizeable, mod.closable, mod.maximizable, mod.iconifiable);
			// Closing is left to moduleFrameListener, which calls closeModule so the module can
			// refuse.
			frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			frame.setFrameIcon(icon);
			frame.setName(mod.getModuleID().toString());
			frame.getContentPane().add(mod);
			
			frmContent.add(frame, JLayeredPane.DEFAULT_LAYER);
			JMenuItem item = new JMenuItem(mod.getModuleName(), icon);
			item.setName(mod.getModuleID().toString());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JMenuItem s = (JMenuItem) e.getSource();
					for (JInternalFrame f : frmContent.getAllFrames()) {
						if (f.getName().equals(s.getName())) {
							try {
								f.setIcon(false);
								f.setSelected(true);
							} catch (PropertyVetoException e1) {
								e1.printStackTrace();
							}
							break;
						}
					}
					
				}
			});
			
			// The newest module appears at the top of the Window menu, above the bookmark and
			// Close All entries.
			mnuWindow.insert(item, 0);
			try {
				frame.addInternalFrameListener(new moduleFrameListener());
				frame.setSize(mod.getDimension());
				frame.setMaximum(true);
				frame.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mod.getController().setModified(false);
		getContentPane().setCursor(currentCursor);
		optionsModuleMenuItem.setEnabled(mod.hasOptions());
		mod.requestFocus();		
		return true;
	}

	// Rebuilds the Reports menu for the current module
	private void updateReportMenu(boolean turnOff) {
		// Rebuilds the Reports menu for getCurrentModule(); turnOff, or no open module, leaves it
		// empty and disabled. Reports with a user ID go under My Reports, and the first report
		// without one opens a Company Reports heading. My Reports is added only if the first
		// report has a user ID, so the list is expected to put user reports first.
		reportMenu.setEnabled(false);
		reportMenu.removeAll();
		if (getCurrentModule() != null && !turnOff) {
			List<Report> reports = getCurrentModule().getModuleReports();
			if (reports != null && reports.size() >= 1) {
				reportMenu.setEnabled(true);
				if (!reports.isEmpty() && reports.get(0).getUserID() != null) {
					JMenuItem lblMyReports = new JMenuItem("<html><font color=black><u>My Reports</u></font></html>");
					lblMyReports.setEnabled(false);
					reportMenu.add(lblMyReports);
				}
				boolean firstCompanyReport = true;
				for (Report report : reports) {
					if (firstCompanyReport && report.getUserID() == null) {
						JMenuItem lblCompanyReports = new JMenuItem("<html><font color=black><u>Company Reports</u></font></html>");
						lblCompanyReports.setEnabled(false);
						reportMenu.add(lblCompanyReports);
						firstCompanyReport = false;
					}
					JMenuItem menuItem = new JMenuItem();

					menuItem.setText("  " + report.getName());
					menuItem.setName(report.getName() + "MenuItem");
					menuItem.setToolTipText(report.getDescription());
					// The report ID travels as the action command and is parsed back on click.
					// Parameters come from whichever module is current at click time.
					menuItem.setActionCommand(report.getId() + "");

					menuItem.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent evt) {
							Map<String, Object> params = getCurrentModule().getReportInfo();
							if (reportViewer.loadReport(Integer.parseInt(evt.getActionCommand()), params)) {
								reportViewer.viewDialog();
							}
						}
					});

					reportMenu.add(menuItem);
				}
			} else {
				reportMenu.setEnabled(false);
			}
		}
	}

	// Sets the NavBar connection status icon based on the connection state.
	public void setConnectionStatus(int state) {
		// Records the state and sets the status icon: 1 green with the user name in the tooltip, 2
		// and 4 to 6 yellow, 7 red. Any other value, 3 included, gives red plus Login enabled,
		// Logout disabled and a Not Connected tooltip.
		connectionState = state;
		btnStatus.setToolTipText("");
		switch (state) {
		case 1:
			this.setConnectionStatus(I_STATUS_GREEN);
			if (eveManager != null && eveManager.getUserCredentials() != null
					&& eveManager.getUserCredentials().getUsername() != null) {
				btnStatus.setToolTipText("Connected ("
						+ eveManager.getUserCredentials().getUsername() + ")");
			}
			break;
		case 2:
			this.setConnectionStatus(I_STATUS_YELLOW);
			break;
		case 4:
			this.setConnectionStatus(I_STATUS_YELLOW);
			break;
		case 5:
			this.setConnectionStatus(I_STATUS_YELLOW);
			break;
		case 6:
			this.setConnectionStatus(I_STATUS_YELLOW);
			break;
		case 7:
			this.setConnectionStatus(I_STATUS_RED);
			break;
		default:
			this.setConnectionStatus(I_STATUS_RED);
			loginMenuItem.setEnabled(true);
			logoutMenuItem.setEnabled(false);
			btnStatus.setToolTipText("Not Connected");
			break;
		}

	}

	// Set the status icon to the Image in the given file
	private void setConnectionStatus(String iconURL) {
		// Falls back to the red icon when the given path cannot be loaded.
		try {
			btnStatus.setIcon(new ImageIcon(getClass().getResource(iconURL)));
		} catch (Exception e) {
			btnStatus.setIcon(new ImageIcon(getClass().getResource(
					I_STATUS_RED)));
		}
	}

	/**
	 * Adopts em as this window's manager in every case. It exits through exitForm when the dialog
	 * asks for it, and returns whether em ended in state 1.
	 */
	public boolean showLogin(EVEManager em, boolean autoLogin) {
		LoginDialog loginDialog = new LoginDialog(this, true, em);
		boolean example = "EXAMPLE.FDB".equalsIgnoreCase(System.getProperty(
				"DB Name", "UnknownDB"));
		if (!example && autoLogin) {
			displayMessages = false;
			loginDialog.setPassword("admin");
			loginDialog.login();
			displayMessages = true;
		}
		if (em.getConnectionState() != 1) {
			loginDialog.setPassword("");
			loginDialog.setLocationRelativeTo(this);
			loginDialog.setVisible(true);
		}
		eveManager = em;
		setEveManagerBaseFrame();
		if (loginDialog.requestExit()) {
			exitForm();
		}
		return (em.getConnectionState() == 1);
	}

	/**
	 * Checks once and caches the result; the constructor's background thread normally makes the
	 * first call.
	 */
	private UpdateInfo getUpdateInfo() {
		if (updateInfo == null) {
			updateInfo = new Versioning().checkUpdates(null, null);
		}
		return updateInfo;
	}

	/**
	 * Closes modules (a refusal is ignored) and disposes every owned dialog except the login
	 * dialog. It then clears the nav bar and group menus and swaps in a new EVEManager. Unlike
	 * logout, it neither reloads modules nor prompts for login.
	 */
	public void disconnect() {
		closeAll();
		Window[] windows = getOwnedWindows();
	    for (Window window : windows) {
	       if (window instanceof JDialog
	             && !(window instanceof LoginDialog)) {
	          JDialog dialog = (JDialog)window;
	          dialog.dispose();
	       }
	    }
		navBarRemoveAll();
		mniExport.setEnabled(false);
		mniImport.setEnabled(false);
		printMenuItem.setEnabled(false);
		saveMenuItem.setEnabled(false);
		previewMenuItem.setEnabled(false);
		removePrevMenuGroupMenus();
		eveManager = EVEManagerUtil.createEVEManager(this);
		setEveManagerBaseFrame();
		paintAll(this.getGraphics());
	}

	/**
	 * Removes index 0 repeatedly, because indices shift after each removal; the count is read once
	 * before the loop.
	 */
	private void navBarRemoveAll() {
		int tabCount = navBar.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			navBar.removeTabAt(0);
		}
	}

	/**
	 * Returns false when some module refused to close, so callers such as logout can stop.
	 */
	public boolean closeAll() {
		if (isTabLayout()) {
			return tabCloseAll();
		} else {
			return frameCloseAll();
		}
	}

	/**
	 * Brings the window in line with the module. It activates the module and enables Print,
	 * Preview and Save as by canPrint and Module Options by hasOptions. It rebuilds the report
	 * menu and refills the toolbar with the module's buttons between setChangingContainer calls.
	 * The toolbar is hidden for the SalesPoint module in that mode and shown otherwise; null does
	 * nothing.
	 */
	private void activatedModule(ClientModule mod) {
		if (mod != null) {
			mod.activateModule();
			boolean canPrint = mod.canPrint();
			printMenuItem.setEnabled(canPrint);
			previewMenuItem.setEnabled(canPrint);
			saveMenuItem.setEnabled(canPrint);
			optionsModuleMenuItem.setEnabled(mod.hasOptions());
			updateReportMenu(false);
			
			barMainRoot.setChangingContainer(true);
			barMainRoot.removeAll();
			for (Component c : mod.getToolBarButtons()) {
				barMainRoot.add(c);
			}
			barMainRoot.setChangingContainer(false);

			if (isSalesPoint() && mod.getModuleName().equals("SalesPoint")) {
				barMainRoot.setHidable(true);
				getDockableBarManager().hideDockableBar(barMainRoot.getKey());
			} else {
				barMainRoot.setHidable(false);
				getDockableBarManager().showDockableBar(barMainRoot.getKey());
			}
			refreshMainRootBar();
		}
	}

	/**
	 * Forces an immediate repaint of the toolbar after its buttons change.
	 */
	private void refreshMainRootBar() {
		barMainRoot.paintAll(barMainRoot.getGraphics());
	}

	// Module Load Menu Listener
	private class ModuleOpenActionListener implements ActionListener {
		/**
		 * Only the module name is kept, and it is looked up in repository on each click, so the
		 * listener keeps working after reinitializeAll replaces the module instances. An unknown
		 * name gives null, and showModule returns false.
		 */
		private String name;
		
		public ModuleOpenActionListener(String moduleName) {
			this.name = moduleName;
		}

		public void actionPerformed(ActionEvent evt) {
			ClientModule mod = repository.get(name);
			showModule(mod);
		}
	}

	// Module Switch Listener
	private class moduleFrameListener implements InternalFrameListener {
		/**
		 * Frames use DO_NOTHING_ON_CLOSE, so closing goes through closeModule here and the frame
		 * stays open if the module declines.
		 */
		public void internalFrameOpened(InternalFrameEvent evt) {
		}
		public void internalFrameClosing(InternalFrameEvent evt) {
			JInternalFrame frame = evt.getInternalFrame();
			ClientModule mod = getClientModule(frame);
			closeModule(mod);
		}
		public void internalFrameClosed(InternalFrameEvent evt) {
		}
		public void internalFrameIconified(InternalFrameEvent evt) {
		}
		public void internalFrameDeiconified(InternalFrameEvent evt) {
		}
		public void internalFrameActivated(InternalFrameEvent evt) {
			// Activation moves currentModule into previousModule and activates the frame's module;
			// a frame without a module just clears the toolbar.
			JInternalFrame frame = evt.getInternalFrame();
			ClientModuleImpl mod = getClientModule(frame);
			if (mod != null) {
				previousModule = currentModule;
				currentModule = mod;
				activatedModule(mod);
			} else {
				barMainRoot.removeAll();
				refreshMainRootBar();
			}
		}
		public void internalFrameDeactivated(InternalFrameEvent evt) {
		}
	}

	// Handles all incoming messages for specific modules.
	public void handleEvent(EVEvent event) {
		// Message types 101, 102 and 201 go to the module whose name is the event's destination
		// module. Events for unknown modules are dropped and logged only at FINEST. Every other
		// type is logged as a warning with its source and destination and then discarded.
		switch (event.getMessageType()) {
		case 101:
		case 102:
		case 201:
			String module = event.getDestination().getModule();
			ClientModule mod = modules.get(module);
			if (logger.isLoggable(Level.FINEST)) {
				logger.finest("Attempting to forward event to module....");
				logger.finest("module: " + module);
				logger.finest("mod: " + mod);
				logger.finest("Event: " + event);
				logger.finest("Module: " + module + " could not be found for Event: " + event);
			}
			if (mod != null) {
				mod.handleEvent(event);
			}
			break;

		default:
			logger.warning(new StringBuilder("Discarding a message from ").append(event.getSource().getModule()).append(".").append(
					event.getSource().getHandler()).append(" bound for ").append(
					event.getDestination().getModule()).append(".").append(
					event.getDestination().getHandler()).append(" of type ")
					.append(event.getMessageType()).toString());
		}
	}

	// Handles the message for the Modules that want to show a Dialog to the
	// user
	public void showMessage(Object message, String messageTitle,
			int messageType) {
		// The first showing modal dialog owned by this window becomes the parent, else the window
		// itself, so the message appears above it. The connection-error title wraps the message,
		// which must be an OptionMessage, with a help link. A String containing login limit is
		// split into parts, and anything else is shown as it is. displayMessages false suppresses
		// all three dialogs.
		if (displayMessages) {
			Window[] windows = this.getOwnedWindows();
			Component c = this;
			for (Window window : windows) {
				if (window instanceof JDialog) {
					JDialog dialog = (JDialog) window;
					if (dialog.isModal() && dialog.isShowing()) {
						c = window;
						break;
					}
				}
			}
			if (("Error connecting to Server").equals(messageTitle)) {
				JPanel pnlTemp = new JPanel(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				pnlTemp.add((OptionMessage) message, gridBagConstraints);
				gridBagConstraints.gridy = 1;
				JTextArea txtLink = new JTextArea(
						" Additional documentation on the possible causes of this\n error can be found online at:");
				txtLink.setBorder(null);
				txtLink.setEditable(false);
				pnlTemp.add(txtLink, gridBagConstraints);

				gridBagConstraints.gridy = 2;
				HyperLinkLabel lnkForum = new HyperLinkLabel();
				lnkForum.setText("http://www.vendor.example/wiki/Support");
				lnkForum.setUrl("http://www.vendor.example/wiki/Support");
				lnkForum.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseReleased(final java.awt.event.MouseEvent evt) {
						try {
							BrowserLauncher.openURL("http://www.vendor.example/wiki/Support");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				pnlTemp.add(lnkForum, gridBagConstraints);
				JOptionPane.showMessageDialog(c, pnlTemp, messageTitle, messageType);
			} else if (message.getClass() == String.class &&
					((String) message).contains("login limit")) {
				// The text carries three parts separated by the word sep: message, registered name
				// and license key; with fewer parts, next() throws NoSuchElementException. Spaces
				// in the name become %20 for the link's query string.
				Scanner divide = new Scanner((String) message);
				divide.useDelimiter("sep");
				String tempMes = divide.next();
				logger.severe(tempMes);
				String registerName = divide.next();
				String licKey = divide.next();
				message = tempMes;
				JPanel pnlTemp = new JPanel(new GridBagLayout());
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
				JTextArea txtLink = new JTextArea((String) message
								+ "\nTo purchase more users for Fishbowl, visit this Link.\n");
				txtLink.setBorder(null);
				txtLink.setEditable(false);
				pnlTemp.add(txtLink, gridBagConstraints);

				gridBagConstraints.gridy = 2;
				HyperLinkLabel lnkForum = new HyperLinkLabel();
				lnkForum.setText("Purchase more users");
				if (registerName.contains(" ")) {
					registerName = registerName.replace(" ", "%20");
				}
				final String urlToUse = "http://www.vendor.example/products/add_users?company="
						+ registerName + "&l=" + licKey;
				lnkForum.setUrl(urlToUse);
				lnkForum.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseReleased(
							final java.awt.event.MouseEvent evt) {
						try {
							BrowserLauncher.openURL(urlToUse);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				pnlTemp.add(lnkForum, gridBagConstraints);
				JOptionPane.showMessageDialog(c, pnlTemp, messageTitle,
						messageType);
			} else {
				JOptionPane.showMessageDialog(c, message, messageTitle,
						messageType);
			}
		}
		// Runs whether or not a dialog was shown: without a connection, import, export and the
		// report actions are disabled.
		if (!eveManager.isConnected()) {
			mniExport.setEnabled(false);
			mniImport.setEnabled(false);
			printMenuItem.setEnabled(false);
			saveMenuItem.setEnabled(false);
			previewMenuItem.setEnabled(false);
		}
	}

	// Sets the cursor to the given input after comparing to the current cursor
	// settings
	public void setCursor(Cursor cursor) {
		// Skips the update when the new cursor has the same name as the current one. Otherwise it
		// sets the cursor on the frame, the content pane and the current module.
		if (!(getCursor().getName().equals(cursor.getName()))) {
			super.setCursor(cursor);
			super.getContentPane().setCursor(cursor);
			ClientModuleImpl cm = this.getCurrentModule();
			if (cm != null)
				cm.setCursor(cursor);
		}
	}

	public void setPrintMenu(boolean enable) {
		printMenuItem.setEnabled(enable);
	}

	public void printReport() {
		// The HidePrinterOptions client property decides whether the printer dialog is skipped; a
		// missing value means false.
		Boolean hidePrintOptions = Boolean.valueOf(ClientProperties.getProperty("HidePrinterOptions",
				Boolean.toString(false)));
		printReport(hidePrintOptions.booleanValue());
	}
	
	public void printReport(boolean hidePrinterOptions) {
		// All three report actions load the report by the current module's name with that module's
		// report info, and show the same error dialog when loading fails.
		if (reportViewer.loadReport(getCurrentModule().getModuleName(), getCurrentModule().getReportInfo(), null)) {
			reportViewer.print(hidePrinterOptions);
		} else {
			JOptionPane.showMessageDialog(this, "There is not a Report Selected to Print.", "Report Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void previewReport() {
		boolean success = reportViewer.loadReport(getCurrentModule().getModuleName(), getCurrentModule().getReportInfo(), null);
		if (success) {
			reportViewer.viewDialog();
		} else {
			JOptionPane.showMessageDialog(this, "There is not a Report Selected to Print.", "Report Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void saveReport() {
		boolean success = reportViewer
				.loadReport(getCurrentModule().getModuleName(),
						getCurrentModule().getReportInfo(), null);
		if (success) {
			reportViewer.save();
		} else {
			JOptionPane
					.showMessageDialog(this,
							"There is not a Report Selected to Print.",
							"Report Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void trainingMenuItemActionPerformed() {
		try {
			BrowserLauncher.openURL("http://www.vendor.example/training");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error Opening Page", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	
	// Generated Code FOR THE View Designer
	private void initComponents() {// GEN-BEGIN:initComponents
		// Creates and configures every GUI field, builds the menus and wires each item to its
		// handler method.
		frmContent = new JDesktopPane();
		tabContent = new FBTabbedPane();
		mnuTabs = new JPopupMenu();
		mniLoadMark = new JMenuItem();
		mniSaveMark = new JMenuItem();
		sepTabs = new JSeparator();
		mniClose = new JMenuItem();
		mniCloseOtherTabs = new JMenuItem();
		mniCloseAll = new JMenuItem();
		barMainMenu = new CommandMenuBar();
		mnuFile = new JideMenu();
		loginMenuItem = new JMenuItem();
		logoutMenuItem = new JMenuItem();
		jSeparator1 = new JSeparator();
		mniImport = new JMenuItem();
		mniExport = new JMenuItem();
		jSeparator3 = new JSeparator();
		printMenuItem = new JMenuItem();
		previewMenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		jSeparator4 = new JSeparator();
		ExitMenuItem = new JMenuItem();
		reportMenu = new JideMenu();
		mnuTools = new JideMenu();
		optionsModuleMenuItem = new JMenuItem();
		mnuWindow = new JideMenu();
		mnuTabs2 = new JideMenu();
		mniLoadMark2 = new JMenuItem();
		mniSaveMark2 = new JMenuItem();
		sepTabs2 = new JSeparator();
		mniClose2 = new JMenuItem();
		mniCloseOtherTabs2 = new JMenuItem();
		mniCloseAll2 = new JMenuItem();
		jSeparator2 = new JSeparator();
		optionsMenuItem = new JMenuItem();
		mnuHelp = new JideMenu();
		helpMenuItem = new JMenuItem();
		welcomeMenuItem = new JMenuItem();
		checkUpdatesMenuItem = new JMenuItem();
		jSeparator5 = new JSeparator();
		usersManualMenuItem = new JMenuItem();
		trainingVideosMenuItem = new JMenuItem();
		demoToursMenuItem = new JMenuItem();
		supportMenuItem = new JMenuItem();
		trainingMenuItem = new JMenuItem();
		forumsMenuItem = new JMenuItem();
		jSeparator6 = new JSeparator();
		aboutMenuItem = new JMenuItem();
		barMainRoot = new CommandBar();
		navBar = new OutlookTabbedPane();
		pnlContent = new JPanel();
		pnlBanner = new JPanel();
		linePanel = new JPanel();
		imagePanel = new ImagePanel();
		btnBack = new JideButton();
		btnNext = new JideButton();
		btnPrevious = new JideButton();
		btnHome = new JideButton();
		btnUpdate = new JideButton();
		btnStatus = new JideButton();

		// The default close does nothing so that windowClosing can route through exitForm, where
		// modules may veto the exit.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Fishbowl Client");
		setName("FishbowlClient");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitForm();
			}
		});

		Container contentPane = getContentPane();
		Dimension preferredSize = new Dimension();

		// Preferred size is the bounding box of the content pane's current children plus its right
		// and bottom insets.
		for (int i = 0; i < contentPane.getComponentCount(); i++) {
			Rectangle bounds = contentPane.getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width,
					preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height,
					preferredSize.height);
		}

		Insets insets = contentPane.getInsets();

		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		contentPane.setMinimumSize(preferredSize);
		contentPane.setPreferredSize(preferredSize);
		setLocationRelativeTo(getOwner());

		frmContent.setName("frmContent");

		// Settings for the Tab Pane
		tabContent.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabContent.setName("tabContent");
		tabContent.setOpaque(true);
		// A right click selects the tab first, so the context menu then passes the selected-tab
		// check.
		tabContent.setRightClickSelect(true);
		tabContent.setFocusCycleRoot(true);
		tabContent.setTabShape(JideTabbedPane.SHAPE_DEFAULT);

		// Settings for the Menu that appears when the user right clicks a Tab
		mnuTabs.setName("mnuTabs");

		mniLoadMark.setText("Load");
		mniLoadMark.setToolTipText("Load the Bookmarked Modules");
		mniLoadMark.setName("mniLoadMark");
		mniLoadMark
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/favoritesandbookmarks/bookmarks/bookmark.png")));

		mniLoadMark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniLoadMarkActionPerformed();
			}
		});
		mnuTabs.add(mniLoadMark);

		mniSaveMark.setText("Save");
		mniSaveMark.setToolTipText("Bookmark the currently open Modules");
		mniSaveMark.setName("mniSaveMark");
		mniSaveMark
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/favoritesandbookmarks/bookmarks/bookmark_new.png")));
		mniSaveMark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniSaveMarkActionPerformed();
			}
		});
		mnuTabs.add(mniSaveMark);

		sepTabs.setName("sepTabs");
		mnuTabs.add(sepTabs);

		mniClose.setText("Close");
		mniClose.setToolTipText("Close the current tab");
		mniClose.setName("mniClose");
		mniClose
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/textanddocuments/scrolls/scroll_delete.png")));
		mniClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseActionPerformed();
			}
		});
		mnuTabs.add(mniClose);

		mniCloseOtherTabs.setText("Close Other Tabs");
		mniCloseOtherTabs
				.setToolTipText("Closes all other tabs EXCEPT the current tab");
		mniCloseOtherTabs.setName("mniCloseOtherTabs");
		mniCloseOtherTabs
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/textanddocuments/scrolls/scroll_error.png")));
		mniCloseOtherTabs.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseOtherTabsActionPerformed();
			}
		});
		mnuTabs.add(mniCloseOtherTabs);

		mniCloseAll.setText("Close All");
		mniCloseAll.setToolTipText("Closes all open Modules");
		mniCloseAll.setName("mniCloseAll");
		mniCloseAll.setIcon(new ImageIcon(getClass().getResource(
				"/icon16/status/error.png")));
		mniCloseAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseAllActionPerformed();
			}
		});
		mnuTabs.add(mniCloseAll);

		// Settings for the Main Menu (File, Tools, etc)
		barMainMenu.setTitle("Main Menu");
		barMainMenu.setKey("mainMenu");
		barMainMenu.setStretch(true);
		barMainMenu.setHidable(false);
		barMainMenu.setName("barMainMenu");
		mnuFile.setMnemonic('f');
		mnuFile.setText("File");
		mnuFile.setName("mnuFile");
		loginMenuItem.setText("Login");
		loginMenuItem.setName("loginMenuItem");
		loginMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loginMenuItemActionPerformed();
			}
		});

		mnuFile.add(loginMenuItem);

		logoutMenuItem.setText("Logout");
		logoutMenuItem.setEnabled(false);
		logoutMenuItem.setName("logoutMenuItem");
		logoutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				logoutMenuItemActionPerformed();
			}
		});

		mnuFile.add(logoutMenuItem);

		jSeparator1.setName("jSeparator1");
		mnuFile.add(jSeparator1);

		mniImport.setText("Import...");
		mniImport.setName("mniImport");
		mniImport.setMnemonic('I');
		mniImport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniImportActionPerformed();
			}
		});

		mnuFile.add(mniImport);

		mniExport.setText("Export...");
		mniExport.setName("mniExport");
		mniExport.setMnemonic('E');
		mniExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniExportActionPerformed();
			}
		});

		mnuFile.add(mniExport);

		jSeparator3.setName("jSeparator3");
		mnuFile.add(jSeparator3);

		printMenuItem.setMnemonic('p');
		printMenuItem.setText("Print");
		printMenuItem.setName("printMenuItem");
		printMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printMenuItemActionPerformed();
			}
		});

		mnuFile.add(printMenuItem);

		previewMenuItem.setMnemonic('v');
		previewMenuItem.setText("Print preview");
		previewMenuItem.setName("previewMenuItem");
		previewMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previewMenuItemActionPerformed();
			}
		});

		mnuFile.add(previewMenuItem);

		saveMenuItem.setMnemonic('a');
		saveMenuItem.setText("Save as");
		saveMenuItem.setName("saveMenuItem");
		saveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveMenuItemActionPerformed();
			}
		});

		mnuFile.add(saveMenuItem);

		jSeparator4.setName("jSeparator4");
		mnuFile.add(jSeparator4);

		ExitMenuItem.setMnemonic('x');
		ExitMenuItem.setText("Exit");
		ExitMenuItem.setName("exitMenuItem");
		ExitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ExitMenuItemActionPerformed();
			}
		});

		mnuFile.add(ExitMenuItem);

		barMainMenu.add(mnuFile);

		reportMenu.setText("Reports");
		reportMenu.setEnabled(false);
		reportMenu.setName("reportMenu");
		reportMenu.setMnemonic('O');
		barMainMenu.add(reportMenu);

		mnuTools.setMnemonic('t');
		mnuTools.setText("Tools");
		mnuTools.setName("mnuTools");
		optionsModuleMenuItem.setText("Module Options");
		optionsModuleMenuItem.setEnabled(false);
		optionsModuleMenuItem.setName("optionsModuleMenuItem");
		optionsModuleMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				optionsModuleMenuItemActionPerformed();
			}
		});

		mnuTools.add(optionsModuleMenuItem);

		mnuWindow.setMnemonic('W');
		mnuWindow.setText("Window");
		mnuWindow.setName("mnuWindow");
		mnuTools.add(mnuWindow);

		mnuTabs2.setText("Bookmarks");
		mnuTabs2.setMnemonic('B');
		mnuTabs2.setName("mnuTabs2");

		mniLoadMark2.setText("Load");
		mniLoadMark2.setToolTipText("Load the Bookmarked Modules");
		mniLoadMark2.setName("mniLoadMark");
		mniLoadMark2
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/favoritesandbookmarks/bookmarks/bookmark.png")));
		mniLoadMark2.setMnemonic('L');
		mniLoadMark2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniLoadMarkActionPerformed();
			}
		});
		mnuTabs2.add(mniLoadMark2);

		mniSaveMark2.setText("Save");
		mniSaveMark2.setToolTipText("Bookmark the currently open Modules");
		mniSaveMark2.setName("mniSaveMark");
		mniSaveMark2
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/favoritesandbookmarks/bookmarks/bookmark_new.png")));
		mniSaveMark2.setMnemonic('S');
		mniSaveMark2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniSaveMarkActionPerformed();
			}
		});
		mnuTabs2.add(mniSaveMark2);

		sepTabs2.setName("sepTabs");
		mnuTabs2.add(sepTabs2);

		mniClose2.setText("Close");
		mniClose2.setToolTipText("Close the current tab");
		mniClose2.setName("mniClose");
		mniClose2
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/textanddocuments/scrolls/scroll_delete.png")));
		mniClose2.setMnemonic('C');
		mniClose2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseActionPerformed();
			}
		});
		mnuTabs2.add(mniClose2);

		mniCloseOtherTabs2.setText("Close Other Tabs");
		mniCloseOtherTabs2
				.setToolTipText("Closes all other tabs EXCEPT the current tab");
		mniCloseOtherTabs2.setName("mniCloseOtherTabs");
		mniCloseOtherTabs2
				.setIcon(new ImageIcon(
						getClass()
								.getResource(
										"/icon16/textanddocuments/scrolls/scroll_error.png")));
		mniCloseOtherTabs2.setMnemonic('O');
		mniCloseOtherTabs2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseOtherTabsActionPerformed();
			}
		});
		mnuTabs2.add(mniCloseOtherTabs2);

		mniCloseAll2.setText("Close All");
		mniCloseAll2.setToolTipText("Closes all open Modules");
		mniCloseAll2.setName("mniCloseAll");
		mniCloseAll2.setIcon(new ImageIcon(getClass().getResource(
				"/icon16/status/error.png")));
		mniCloseAll2.setMnemonic('A');
		mniCloseAll2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mniCloseAllActionPerformed();
			}
		});
		mnuTabs2.add(mniCloseAll2);

		
		mnuTools.add(mnuTabs2);
		jSeparator2.setName("jSeparator2");
		mnuTools.add(jSeparator2);

		optionsMenuItem.setText("Program Options");
		optionsMenuItem.setName("optionsMenuItem");
		optionsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				optionsMenuItemActionPerformed();
			}
		});

		mnuTools.add(optionsMenuItem);

		barMainMenu.add(mnuTools);

		mnuHelp.setMnemonic('h');
		mnuHelp.setText("Help");
		mnuHelp.setName("mnuHelp");
		helpMenuItem.setText("Contents");
		helpMenuItem.setName("helpMenuItem");
		helpMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpMenuItemActionPerformed();
			}
		});

		mnuHelp.add(helpMenuItem);
		
		welcomeMenuItem.setText("Welcome");
		welcomeMenuItem.setName("welcomeMenuItem");
		welcomeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				welcomeMenuItemActionPerformed();
			}
		});

		mnuHelp.add(welcomeMenuItem);
		
		checkUpdatesMenuItem.setMnemonic('v');
		checkUpdatesMenuItem.setText("Check Version");
		checkUpdatesMenuItem.setName("checkUpdatesMenuItem");
		checkUpdatesMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				checkUpdatesMenuItemActionPerformed();
			}
		});

		mnuHelp.add(checkUpdatesMenuItem);

		jSeparator5.setName("jSeparator5");
		mnuHelp.add(jSeparator5);
		
		usersManualMenuItem.setText("User's Manual");
		usersManualMenuItem.setToolTipText("Fishbowl Inventory User's Manual on the web");
		usersManualMenuItem.setName("usersManualMenuItem");
		usersManualMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				usersManualMenuItemActionPerformed();
			}
		});

		mnuHelp.add(usersManualMenuItem);
		
		trainingVideosMenuItem.setText("Training Videos");
		trainingVideosMenuItem.setToolTipText("Fishbowl Inventory Training Videos on the web.");
		trainingVideosMenuItem.setName("trainingVideosMenuItem");
		trainingVideosMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trainingVideosMenuItemActionPerformed();
			}
		});

		mnuHelp.add(trainingVideosMenuItem);
		
		demoToursMenuItem.setText("More Products");
		demoToursMenuItem.setToolTipText("Find more Fishbowl Inventory Products on the web.");
		demoToursMenuItem.setName("demoToursMenuItem");
		demoToursMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				demoToursMenuItemActionPerformed();
			}
		});

		mnuHelp.add(demoToursMenuItem);
		
		supportMenuItem.setText("Support");
		supportMenuItem
				.setToolTipText("Fishbowl Inventory Support and Training on the web.");
		supportMenuItem.setName("supportMenuItem");
		supportMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				supportMenuItemActionPerformed();
			}
		});

		mnuHelp.add(supportMenuItem);

		trainingMenuItem.setText("Purchase Training");
		trainingMenuItem
				.setToolTipText("Fishbowl Inventory Support and Training on the web.");
		trainingMenuItem.setName("trainingMenuItem");
		trainingMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trainingMenuItemActionPerformed();
			}
		});

		mnuHelp.add(trainingMenuItem);

		forumsMenuItem.setText("Fishbowl Inventory Forums");
		forumsMenuItem.setToolTipText("Fishbowl Inventory Forums on the web");
		forumsMenuItem.setName("forumsMenuItem");
		forumsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				forumsMenuItemActionPerformed();
			}
		});

		mnuHelp.add(forumsMenuItem);
		
		jSeparator6.setName("jSeparator6");
		mnuHelp.add(jSeparator6);

		aboutMenuItem.setMnemonic('a');
		aboutMenuItem.setText("About");
		aboutMenuItem.setName("aboutMenuItem");
		aboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				aboutMenuItemActionPerformed();
			}
		});

		mnuHelp.add(aboutMenuItem);

		barMainMenu.add(mnuHelp);

		// The key mainToolbar is what activatedModule uses to show or hide this bar.
		barMainRoot.setTitle("Toolbar");
		barMainRoot.setKey("mainToolbar");
		barMainRoot.setInitIndex(1);
		barMainRoot.setStretch(true);
		barMainRoot.setBorder(new EmptyBorder(5, 5, 5, 5));
		barMainRoot.setHidable(false);
		barMainRoot.setName("barMainRoot");

		// Settings for the Navi Bar to the left of the tab/frame content
		navBar.setPreferredSize(new Dimension(175, 400));
		// The nav bar is held at 175 pixels wide and stays hidden until updateModuleMenu fills it.
		navBar.setMinimumSize(new Dimension(175, 400));
		navBar.setVisible(false);
		navBar.setMaximumSize(new Dimension(175, 400));
		navBar.setName("navBar");

		pnlContent.setBackground(Color.gray);
		pnlContent.setName("pnlContent");
		pnlContent.setLayout(new BorderLayout());

		pnlBanner.setName("pnlBanner");
		pnlBanner.setLayout(new GridBagLayout());
		
		// A one-pixel line bordered panel separates the content area from the banner image below
		// it.
		linePanel.setBorder(new LineBorder(null));
		linePanel.setPreferredSize(new Dimension(12, 1));
		linePanel.setName("linePanel");
		linePanel.setLayout(new FlowLayout());
		pnlBanner.add(linePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Hidden until updateBanner finds a banner file; the image stretches to the panel.
		imagePanel.setVisible(false);
		imagePanel.setShowToolbar(false);
		imagePanel.setStretchImage(true);
		imagePanel.setName("imagePanel");
		pnlBanner.add(imagePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		btnBack.setToolTipText("Back");
		btnBack.setBorderPainted(false);
		btnBack.setFocusable(false);
		btnBack.setMargin(new Insets(2, 2, 2, 2));
		btnBack.setMaximumSize(new Dimension(21, 21));
		btnBack.setMinimumSize(new Dimension(21, 21));
		btnBack.setName("btnBack");
		btnBack.setPreferredSize(new Dimension(21, 21));
		btnBack.setIcon(new ImageIcon(getClass().getResource(
				"/icon16/arrowsandnavigation/navigation1/green/nav_left_green.png")));
		
		btnNext.setToolTipText("Next");
		btnNext.setBorderPainted(false);
		btnNext.setFocusable(false);
		btnNext.setHorizontalTextPosition(SwingConstants.CENTER);
		btnNext.setMargin(new Insets(2, 2, 2, 2));
		btnNext.setMaximumSize(new Dimension(21, 21));
		btnNext.setMinimumSize(new Dimension(21, 21));
		btnNext.setName("btnNext");
		btnNext.setPreferredSize(new Dimension(21, 21));
		btnNext.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/icon16/arrowsandnavigation/navigation1/green/nav_right_green.png")));
		
		btnPrevious.setToolTipText("Previous");
		btnPrevious.setBorderPainted(false);
		btnPrevious.setFocusable(false);
		btnPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
		btnPrevious.setMargin(new Insets(2, 2, 2, 2));
		btnPrevious.setMaximumSize(new Dimension(21, 21));
		btnPrevious.setMinimumSize(new Dimension(21, 21));
		btnPrevious.setName("btnPrevious");
		btnPrevious.setPreferredSize(new Dimension(21, 21));
		btnPrevious.setIcon(new ImageIcon(
				getClass().getResource("/icon16/toolbar/navigation/undo.png")));
		
		btnHome.setToolTipText("Load Bookmarks");
		btnHome.setBorderPainted(false);
		btnHome.setFocusable(false);
		btnHome.setHorizontalTextPosition(SwingConstants.CENTER);
		btnHome.setMargin(new Insets(2, 2, 2, 2));
		btnHome.setMaximumSize(new Dimension(21, 21));
		btnHome.setMinimumSize(new Dimension(21, 21));
		btnHome.setPreferredSize(new Dimension(21, 21));

		btnHome.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/icon16/favoritesandbookmarks/bookmarks/bookmark.png")));
		btnHome.setName("btnHome");
		btnUpdate.setToolTipText("Check for Updates");
		btnUpdate.setBorderPainted(false);
		btnUpdate.setFocusable(false);
		btnUpdate.setHorizontalTextPosition(SwingConstants.CENTER);
		btnUpdate.setMargin(new Insets(2, 2, 2, 2));
		btnUpdate.setMaximumSize(new Dimension(21, 21));
		btnUpdate.setMinimumSize(new Dimension(21, 21));
		btnUpdate.setName("btnUpdate");
		btnUpdate.setPreferredSize(new Dimension(21, 21));
		btnUpdate.setIcon(new ImageIcon(
				getClass()
						.getResource(
								"/icon16/arrowsandnavigation/others/flash.png")));
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnUpdateActionPerformed();
			}
		});
		// Starts with the green icon; setConnectionStatus replaces it as the state changes.
		btnStatus.setIcon(new ImageIcon(getClass().getResource(
				I_STATUS_GREEN)));
		btnStatus.setBorderPainted(false);
		btnStatus.setFocusable(false);
		btnStatus.setHorizontalTextPosition(SwingConstants.CENTER);
		btnStatus.setMargin(new Insets(2, 2, 2, 2));
		btnStatus.setMaximumSize(new Dimension(21, 21));
		btnStatus.setMinimumSize(new Dimension(21, 21));
		btnStatus.setName("btnStatus");
		btnStatus.setPreferredSize(new Dimension(21, 21));
		btnStatus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnStatusActionPerformed();
			}
		});

	}// GEN-END:initComponents

	
	// Show Frames Variables - GUI
	private JDesktopPane frmContent;
	/**
	 * In frame layout, each open module lives in an internal frame on frmContent. These popup
	 * items move into the Window menu in frame layout.
	 */
	private JMenuItem mniLoadMark;
	private JMenuItem mniSaveMark;
	private JSeparator sepTabs;
	private JMenuItem mniClose;
	private JMenuItem mniCloseOtherTabs;
	private JMenuItem mniCloseAll;
	// Show Frames Variables - GUI
	
	// Show Tabs Variables - GUI
	private FBTabbedPane tabContent;
	private JPopupMenu mnuTabs;
	// Show Tabs Variables - GUI
	
	
	// Common Variables - GUI
	private CommandMenuBar barMainMenu;
	private JideMenu mnuFile;
	private JMenuItem loginMenuItem;
	private JMenuItem logoutMenuItem;
	private JSeparator jSeparator1;
	private JMenuItem mniImport;
	private JMenuItem mniExport;
	private JSeparator jSeparator3;
	private JMenuItem printMenuItem;
	private JMenuItem previewMenuItem;
	private JMenuItem saveMenuItem;
	private JSeparator jSeparator4;
	private JMenuItem ExitMenuItem;
	private JideMenu reportMenu;
	private JideMenu mnuTools;
	private JMenuItem optionsModuleMenuItem;
	private JideMenu mnuWindow;
	// Common Variables - GUI
	
	
	// Tab Show Menu Variables - GUI
	private JideMenu mnuTabs2;
	private JMenuItem mniLoadMark2;
	private JMenuItem mniSaveMark2;
	private JSeparator sepTabs2;
	private JMenuItem mniClose2;
	private JMenuItem mniCloseOtherTabs2;
	private JMenuItem mniCloseAll2;
	// Tab Show Menu Variables - GUI

	private JSeparator jSeparator2;
	private JMenuItem optionsMenuItem;
	private JideMenu mnuHelp;
	private JMenuItem helpMenuItem;
	private JMenuItem welcomeMenuItem;
	private JMenuItem checkUpdatesMenuItem;
	private JSeparator jSeparator5;
	private JMenuItem usersManualMenuItem;
	private JMenuItem trainingVideosMenuItem;
	private JMenuItem demoToursMenuItem;
	private JMenuItem supportMenuItem;
	private JMenuItem trainingMenuItem;
	private JMenuItem forumsMenuItem;
	private JSeparator jSeparator6;
	private JMenuItem aboutMenuItem;
	private CommandBar barMainRoot;
	private OutlookTabbedPane navBar;
	private JPanel pnlContent;
	private JPanel pnlBanner;
	private JPanel linePanel;
	private ImagePanel imagePanel;
	private JideButton btnBack;
	private JideButton btnNext;
	private JideButton btnPrevious;
	private JideButton btnHome;
	private JideButton btnUpdate;
	private JideButton btnStatus;
	// End of variables declaration//GEN-END:variables

}
