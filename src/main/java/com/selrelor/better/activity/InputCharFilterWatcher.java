/*
 * Text watcher for LoginActivity input that removes every character other than ASCII digits and
 * letters after each edit.
 */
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
            // Scans from the end so that deleting index i never shifts characters not yet checked;
            // e.g. "a-1" loses only the dash. Deleting here fires the watcher again, and that pass
            // finds nothing left to remove.
            for (int i = editable.length() - 1; i >= 0; i--) {
                char a = s.charAt(i);
                boolean letter = (a >= '0' && a <= '9') || (a >= 'A' && a <= 'Z')
                        || (a >= 'a' && a <= 'z');
                if (!letter) {
                    s.delete(i, i + 1);
                    i = Math.min(i, s.length());
                }
            }

        } catch (Exception e) {

        }

    }
}
