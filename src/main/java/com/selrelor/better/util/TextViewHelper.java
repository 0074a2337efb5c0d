/*
 * Holds one static method whose body is empty, so calling it leaves the TextView unchanged.
 */
package com.selrelor.better.util;

import android.widget.TextView;

public class TextViewHelper {

    public static void applyStyle(int mahjongType, TextView textView) {
        // 空实现
    }

}
