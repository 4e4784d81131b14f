package com.peldatec.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.peldatec.standin.server.StandInServer;

/**
 * Runs the client as a user does, in the test JVM: a temporary home and working directory with the stand-in
 * module jar beside it, System.exit caught, Client.main on its own thread, and ways to find its windows.
 */
public class ClientTestSupport {
	public static File dir;
	public static StandInServer server;
	public static volatile Integer exitStatus;

	/** A fresh working dir (client.properties from the given lines), modules dir and GUI settings folder (under
	 * a home of this JVM's own); System.exit blocked. */
	public static void prepare(String... clientProperties) throws IOException {
		if (dir == null)
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
		dir = Files.createTempDirectory("client").toFile();
		File gui = new File(System.getProperty("user.home"), ".peldatec");
		gui.mkdirs();
		for (File file : gui.listFiles())
			file.delete();
		new File(dir, "client").mkdirs();
		File modules = new File(dir, "modules");
		modules.mkdirs();
		for (File jar : new File(System.getProperty("modules.dir")).listFiles())
			Files.copy(jar.toPath(), new File(modules, jar.getName()).toPath());
		for (String line : clientProperties)
			setClientProperty(line);
		exitStatus = null;
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				for (StackTraceElement caller : Thread.currentThread().getStackTrace()) {
					if (caller.getClassName().startsWith("org.apache.maven.surefire"))
						return; // the test runner's own exit
				}
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	public static void setClientProperty(String line) throws IOException {
		try (FileWriter out = new FileWriter(new File(dir, "client/client.properties"), true)) {
			out.write(line + "\n");
		}
	}

	/** The stand-in server on a free port, with the client pointed at it; settings overridden by key, value. */
	public static StandInServer startServer(String... overrides) throws IOException {
		Properties settings = StandInServer.loadSettings("stubs/server/server.properties");
		for (int i = 0; i < overrides.length; i += 2)
			settings.setProperty(overrides[i], overrides[i + 1]);
		try (ServerSocket free = new ServerSocket(0)) {
			settings.setProperty("ChatPort", "" + free.getLocalPort());
		}
		setClientProperty("ChatPort=" + settings.getProperty("ChatPort"));
		server = new StandInServer(settings);
		setClientProperty("Port=" + server.start(0));
		return server;
	}

	/** Client.main with the working dir and the given arguments; returns the main window once it shows. */
	public static Client start(final String... args) throws Exception {
		final String[] all = new String[args.length + 1];
		all[0] = "workingdir=" + new File(dir, "client").getPath();
		System.arraycopy(args, 0, all, 1, args.length);
		new Thread(new Runnable() {
			public void run() {
				Client.main(all);
			}
		}, "test-Client.main").start();
		return find(Client.class, null);
	}

	/** Waits up to 20 s for a showing component of the type (and name, unless null) in any window. */
	public static <T extends Component> T find(Class<T> type, String name) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				T found = search(window, type, name);
				if (found != null)
					return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No " + type.getSimpleName() + " named " + name + " showed");
	}

	private static <T extends Component> T search(Component c, Class<T> type, String name) {
		if (!c.isShowing())
			return null;
		if (type.isInstance(c) && (name == null || name.equals(c.getName())))
			return type.cast(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = search(child, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for a showing dialog with the title. */
	public static JDialog dialog(String title) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
					return (JDialog) window;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No dialog " + title + " showed");
	}

	/** The menu item of that name in any showing menu bar, submenus included. */
	public static JMenuItem menuItem(String name) throws InterruptedException {
		for (Window window : Window.getWindows()) {
			for (JMenu menu : all(window, JMenu.class)) {
				JMenuItem item = search(menu, name);
				if (item != null)
					return item;
			}
		}
		throw new AssertionError("No menu item " + name);
	}

	private static JMenuItem search(JMenu menu, String name) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenuItem && name.equals(c.getName()))
				return (JMenuItem) c;
			JMenuItem found = c instanceof JMenu ? search((JMenu) c, name) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The showing components of the type below the root. */
	public static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (root.isShowing() && type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, type));
		}
		return found;
	}

	/** Waits up to 20 s for the condition. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!condition.getAsBoolean())
			throw new AssertionError("Waited in vain: " + what);
	}

	/** Waits up to 20 s for the client to call System.exit. */
	public static void waitForExit() throws InterruptedException {
		waitFor("the client to exit", () -> exitStatus != null);
	}

	/** Runs the action on the event thread without waiting (it may open a modal dialog). */
	public static void later(Runnable action) {
		SwingUtilities.invokeLater(action);
	}

	/** Runs the action on the event thread and waits for it. */
	public static void onEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Closes every window and stops the server, so that the next test starts afresh. */
	public static void closeAll() throws Exception {
		if (server != null)
			server.stop();
		server = null;
		onEdt(new Runnable() {
			public void run() {
				for (Frame frame : Frame.getFrames())
					frame.dispose();
				KeyboardFocusManager.setCurrentKeyboardFocusManager(null); // drops the closed clients' keys
			}
		});
	}
}
