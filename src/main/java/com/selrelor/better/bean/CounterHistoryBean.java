package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of step history: the day (unix seconds) and its records.
 */
public class CounterHistoryBean {

	@SerializedName("date")
	private long date;
	@SerializedName("records")
	private List<RecordsBean> records;

	public long getDate() {
		return date;
	}

	public List<RecordsBean> getRecords() {
		return records;
	}
}
