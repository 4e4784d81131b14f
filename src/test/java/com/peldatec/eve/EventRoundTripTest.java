/*
 * Encodes an event carrying a string and a map with tabs, a newline and non-ASCII text, and checks
 * that the encoded form is one line and parses back to the same id, addresses and values.
 */
package com.peldatec.eve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventAddress;
import com.peldatec.eve.parser.EventEncoder;
import com.peldatec.eve.parser.EventParser;

import java.util.HashMap;

import org.junit.Test;

public class EventRoundTripTest {
	@Test
	public void eventSurvivesTheWire() {
		// Tab, newline and characters outside Latin-1 must all survive encoding into a single
		// line.
		String text = "a\tb\nc Grüße € 日本";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Company Name", text);
		EVEvent event = new EVEventImpl(100, 7, new EventAddress("Dashboard", "x"), new EventAddress("Property", "y"));
		event.add("value", text);
		event.addObject("propertyList", map);
		String line = EventEncoder.encode(event);
		assertFalse(line.contains("\n"));
		EVEvent back = EventParser.parse(line);
		assertEquals(7, back.getId());
		assertEquals("Dashboard", back.getSource().getModule());
		assertEquals("y", back.getDestination().getHandler());
		assertEquals(text, back.getString("value"));
		assertEquals(map, back.getObject("propertyList"));
	}
}
