// Stand-in for the product's server: answers the client's events from the users, rights, properties and reports
// of its settings file (stubs/server/server.properties), all kept in memory.
package com.peldatec.standin.server;

import com.fbi.fbdata.reports.Report;
import com.peldatec.client.common.UserCredentials;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventAddress;
import com.peldatec.eve.modules.UserModuleConst;
import com.peldatec.eve.parser.EventEncoder;
import com.peldatec.eve.parser.EventParser;
import com.peldatec.util.EncoderDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	private static final Logger logger = Logger.getLogger(StandInServer.class.getName());
	private final Properties settings;
	private final Map<String, String> properties = new ConcurrentHashMap<String, String>();
	private final TreeSet<String> users = new TreeSet<String>();
	private final TreeSet<Integer> reportIds = new TreeSet<Integer>();
	private final List<Socket> clients = new ArrayList<Socket>();
	private ServerSocket listener;
	private boolean salesPointEdition = false;

	public StandInServer(Properties settings) {
		this.settings = settings;
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("user.") && key.endsWith(".password")) {
				users.add(key.substring(5, key.length() - 9));
			} else if (key.startsWith("property.")) {
				properties.put(key.substring(9), settings.getProperty(key));
			} else if (key.startsWith("report.") && key.endsWith(".module")) {
				reportIds.add(Integer.valueOf(key.substring(7, key.length() - 7)));
			}
		}
	}

	public static Properties loadSettings(String path) {
		Properties settings = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			settings.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return settings;
	}

	public void setSalesPointEdition(boolean salesPointEdition) {
		this.salesPointEdition = salesPointEdition;
	}

	public int start(int port) {
		try {
			listener = new ServerSocket(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final ServerSocket serverSocket = listener;
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket socket = serverSocket.accept();
						synchronized (clients) {
							clients.add(socket);
						}
						daemon(new Runnable() {
							public void run() {
								serve(socket);
							}
						}, "StandInServer-client");
					}
				} catch (IOException e) {
					logger.fine("Stand-in server stopped listening");
				}
			}
		}, "StandInServer-accept");
		String chatPort = settings.getProperty("ChatPort", "");
		if (chatPort.length() > 0) {
			new ChatRelay(Integer.parseInt(chatPort)).start();
		}
		return listener.getLocalPort();
	}

	public void stop() {
		try {
			listener.close();
			synchronized (clients) {
				for (Socket socket : clients) {
					socket.close();
				}
				clients.clear();
			}
		} catch (IOException e) {
			logger.log(Level.WARNING, "Could not close the stand-in server", e);
		}
	}

	static void daemon(Runnable runnable, String name) {
		Thread t = new Thread(runnable, name);
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket socket) {
		String[] user = new String[1];
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			EVEvent hello = new EVEventImpl(101, 0, new EventAddress("Server", "hello"), new EventAddress("Client", "hello"));
			hello.add("DB Name", settings.getProperty("DB Name", ""));
			out.println(EventEncoder.encode(hello));
			String line;
			while ((line = in.readLine()) != null) {
				out.println(EventEncoder.encode(handle(user, EventParser.parse(line))));
			}
		} catch (IOException e) {
			logger.fine("Client connection closed");
		} finally {
			synchronized (clients) {
				clients.remove(socket);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private EVEvent handle(String[] user, EVEvent request) {
		String what = request.getDestination().getModule() + "/" + request.getDestination().getHandler();
		logger.fine("Request " + what + " from " + user[0]);
		EVEvent answer = new EVEventImpl(102, request.getId(), request.getDestination(), request.getSource());
		if (what.equals("Login/login")) {
			String name = request.getString("user");
			if (!users.contains(name)) {
				return fail(request, "Unknown user: " + name);
			}
			if (!userSetting(name, "password").equals(request.getString("password"))) {
				return fail(request, "Wrong password for user " + name + ".");
			}
			user[0] = name;
			logger.info(name + " logged in with client type " + request.getString("clientType"));
			ArrayList<String> rights = new ArrayList<String>();
			for (String right : userSetting(name, "rights").split(",")) {
				if (right.trim().length() > 0) {
					rights.add(right.trim());
				}
			}
			answer.addObject("credentials", new UserCredentials(name, rights,
					Boolean.parseBoolean(userSetting(name, "reports")), salesPointEdition));
			answer.add("initialSetup", Boolean.toString(!"true".equals(properties.get("SetupDone"))));
			return answer;
		}
		if (user[0] == null) {
			return fail(request, "Not logged in.");
		}
		switch (what) {
		case "Login/logout":
			user[0] = null;
			break;
		case "Property/getProperty":
			String value = properties.get(request.getString("key"));
			if (value == null) {
				return fail(request, "No property " + request.getString("key"));
			}
			answer.add("value", value);
			break;
		case "Property/setProperties":
			properties.putAll((Map<String, String>) request.getObject("propertyList"));
			break;
		case "List/getList":
			if (!UserModuleConst.SOURCE_USER_LIST.equals(request.getString("source"))) {
				return fail(request, "No list " + request.getString("source"));
			}
			List<String> items = new ArrayList<String>();
			for (String name : users) {
				items.add(new EncoderDecoder().encode(name.getBytes(StandardCharsets.UTF_8)));
			}
			answer.add("list", String.join(",", items));
			break;
		case "Report/getReports":
			answer.addObject("reports", reports(user[0], request.getString("module")));
			break;
		case "Report/runReport":
			String id = request.getString("id");
			String text = settings.getProperty("report." + id + ".text");
			if (text == null) {
				return fail(request, "No report " + id);
			}
			answer.add("name", settings.getProperty("report." + id + ".name"));
			answer.add("text", fill(text, (Map<String, Object>) request.getObject("params")));
			break;
		case "Dashboard/getSummary":
			answer.add("summary", properties.getOrDefault("Company Name", "") + ": " + users.size() + " users");
			break;
		case "Keys/getKeys":
			return fail(request, "This server gives no registration keys.");
		default:
			return fail(request, "Unknown request " + what);
		}
		return answer;
	}

	private EVEvent fail(EVEvent request, String message) {
		EVEvent answer = new EVEventImpl(103, request.getId(), request.getDestination(), request.getSource());
		answer.add("message", message);
		return answer;
	}

	private String userSetting(String name, String field) {
		return settings.getProperty("user." + name + "." + field, "");
	}

	// the user's own reports of the module first, then the company ones; none without reports rights
	private ArrayList<Report> reports(String user, String module) {
		ArrayList<Report> reports = new ArrayList<Report>();
		if (!Boolean.parseBoolean(userSetting(user, "reports"))) {
			return reports;
		}
		for (boolean own : new boolean[] { true, false }) {
			for (Integer id : reportIds) {
				String owner = settings.getProperty("report." + id + ".owner", "");
				if (module.equals(settings.getProperty("report." + id + ".module")) && (own ? owner.equals(user) : owner.isEmpty())) {
					reports.add(new Report(id, settings.getProperty("report." + id + ".name"),
							settings.getProperty("report." + id + ".description"), own ? Integer.valueOf(userSetting(user, "id")) : null));
				}
			}
		}
		return reports;
	}

	private String fill(String text, Map<String, Object> params) {
		Matcher m = Pattern.compile("\\$\\{([^}]*)\\}").matcher(text);
		StringBuffer filled = new StringBuffer();
		while (m.find()) {
			String key = m.group(1);
			Object value = params != null && params.containsKey(key) ? params.get(key)
					: key.equals(UserModuleConst.SOURCE_USER_LIST) ? String.join(", ", users) : properties.get(key);
			m.appendReplacement(filled, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		m.appendTail(filled);
		return filled.toString();
	}

	public static void main(String[] args) throws InterruptedException {
		Properties settings = loadSettings(args.length > 0 ? args[0] : "stubs/server/server.properties");
		int port = new StandInServer(settings).start(Integer.parseInt(settings.getProperty("Port", "28192")));
		logger.info("Stand-in server listening on port " + port);
		Thread.currentThread().join();
	}
}
