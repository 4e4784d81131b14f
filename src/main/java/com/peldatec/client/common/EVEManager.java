/*
 * Runs the client's connection to the event server. connect opens the socket, reads the greeting
 * line for the database name, starts a daemon reader and asks the client to log in. sendAndWait
 * registers a request id in answers, sends the request, and waits until the reader stores the
 * event with that id, the connection closes or 30 seconds pass. Events that no caller is waiting
 * for go to the client's handleEvent on the Swing event thread. The state goes to 2 while
 * connecting and to 1 after a successful login, and each change is reported to the client on the
 * event thread.
 */
package com.peldatec.client.common;

import com.peldatec.client.modules.ClientModule;
import com.peldatec.client.repository.CacheFBData;
import com.peldatec.client.repository.ListSource;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventAddress;
import com.peldatec.eve.parser.EventEncoder;
import com.peldatec.eve.parser.EventParser;
import com.peldatec.ui.OptionMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The client's side of the server connection. A reader thread hands each answer to the sendAndWait caller
 * waiting on its id and every other event to the client. States: 1 logged in, 2 connecting, 3 not connected.
 */
public class EVEManager {
	private static final Logger logger = Logger.getLogger(EVEManager.class.getName());
	private static final long ANSWER_TIMEOUT = 30000;
	private final EVEManagerClient client;
	/**
	 * Request ids start at 1 and are unique within one manager, so each answer can be matched to
	 * its waiting caller.
	 */
	private final AtomicInteger nextID = new AtomicInteger(1);
	/**
	 * Maps a pending request id to its answer: null while the caller waits, the event once the
	 * reader has it. Access is guarded by the map's own monitor.
	 */
	private final HashMap<Integer, EVEvent> answers = new HashMap<Integer, EVEvent>();
	private final ListSource lists = new ListSource(this);
	private final CacheFBData cache = new CacheFBData();
	private HashMap<Object, ClientModule> modules;
	private JFrame baseFrame;
	private Socket socket;
	private PrintWriter out;
	private volatile int state = 3;
	/**
	 * True while the reader can still deliver answers; waiters stop waiting once it is false.
	 */
	private volatile boolean open = false;
	/**
	 * Set before a deliberate close, so the reader does not treat the end of its loop as the
	 * server dropping the connection.
	 */
	private volatile boolean disconnectRequested = false;
	private String clientType = "Client";
	private UserCredentials credentials;
	private boolean initialSetup = false;

	EVEManager(EVEManagerClient client) {
		this.client = client;
	}

