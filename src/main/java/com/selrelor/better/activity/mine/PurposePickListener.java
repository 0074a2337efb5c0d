/*
 * Applies a purpose choice: it shows the picked option text and sends the option's position as the
 * "purpose" field.
 */
package com.selrelor.better.activity.mine;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.HashMap;
import java.util.Map;

class PurposePickListener implements OptionsPickerView.OnOptionsSelectListener {
    final PersonalInfoActivity activity;

    PurposePickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        String purpose = activity.purposeOptions.get(options1);
        activity.purposeView.setText(purpose);
        Map<String, Object> map = new HashMap<>();
        // The sent value is the index plus one, so the first option (index 0) goes out as 1 and
        // the third as 3.
        map.put("purpose", options1 + 1);
        activity.updateUserInfo(map);
    }
}
