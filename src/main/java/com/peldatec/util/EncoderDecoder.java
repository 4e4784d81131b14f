/*
 * Encodes bytes as standard Base64 text and decodes such text back to the same bytes.
 */
package com.peldatec.util;

import java.util.Base64;

/**
 * The protocol's wire encoding: Base64.
 */
public class EncoderDecoder extends EncoderDecoderBase {
	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
