/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.grid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.table.TableCellRenderer;

/** Keeps the table cell renderers registered for value types. */
public final class CellRendererManager {
	private static final Map<Class<?>, TableCellRenderer> RENDERERS = new ConcurrentHashMap<>();

	private CellRendererManager() {
	}

	/** The default renderers are plain Swing's own (JTable's), so there is nothing to register. */
	public static void initDefaultRenderer() {
	}

	/** Registers the renderer for the type; null removes the registration. */
	public static void registerRenderer(Class<?> type, TableCellRenderer renderer) {
		if (renderer == null) {
			RENDERERS.remove(type);
		} else {
			RENDERERS.put(type, renderer);
		}
	}
}
