/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.grid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the cell editor factories registered for value types. */
public final class CellEditorManager {
	private static final Map<Class<?>, CellEditorFactory> EDITORS = new ConcurrentHashMap<>();

	private CellEditorManager() {
	}

	/** The default editors are plain Swing's own (JTable's), so there is nothing to register. */
	public static void initDefaultEditor() {
	}

	/** Registers the editor factory for the type; null removes the registration. */
	public static void registerEditor(Class<?> type, CellEditorFactory factory) {
		if (factory == null) {
			EDITORS.remove(type);
		} else {
			EDITORS.put(type, factory);
		}
	}
}
