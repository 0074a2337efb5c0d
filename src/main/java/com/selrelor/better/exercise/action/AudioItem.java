/*
 * Holds one playback entry built by ActionAudioList in one of two shapes. The first constructor
 * sets the start-record flag, group flag, single path, index and total; the second sets the
 * enabled flag, position, count and a primary plus an optional secondary path. Fields of the other
 * shape keep their defaults of false, null or 0.
 */
package com.selrelor.better.exercise.action;

/**
 * 音频数据结构：状态标志，文件地址，排序号，总数
 */
public class AudioItem {
	/**
	 * Receives startRecord from ActionAudioList, which is true only for the first repeat count
	 * clip.
	 */
	private boolean firstFlag;

	private String primaryPath;

	/**
	 * Receives isGroupAction, which is true for the per-repetition count clips.
	 */
	private boolean lastFlag;

	// 音频文件地址
	private String audioPath;

	/**
	 * Second path of a keep entry; ActionAudioList sets it only at the nine-seconds-left entry, to
	 * the keep-repeat clip.
	 */
	private String secondaryPath;

	private int count;

	/**
	 * Stays false unless it is set by the second constructor or the setter; keep filler entries
	 * are built with false.
	 */
	private boolean enabled = false;

	// 动作中第几个
	private int index;

	private int position;

	// 动作总数
	private int total;

	public AudioItem(boolean firstFlag, boolean lastFlag, String audioPath,
			int index, int total) {
		this.firstFlag = firstFlag;
		this.lastFlag = lastFlag;
		this.audioPath = audioPath;
		this.index = index;
		this.total = total;
	}

	public AudioItem(boolean enabled, int position, int count,
			String primaryPath, String secondaryPath) {
		this.enabled = enabled;
		this.position = position;
		this.count = count;
		this.primaryPath = primaryPath;
		this.secondaryPath = secondaryPath;
	}
	
	public boolean getFirstFlag() {
		return firstFlag;
	}

	public void setFirstFlag(boolean firstFlag) {
		this.firstFlag = firstFlag;
	}

	public boolean getLastFlag() {
		return lastFlag;
	}

	public void setLastFlag(boolean lastFlag) {
		this.lastFlag = lastFlag;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPrimaryPath() {
		return primaryPath;
	}

	public void setPrimaryPath(String primaryPath) {
		this.primaryPath = primaryPath;
	}

	public String getSecondaryPath() {
		return secondaryPath;
	}

	public void setSecondaryPath(String secondaryPath) {
		this.secondaryPath = secondaryPath;
	}

}
