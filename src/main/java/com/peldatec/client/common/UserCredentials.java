/*
 * Holds one login's user name, access rights and two flags, set once in the constructor and only
 * read afterwards; being Serializable lets it travel from the server as one object.
 */
package com.peldatec.client.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Who is logged in and what he may do; the server sends it at login. Rights are "Module-Action".
 */
public class UserCredentials implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String username;
	private final ArrayList<String> accessRights;
	private final boolean reportsRights;
	private final boolean salesPointEdition;

	public UserCredentials(String username, ArrayList<String> accessRights, boolean reportsRights,
			boolean salesPointEdition) {
		this.username = username;
		this.accessRights = accessRights;
		this.reportsRights = reportsRights;
		this.salesPointEdition = salesPointEdition;
	}

	public String getUsername() {
		return username;
	}

	public ArrayList<String> getAccessRights() {
		return accessRights;
	}

	public boolean hasReportsRights() {
		return reportsRights;
	}

	/**
	 * Matches the whole right string exactly and case-sensitively, as List.contains uses equals;
	 * the list is the one passed to the constructor, not a copy.
	 */
	public boolean hasRight(String right) {
		return accessRights.contains(right);
	}

	public boolean isSalesPointEdition() {
		return salesPointEdition;
	}
}
