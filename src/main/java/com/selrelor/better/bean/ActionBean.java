package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One action of a course. type is an ActionType value (repeat, keep, rest); law is the repeat
 * count or the seconds to keep; video and mp3 are the media file urls.
 */
public class ActionBean {

	@SerializedName("name")
	private String name;
	@SerializedName("type")
	private int type;
	@SerializedName("law")
	private int law;
	@SerializedName("calorie")
	private long calorie;
	@SerializedName("time")
	private long time;
	@SerializedName("pic")
	private String pic;
	@SerializedName("video")
	private String video;
	@SerializedName("mp3")
	private String mp3;
	@SerializedName("information")
	private String information;
	@SerializedName("musclePic")
	private String musclePic;
	@SerializedName("levelTag")
	private String levelTag;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getLaw() {
		return law;
	}

	public long getCalorie() {
		return calorie;
	}

	public long getTime() {
		return time;
	}

	public String getPic() {
		return pic;
	}

	public String getVideo() {
		return video;
	}

	public String getMp3() {
		return mp3;
	}

	public String getInformation() {
		return information;
	}

	public String getMusclePic() {
		return musclePic;
	}

	public String getLevelTag() {
		return levelTag;
	}
}
