/*
 * Starts the client through the test support and checks its chat features. One test checks which
 * dockable frames appear with the chat property off and then on. The other checks that, after a
 * login the server accepts, the buddy list is empty.
 */
package com.peldatec.client;

import static com.peldatec.client.ClientTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

public class ChatTest {

	@Before
	public void setUp() throws Exception {
		prepare("hideWelcome=true", "HideSplashScreen=true");
	}

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	/**
	 * Gathers the names of all DockableFrames below the container, depth first, each followed by a
	 * comma, so that a contains check on "Chat," looks for a whole name.
	 */
	private static String frames(Container c) {
		String names = "";
		for (Component child : c.getComponents())
			names += (child instanceof DockableFrame ? child.getName() + "," : "")
					+ (child instanceof Container ? frames((Container) child) : "");
		return names;
	}

	@Test
	public void chatFramesDockOnlyWithChatOn() throws Exception {
		setClientProperty("chat=false");
		String names = frames(start("showlogin=false"));
		assertTrue(names, names.contains("Modules,") && !names.contains("Buddies,") && !names.contains("Chat,"));
		// closeAll, then a second prepare, gives a fresh working dir, so the chat=true run does
		// not also read the earlier chat=false line.
		closeAll();

		prepare("hideWelcome=true", "HideSplashScreen=true", "chat=true");
		names = frames(start("showlogin=false"));
		assertTrue(names, names.contains("Modules,") && names.contains("Buddies,") && names.contains("Chat,"));
	}

	@Test
	public void refusedRegistrationLeavesTheChatLoggedOut() throws Exception {
		startServer();
		setClientProperty("chat=true");
		start();
		JideButton status = find(JideButton.class, "btnStatus");
		waitFor("logged in", () -> "Connected (admin)".equals(status.getToolTipText()));
		onEdt(() -> {}); // the login event, Client.updateChat included, has run: a chat login would list joe and sue
		assertEquals(0, find(JList.class, "lstBuddies").getModel().getSize());
	}
}
