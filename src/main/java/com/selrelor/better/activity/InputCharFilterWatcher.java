package com.selrelor.better.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputCharFilterWatcher implements TextWatcher {

	final LoginActivity activity;
	
	InputCharFilterWatcher(LoginActivity act) {
		activity = act;
	}
	
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    // 只允许输入数字和字母，其余字符删除
    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        try {
            String str = editable.substring(editable.length() - 1, editable.length());

            char[] ch = str.toCharArray();
            char a = ch[0];
            boolean letter = (a >= '0' && a <= '9') || (a >= 'A' && a <= 'Z')
                    || (a >= 'a' && a <= 'z');
            if (!letter) {
                s.delete(editable.length() - 1, editable.length());

            }

        } catch (Exception e) {

        }

    }
}
