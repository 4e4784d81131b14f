/*
 * Lists the company's users in a single-selection list and greys out those not in the latest
 * online set. setup fills the list and registers a chat listener whose usersChanged replaces the
 * online set and repaints. Choosing a user passes the name to the chat frame's setUser. Until
 * setup runs there is no chat frame, so a selection does nothing.
 */
package com.peldatec.client.chat;

import com.fbi.chat.ChatConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The other users of the company, marked when online; choosing one starts a conversation in the chat frame.
 */
public class PnlChatBuddyList extends JPanel {
	private final JLabel lblCompany = new JLabel(" ");
	private final DefaultListModel<String> buddies = new DefaultListModel<String>();
	private final JList<String> lstBuddies = new JList<String>(buddies);
	/**
	 * Names from the last USERS update. The renderer reads it and the listener writes it, both on
	 * the event thread.
	 */
	private final Set<String> online = new HashSet<String>();
	private PnlChatFrame chatFrame;

	public PnlChatBuddyList() {
		super(new BorderLayout());
		lstBuddies.setName("lstBuddies");
		lstBuddies.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstBuddies.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// Online users get an " (online)" suffix and offline users are drawn disabled.
				// setEnabled has to follow the super call, because that call sets the enabled
				// state from the list.
				boolean on = online.contains(value);
				super.getListCellRendererComponent(list, on ? value + " (online)" : value, index, isSelected,
						cellHasFocus);
				setEnabled(on);
				return this;
			}
		});
		lstBuddies.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// getValueIsAdjusting filters out the intermediate events of a mouse drag, so
				// setUser runs once per choice.
				if (chatFrame != null && !e.getValueIsAdjusting() && lstBuddies.getSelectedValue() != null) {
					chatFrame.setUser(lstBuddies.getSelectedValue());
				}
			}
		});
		add(lblCompany, BorderLayout.NORTH);
		add(new JScrollPane(lstBuddies), BorderLayout.CENTER);
		setPreferredSize(new Dimension(150, 200));
		setMinimumSize(new Dimension(100, 100));
	}

	public void setup(ChatConnection chat, PnlChatFrame chatFrame, String company, ArrayList<String> users) {
		this.chatFrame = chatFrame;
		lblCompany.setText(company);
		// Clearing first lets setup be called again without duplicating names.
		buddies.clear();
		for (String user : users) {
			buddies.addElement(user);
		}
		chat.addListener(new ChatConnection.Listener() {
			public void messageReceived(String from, String text) {
			}

			public void usersChanged(List<String> users) {
				online.clear();
				online.addAll(users);
				lstBuddies.repaint();
			}
		});
	}
}
