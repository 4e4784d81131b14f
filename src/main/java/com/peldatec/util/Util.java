package com.peldatec.util;

/**
 * Temporary ids for objects not yet saved on the server: they count down from a negative start.
 */
public class Util {
	private static int nextID = -1;

	public static synchronized void generateNewIDInit(int start) {
		nextID = start;
	}

	public static synchronized int generateNewID() {
		return nextID--;
	}
}
