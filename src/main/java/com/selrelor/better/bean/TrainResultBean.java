package com.selrelor.better.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply after punching a finished training: the course or plan name, the progress reached, the
 * coins earned and the training log.
 */
public class TrainResultBean {

	@SerializedName("name")
	private String name;
	@SerializedName("progress")
	private int progress;
	@SerializedName("coin")
	private int coin;
	@SerializedName("userLogs")
	private UserLogs userLogs;

	public String getName() {
		return name;
	}

	public int getProgress() {
		return progress;
	}

	public int getCoin() {
		return coin;
	}

	public UserLogs getUserLogs() {
		return userLogs;
	}

	/**
	 * The training log: time in seconds and calories.
	 */
	public static class UserLogs {
		@SerializedName("courseId")
		private long courseId;
		@SerializedName("planId")
		private long planId;
		@SerializedName("trainTime")
		private long trainTime;
		@SerializedName("calorie")
		private long calorie;

		public long getCourseId() {
			return courseId;
		}

		public long getPlanId() {
			return planId;
		}

		public long getTrainTime() {
			return trainTime;
		}

		public long getCalorie() {
			return calorie;
		}
	}
}
