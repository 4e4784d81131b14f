/*
 * Shows one conversation. setup keeps the chat connection and registers a listener that appends
 * each incoming message. sendMessage sends the trimmed input to the current user, echoes it
 * locally and clears the field. The current user comes from the buddy list through setUser, or
 * from the sender of the first message that arrives while no user is chosen.
 */
package com.peldatec.client.chat;

import com.fbi.chat.ChatConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The chat conversation: incoming messages, and a field that sends to the user chosen in the buddy list.
 */
public class PnlChatFrame extends JPanel {
	private final JLabel lblUser = new JLabel("Choose a buddy to chat with");
	private final JTextArea txtMessages = new JTextArea();
	private final JTextField txtInput = new JTextField();
	private final JButton btnSend = new JButton("Send");
	private ChatConnection chat;
	private String toUser;

	public PnlChatFrame() {
		super(new BorderLayout());
		txtMessages.setEditable(false);
		txtMessages.setLineWrap(true);
		JPanel pnlInput = new JPanel(new BorderLayout());
		pnlInput.add(txtInput, BorderLayout.CENTER);
		pnlInput.add(btnSend, BorderLayout.EAST);
		add(lblUser, BorderLayout.NORTH);
		add(new JScrollPane(txtMessages), BorderLayout.CENTER);
		add(pnlInput, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(250, 150));
		setMinimumSize(new Dimension(150, 100));
		ActionListener sendAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sendMessage();
			}
		};
		// Enter in the field and the Send button share one action.
		txtInput.addActionListener(sendAction);
		btnSend.addActionListener(sendAction);
	}

	public void setup(ChatConnection chat) {
		this.chat = chat;
		chat.addListener(new ChatConnection.Listener() {
			public void messageReceived(String from, String text) {
				// Messages from any sender are shown, but only the first one picks the user to
				// reply to; later messages from others do not change it.
				if (toUser == null) {
					setUser(from);
				}
				txtMessages.append(from + ": " + text + "\n");
			}

			public void usersChanged(List<String> users) {
			}
		});
	}

	public void setUser(String user) {
		toUser = user;
		lblUser.setText("Chat with " + user);
		txtInput.requestFocusInWindow();
	}

	private void sendMessage() {
		String text = txtInput.getText().trim();
		// Nothing is sent before setup, before a user is chosen, or when the input is blank after
		// trimming; the field then keeps its text.
		if (chat == null || toUser == null || text.isEmpty()) {
			return;
		}
		chat.send(toUser, text);
		txtMessages.append("To " + toUser + ": " + text + "\n");
		txtInput.setText("");
	}
}
