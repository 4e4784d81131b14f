/*
 * Rebuilds an event from one tab-separated line. The first six fields give the type, the id and
 * the two addresses; the rest are key and value pairs, each value decoded back to text in the
 * charset EventEncoder uses.
 */
package com.peldatec.eve.parser;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.eve.event.EventAddress;
import com.peldatec.util.EncoderDecoder;
import com.peldatec.util.EncoderDecoderBase;

import java.nio.charset.Charset;

/**
 * Reads back an event written by EventEncoder.
 */
public class EventParser {
	private static EncoderDecoderBase encoder = new EncoderDecoder();

	public static void setEncoder(EncoderDecoderBase newEncoder) {
		encoder = newEncoder;
	}

	public static EVEvent parse(String line) {
		Charset charset = EventEncoder.charset();
		// The limit -1 keeps empty trailing fields, such as an empty last handler.
		String[] f = line.split("\t", -1);
		EVEvent event = new EVEventImpl(Integer.parseInt(f[0]), Integer.parseInt(f[1]), new EventAddress(f[2], f[3]),
				new EventAddress(f[4], f[5]));
		// A trailing key with no value after it is ignored.
		for (int i = 6; i + 1 < f.length; i += 2) {
			event.add(f[i], new String(encoder.decode(f[i + 1]), charset));
		}
		return event;
	}
}
