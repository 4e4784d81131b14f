/*
 * Holds the outcome of one update check as fixed values: whether a newer version exists, plus the
 * title, message and JOptionPane message type for the dialog that reports it.
 */
package com.fbi.util;

/**
 * The result of an update check, shown to the user with JOptionPane.
 */
public class UpdateInfo {
	private final boolean updateNeeded;
	private final String title;
	private final String message;
	private final int dialogType;

	public UpdateInfo(boolean updateNeeded, String title, String message, int dialogType) {
		this.updateNeeded = updateNeeded;
		this.title = title;
		this.message = message;
		this.dialogType = dialogType;
	}

	public boolean isUpdateNeeded() {
		return updateNeeded;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public int getDialogType() {
		return dialogType;
	}
}
