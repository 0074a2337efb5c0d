/*
 * Applies a gender choice from the options picker: it shows the name at the picked index and sends
 * the matching code as the "gender" field.
 */
package com.selrelor.better.activity.mine;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selrelor.better.util.ShareConfig;

import java.util.HashMap;
import java.util.Map;

class GenderPickListener implements OptionsPickerView.OnOptionsSelectListener {
    final PersonalInfoActivity activity;

    GenderPickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        activity.genderView.setText(activity.genderNames[options1]);
        Map<String, Object> map = new HashMap<>();
        // Index 0 maps to "m", and every other index, for example 1, maps to "f".
        map.put("gender", options1 == 0 ? "m" : "f");
        activity.updateUserInfo(map);
        ShareConfig.IS_SINA_SHARE_ENABLED = true;
    }
}
