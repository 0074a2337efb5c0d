/*
 * Marks whether an action comes first, in the middle or last in a sequence, each with an int code.
 */
package com.selrelor.better.exercise.action;

//动作顺序类型
public enum OrderType {
	OrderType_First(0),    //第一个动作
	OrderType_Middle(1),   //中间动作
	OrderType_Last(2);     //最后一个动作

	private final int value;

	OrderType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
