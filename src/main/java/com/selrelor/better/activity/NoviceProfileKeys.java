/*
 * Constants for the novice profile screens: a store name, profile keys, gender values, single-bit
 * masks and sequential codes, plus one callback that takes a checked id.
 */
package com.selrelor.better.activity;

public interface NoviceProfileKeys {
	public static final String noviceSpName = "novice_sp";
	public static final String genderKey ="gender";
	public static final String genderBoy = "boy";
	public static final String genderGirl = "girl";
	public static final String heightKey ="height";
	public static final String weightKey ="weight";
	public static final String dobKey ="dob";
	public static final String experienceKey ="experience";
	public static final String purposeKey ="purpose";
	public static final String featureKey ="feature";
	public static final String bodyfatKey ="bodyfat";
	
	/**
	 * Each MASK and FLAG is a distinct power of two from 1 to 0x800, so any subset fits one int;
	 * e.g. MASK_4 | FLAG_64 is 68.
	 */
	public static final int MASK_1 = 1;
	public static final int MASK_2 = 2;
	public static final int MASK_4 = 4;
	public static final int MASK_8 = 8;
	public static final int MASK_16 = 0x10;
	public static final int MASK_32 = 0x20;
	public static final int FLAG_64 = 0x40;
	public static final int FLAG_128 = 0x80;
	public static final int FLAG_256 = 0x100;
	public static final int FLAG_512 = 0x200;
	public static final int FLAG_1024 = 0x400;
	public static final int FLAG_2048 = 0x800;
    
	/**
	 * Sequential codes, not bits: CODE_1, CODE_2, CODE_4 and CODE_8 equal the masks of the same
	 * number, so a bare value does not show which set it came from.
	 */
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;

	
	public void onOptionSelected(int checkedId);
}
