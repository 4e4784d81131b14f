package com.peldatec.util;

/**
 * Marks the client's main window; it declares nothing.
 */
public interface FBUrl {
}
