/*
 * Classifies an action as repeat, keep or rest with an int code; fromValue maps 1 and 2 to repeat
 * and keep, and every other code, not just 3, to rest.
 */
package com.selrelor.better.exercise.action;

// 动作类型
public enum ActionType {
	ActionType_Repeat(1), // 重复性动作
	ActionType_Keep(2), // 持续性动作
	ActionType_Rest(3); // 中间休息动作

	private final int value;

	public static ActionType fromValue(int value) {
		switch (value) {
		case 1:
			return ActionType_Repeat;
		case 2:
			return ActionType_Keep;
		case 3:
			return ActionType_Rest;
		default:
			return ActionType_Rest;
		}
	}

	ActionType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
