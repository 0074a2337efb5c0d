/*
 * Receives the date from the birthday picker, shows it, stores the reformatted value on the user
 * bean and sends it through updateUserInfo.
 */
package com.selrelor.better.activity.mine;

import com.bigkoo.pickerview.TimePickerView;
import com.selrelor.better.util.CommonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class BirthdayPickListener implements TimePickerView.OnTimeSelectListener {
    final PersonalInfoActivity activity;

    BirthdayPickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        String birthday = activity.formatBirthday(date);
        activity.birthdayView.setText(birthday);
        Map<String, Object> map = new HashMap<>();
        // The value sent is the CommonUtils-converted string, not the one just shown in the view.
        activity.userBean.birthday = CommonUtils.formatChineseDate(birthday);
        map.put("birthday", activity.userBean.birthday);
        activity.updateUserInfo(map);
    }
}
