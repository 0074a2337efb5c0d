package com.selrelor.better.bean;

/**
 * A gallery directory: its path, first image and image count. The name is the last path segment
 * with its leading "/".
 */
public class ImageFloder {

	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
		int lastIndexOf = dir.lastIndexOf("/");
		this.name = lastIndexOf >= 0 ? dir.substring(lastIndexOf) : dir;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
