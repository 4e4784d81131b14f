// Stand-in for the product's chat server: relays chat lines between the logged-in users of one company.
package com.peldatec.standin.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatRelay {
	private static final Logger logger = Logger.getLogger(ChatRelay.class.getName());
	private final int port;
	private final List<Session> sessions = new ArrayList<Session>();

	private static class Session {
		Socket socket;
		PrintWriter out;
		String user;
		String company;
	}

	public ChatRelay(int port) {
		this.port = port;
	}

	public void start() {
		final ServerSocket server;
		try {
			server = new ServerSocket(port);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Chat relay cannot listen on port " + port, e);
			return;
		}
		StandInServer.daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket socket = server.accept();
						StandInServer.daemon(new Runnable() {
							public void run() {
								serve(socket);
							}
						}, "ChatRelay-client");
					} catch (Exception e) {
						logger.log(Level.WARNING, "Chat relay accept failed", e);
						return;
					}
				}
			}
		}, "ChatRelay-accept");
		logger.info("Chat relay listening on port " + port);
	}

	private void serve(Socket socket) {
		Session session = new Session();
		session.socket = socket;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
				StandardCharsets.UTF_8))) {
			session.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8),
					true);
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t", -1);
				if (f[0].equals("LOGIN") && f.length == 4 && session.user == null) {
					login(session, f[1], f[2]);
				} else if (f[0].equals("MSG") && f.length == 3 && session.user != null) {
					relay(session, f[1], f[2]);
				}
			}
		} catch (Exception e) {
			logger.log(Level.FINE, "Chat relay connection closed", e);
		}
		logout(session);
	}

	private synchronized void login(Session session, String user, String company) {
		for (Session other : new ArrayList<Session>(sessions)) {
			if (other.user.equals(user) && other.company.equals(company)) {
				sessions.remove(other);
				close(other.socket);
			}
		}
		session.user = user;
		session.company = company;
		sessions.add(session);
		sendUsers(company);
	}

	private synchronized void relay(Session from, String toUser, String base64Text) {
		for (Session s : sessions) {
			if (s.company.equals(from.company) && s.user.equals(toUser)) {
				s.out.println("MSG\t" + from.user + "\t" + base64Text);
			}
		}
	}

	private synchronized void logout(Session session) {
		close(session.socket);
		if (sessions.remove(session)) {
			sendUsers(session.company);
		}
	}

	private void sendUsers(String company) {
		List<String> users = new ArrayList<String>();
		for (Session s : sessions) {
			if (s.company.equals(company)) {
				users.add(s.user);
			}
		}
		for (Session s : sessions) {
			if (s.company.equals(company)) {
				s.out.println("USERS\t" + String.join(",", users));
			}
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (Exception e) {
		}
	}
}