	public boolean connect(boolean autoLogin) {
		setState(2);
		String host = ClientProperties.getProperty("Host", "localhost");
		String port = ClientProperties.getProperty("Port", "28192");
		final BufferedReader in;
		try {
			socket = new Socket(host, Integer.parseInt(port));
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			// The server's first line is a greeting event, and its DB Name value is stored as a
			// system property before any other line is read.
			System.setProperty("DB Name", EventParser.parse(in.readLine()).getString("DB Name"));
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not connect to the server at " + host + ":" + port, e);
			// Closing here also frees a socket that was opened before the greeting failed.
			closeSocket();
			setState(3);
			client.showMessage(new OptionMessage("Could not connect to the server at " + host + ":" + port + ".\n" + e),
					"Error connecting to Server", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		open = true;
		Thread reader = new Thread(new Runnable() {
			public void run() {
				read(in);
			}
		}, "EVEManager-reader");
		reader.setDaemon(true);
		reader.start();
		// The reader is already running, so the sendAndWait calls made during login can get their
		// answers.
		if (client.showLogin(this, autoLogin)) {
			return true;
		}
		requestDisconnect();
		return false;
	}

	private void read(BufferedReader in) {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				final EVEvent event = EventParser.parse(line);
				synchronized (answers) {
					// A line is an answer only when sendAndWait registered its id. Replacing the
					// null with the event and waking all waiters lets the right caller find it.
					if (answers.containsKey(event.getId())) {
						answers.put(event.getId(), event);
						answers.notifyAll();
						continue;
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						client.handleEvent(event);
					}
				});
			}
		} catch (IOException e) {
			logger.log(Level.FINE, "Server connection closed", e);
		}
		// Waking the waiters after open turns false makes each sendAndWait return at once instead
		// of waiting out the timeout.
		open = false;
		synchronized (answers) {
			answers.notifyAll();
		}
		if (!disconnectRequested) {
			logger.warning("The server dropped the connection");
			// The state is read before setState(3), so the client is told of the drop only if the
			// user was logged in.
			boolean loggedIn = state == 1;
			closeSocket();
			setState(3);
			if (loggedIn) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						client.disconnect();
					}
				});
			}
		}
	}

	public boolean login(String user, String password) {
		EVEvent request = createRequest("Login", "login");
		request.add("user", user);
		request.add("password", password);
		request.add("clientType", clientType);
		EVEvent response = sendAndWait(request);
		// Message type 102 marks a successful login. Any other answer shows the server's message,
		// and null means no answer came in time or the connection closed.
		if (response == null || response.getMessageType() != 102) {
			client.showMessage(response == null ? "The server did not answer." : response.getString("message"),
					"Login Failed", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		credentials = (UserCredentials) response.getObject("credentials");
		// parseBoolean gives false when the value is missing.
		initialSetup = Boolean.parseBoolean(response.getString("initialSetup"));
		setState(1);
		return true;
	}

	public void requestDisconnect() {
		if (state == 1) {
			send(createRequest("Login", "logout"));
		}
		// Set before the socket closes, so the reader skips its dropped-connection handling when
		// the closed socket ends its loop.
		disconnectRequested = true;
		closeSocket();
		setState(3);
	}

	private void closeSocket() {
		open = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			logger.log(Level.FINE, "Could not close the server connection", e);
		}
	}

	private void setState(final int newState) {
		state = newState;
		// Status updates reach the client on the event thread, and run directly when already on
		// it.
		if (SwingUtilities.isEventDispatchThread()) {
			client.setConnectionStatus(newState);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					client.setConnectionStatus(newState);
				}
			});
		}
	}

	public EVEvent createRequest(String module, String handler) {
		// Type 100 marks a request, and both addresses name the handler; createRequest("Login",
		// "login") goes to Login/login.
		return new EVEventImpl(100, nextID.getAndIncrement(), new EventAddress("Client", handler),
				new EventAddress(module, handler));
	}

	public void send(EVEvent event) {
		PrintWriter writer = out;
		if (writer == null || !open) {
			logger.warning("Not connected; not sent: " + event.getDestination().getModule() + "/"
					+ event.getDestination().getHandler());
			return;
		}
		// Writes are synchronized on the writer, so lines sent from several threads do not
		// interleave.
		synchronized (writer) {
			writer.println(EventEncoder.encode(event));
		}
	}

	public EVEvent sendAndWait(EVEvent request) {
		Integer id = request.getId();
		synchronized (answers) {
			// The id is registered before sending, so an answer that arrives quickly is matched
			// here instead of going to handleEvent.
			answers.put(id, null);
		}
		send(request);
		long end = System.currentTimeMillis() + ANSWER_TIMEOUT;
		synchronized (answers) {
			try {
				long left;
				// The loop checks again after every wake-up because notifyAll wakes all waiters.
				// It recomputes the time left so that the total wait stays within 30 seconds.
				while (answers.get(id) == null && open && (left = end - System.currentTimeMillis()) > 0) {
					answers.wait(left);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// Removing the entry ends the registration; the result is null after a timeout, an
			// interrupt or a closed connection.
			return answers.remove(id);
		}
	}

	public boolean isAuthorized(String module, boolean verbose) {
		// admin may open any module and everyone may open User and Dashboard; otherwise a right
		// such as "Sales-View" grants the Sales module.
		boolean authorized = isConnected() && (credentials.getUsername().equals("admin") || module.equals("User")
				|| module.equals("Dashboard"));
		if (isConnected() && !authorized) {
			for (String right : credentials.getAccessRights()) {
				authorized |= right.startsWith(module + "-");
			}
		}
		if (!authorized && verbose) {
			client.showMessage("You may not open the " + module + " module.", "Access Denied",
					JOptionPane.WARNING_MESSAGE);
		}
		return authorized;
	}

	public boolean isConnected() {
		return state == 1;
	}

	public boolean isRegistered() {
		return state == 1 && credentials != null;
	}

	public int getConnectionState() {
		return state;
	}

	public boolean isInitialSetup() {
		return initialSetup;
	}

	public UserCredentials getUserCredentials() {
		return credentials;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public ListSource getLists() {
		return lists;
	}

	public CacheFBData getCacheFBData() {
		return cache;
	}

	public void resetCacheFBData() {
		cache.reset();
	}

	public void setModules(HashMap<Object, ClientModule> modules) {
		this.modules = modules;
	}

	public void setBaseFrame(JFrame baseFrame) {
		this.baseFrame = baseFrame;
	}
}
