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

    // 只允许输入数字和字母，其余字符删除（不论输入或粘贴在哪个位置）
    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        try {
            // From the end backwards, so the deletions do not shift the indexes still to check.
            // Each delete calls this watcher again, so the text is re-read from s every step.
            for (int i = editable.length() - 1; i >= 0; i--) {
                if (i >= s.length()) {
                    continue;
                }
                char a = s.charAt(i);
                boolean letter = (a >= '0' && a <= '9') || (a >= 'A' && a <= 'Z')
                        || (a >= 'a' && a <= 'z');
                if (!letter) {
                    s.delete(i, i + 1);
                }
            }

        } catch (Exception e) {

        }

    }
}
