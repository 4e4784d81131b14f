/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.grid;

import javax.swing.CellEditor;

/** Makes a new cell editor for each edit. */
public interface CellEditorFactory {
	CellEditor create();
}
