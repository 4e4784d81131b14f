package com.peldatec.eve.parser;

import com.fbi.util.PropertyConst;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.EncoderDecoder;
import com.peldatec.util.EncoderDecoderBase;

import java.nio.charset.Charset;

/**
 * Writes an event as one line: type, id, source module, handler, destination module, handler, then key and
 * value pairs, tab separated; each value is its text in the EventEncode charset, encoded.
 */
public class EventEncoder {
	private static EncoderDecoderBase encoder = new EncoderDecoder();

	public static void setEncoder(EncoderDecoderBase newEncoder) {
		encoder = newEncoder;
	}

	/** The charset of the wire text: the EventEncode system property that Client sets. */
	static Charset charset() {
		return Charset.forName(System.getProperty(PropertyConst.EVENT_ENCODE.getName(),
				PropertyConst.EVENT_ENCODE.getDefault()));
	}

	public static String encode(EVEvent event) {
		Charset charset = charset();
		StringBuilder line = new StringBuilder();
		line.append(event.getMessageType()).append('\t').append(event.getId());
		line.append('\t').append(event.getSource().getModule()).append('\t').append(event.getSource().getHandler());
		line.append('\t').append(event.getDestination().getModule()).append('\t').append(event.getDestination().getHandler());
		for (String key : event.getKeys()) {
			line.append('\t').append(key).append('\t').append(encoder.encode(event.getString(key).getBytes(charset)));
		}
		return line.toString();
	}
}
