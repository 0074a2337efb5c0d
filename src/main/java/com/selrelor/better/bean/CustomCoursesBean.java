package com.selrelor.better.bean;

/**
 * Answers of the novice questionnaire, sent with addUserTag. gender is "boy" or "girl" as the
 * questionnaire stores it; fitType is the bit mask of the checked features.
 */
public class CustomCoursesBean {

	public String gender;
	public int height;
	public int weight;
	public String birthday;
	public float bmi;
	/** 健身经验 1-4 */
	public int exper;
	public String purpose;
	/** 特点，按位存放：第 n 位对应特点 n+1 */
	public int fitType;
	/** 体脂 */
	public int figure;

	/**
	 * The gender as the server stores it: "m" for "boy", "f" otherwise.
	 */
	public String getGender() {
		return "boy".equals(gender) ? "m" : "f";
	}

	/**
	 * The checked features as their 1-based numbers joined by commas (mask 5 gives "1,3"), or ""
	 * when none is checked.
	 */
	public String getFeature() {
		StringBuilder builder = new StringBuilder();
		if (fitType > 0) {
			for (int i = 0; i < 31; i++) {
				if ((fitType & (1 << i)) != 0) {
					if (builder.length() > 0) {
						builder.append(",");
					}
					builder.append(i + 1);
				}
			}
		}
		return builder.toString();
	}
}
