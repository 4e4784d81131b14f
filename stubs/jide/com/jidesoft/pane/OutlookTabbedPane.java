/*
 * Stand-in for the commercial JIDE class of this name, which no package registry serves.
 * Plain Swing, written from how the client calls it; it offers only those members.
 */
package com.jidesoft.pane;

import javax.swing.JTabbedPane;

/** The navigation pane of the client's module groups: a plain tabbed pane. */
public class OutlookTabbedPane extends JTabbedPane {
}
