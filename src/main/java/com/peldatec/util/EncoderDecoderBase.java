package com.peldatec.util;

/**
 * Turns bytes into wire text and back.
 */
public abstract class EncoderDecoderBase {
	public abstract String encode(byte[] data);

	public abstract byte[] decode(String text);
}
