package com.fbi.fbdata.reports;

import java.io.Serializable;

/**
 * A report the server keeps: a company report (no user) or one user's own.
 */
public class Report implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int id;
	private final String name;
	private final String description;
	private final Integer userID;

	public Report(int id, String name, String description, Integer userID) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.userID = userID;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public Integer getUserID() {
		return userID;
	}
}
