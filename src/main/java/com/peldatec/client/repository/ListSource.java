/*
 * Fetches a named list from the server once and keeps it in the manager's cache, so later calls
 * for the same source return the cached list object.
 */
package com.peldatec.client.repository;

import com.peldatec.client.common.EVEManager;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.EncoderDecoder;
import com.peldatec.util.EncoderDecoderBase;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists the server keeps (List/getList): the answer's "list" holds the items, each encoded, comma separated.
 */
public class ListSource {
	/**
	 * Shared by every instance; setEncoder swaps it for all later decoding.
	 */
	private static EncoderDecoderBase encoder = new EncoderDecoder();
	private final EVEManager eveManager;

	public ListSource(EVEManager eveManager) {
		this.eveManager = eveManager;
	}

	public static void setEncoder(EncoderDecoderBase newEncoder) {
		encoder = newEncoder;
	}

	public ArrayList getList(String source) {
		// A hit returns the same list object that every caller gets until the cache is reset.
		ArrayList list = eveManager.getCacheFBData().get(source);
		if (list != null) {
			return list;
		}
		list = new ArrayList<String>();
		EVEvent request = eveManager.createRequest("List", "getList");
		request.add("source", source);
		EVEvent response = eveManager.sendAndWait(request);
		// A missing or non-102 answer yields an empty list that is not cached, so the next call
		// asks the server again.
		if (response == null || response.getMessageType() != 102) {
			return list;
		}
		for (String item : response.getString("list").split(",")) {
			// Empty pieces are skipped, e.g. a,,b splits into three pieces of which two are
			// decoded; each decoded byte array is read as UTF-8.
			if (item.length() > 0) {
				list.add(new String(encoder.decode(item), StandardCharsets.UTF_8));
			}
		}
		eveManager.getCacheFBData().put(source, list);
		return list;
	}
}
