package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * One dictionary of the init reply (see api.ConfigKeys): its notes (the kind, e.g. the filter it
 * drives) and its tags keyed by number.
 */
public class BaseDirectonaryConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("notes")
	private String notes;
	@SerializedName("tags")
	private Map<Integer, String> tags;

	public String getNotes() {
		return notes;
	}

	public Map<Integer, String> getTags() {
		return tags;
	}
}
