/*
 * Implements EVEvent with every field held as a string. An object is Java-serialized, turned into
 * text by a shared static encoder and stored like any other field, so getString on that key
 * returns the encoded text; getObject reverses these steps. The encoder set through setEncoder
 * applies to all instances, so the same one must be in place when an object is written and when it
 * is read.
 */
package com.peldatec.eve.event;

import com.peldatec.util.EncoderDecoder;
import com.peldatec.util.EncoderDecoderBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An event whose fields are text; objects are kept serialized and encoded as text.
 */
public class EVEventImpl implements EVEvent {
	private static EncoderDecoderBase encoder = new EncoderDecoder();
	private final int messageType;
	private final int id;
	private final EventAddress source;
	private final EventAddress destination;
	/**
	 * A LinkedHashMap keeps keys in first-added order; getKeys returns them in that order, and
	 * EventEncoder writes them that way.
	 */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public EVEventImpl(int messageType, int id, EventAddress source, EventAddress destination) {
		this.messageType = messageType;
		this.id = id;
		this.source = source;
		this.destination = destination;
	}

	public static void setEncoder(EncoderDecoderBase newEncoder) {
		encoder = newEncoder;
	}

	public int getMessageType() {
		return messageType;
	}

	public int getId() {
		return id;
	}

	public EventAddress getSource() {
		return source;
	}

	public EventAddress getDestination() {
		return destination;
	}

	public void add(String key, String value) {
		fields.put(key, value);
	}

	public String getString(String key) {
		return fields.get(key);
	}

	/**
	 * Any serialization failure, such as a value that is not Serializable, comes back as an
	 * IllegalArgumentException naming the key.
	 */
	public void addObject(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			fields.put(key, encoder.encode(bytes.toByteArray()));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot serialize " + key, e);
		}
	}

	public Object getObject(String key) {
		String text = fields.get(key);
		// A missing key gives null, not an error; an undecodable value throws
		// IllegalStateException below.
		if (text == null) {
			return null;
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(encoder.decode(text))).readObject();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read object " + key, e);
		}
	}

	public Set<String> getKeys() {
		return fields.keySet();
	}
}
