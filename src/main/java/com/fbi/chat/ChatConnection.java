/*
 * Keeps one tab-separated text connection to the chat relay. login opens the socket, sends a LOGIN
 * line and starts a daemon reader thread. send writes MSG lines through the shared writer, and
 * read turns incoming MSG and USERS lines into listener calls on the Swing event thread. The field
 * out acts as the connection state: login sets it and the reader clears it when its loop ends, so
 * send does nothing before login and after the connection closes.
 */
package com.fbi.chat;

import com.peldatec.client.common.ClientProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * The client's line connection to the chat relay at client.properties ChatHost/ChatPort.
 * Listeners are called on the Swing event thread.
 */
public class ChatConnection {
	public interface Listener {
		void messageReceived(String from, String text);

		void usersChanged(List<String> users);
	}

	private static final Logger logger = Logger.getLogger(ChatConnection.class.getName());
	/**
	 * Copy-on-write, so the event-thread loop over the listeners does not fail while addListener
	 * runs on another thread.
	 */
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	/**
	 * Volatile because login and the reader thread write it while send reads it on other threads.
	 */
	private volatile PrintWriter out;

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void login(String user, String company, boolean available) {
		try {
			final Socket socket = new Socket(ClientProperties.getProperty("ChatHost", "localhost"),
					Integer.parseInt(ClientProperties.getProperty("ChatPort")));
			// Autoflush is on, so each println goes out at once.
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			out.println("LOGIN\t" + user + "\t" + company + "\t" + available);
			Thread reader = new Thread(new Runnable() {
				public void run() {
					read(socket);
				}
			}, "ChatConnection-reader");
			reader.setDaemon(true);
			reader.start();
		} catch (Exception e) {
			logger.log(Level.WARNING, "Could not log in to the chat server", e);
		}
	}

	public void send(String toUser, String text) {
		if (out != null) {
			// The text is sent as Base64 of its UTF-8 bytes, so a tab or line break in a message
			// cannot split the line's fields; for example "hi" to bob is sent as MSG, bob, aGk=.
			out.println("MSG\t" + toUser + "\t"
					+ Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
		}
	}

	private void read(Socket socket) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
				StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Limit -1 keeps trailing empty fields, so "USERS" followed by a tab gives two
				// fields with an empty list rather than one field.
				final String[] f = line.split("\t", -1);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						for (Listener listener : listeners) {
							// A line of any other type or field count is ignored.
							if (f[0].equals("MSG") && f.length == 3) {
								listener.messageReceived(f[1],
										new String(Base64.getDecoder().decode(f[2]), StandardCharsets.UTF_8));
							} else if (f[0].equals("USERS") && f.length == 2) {
								// An empty user field becomes an empty list, because splitting ""
								// on commas would give one empty name.
								listener.usersChanged(f[1].isEmpty() ? new ArrayList<String>()
										: Arrays.asList(f[1].split(",")));
							}
						}
					}
				});
			}
		} catch (Exception e) {
			logger.log(Level.INFO, "Chat connection closed", e);
		}
		// Reached when the server closes the connection or reading fails; clearing out makes later
		// send calls do nothing.
		out = null;
	}
}
