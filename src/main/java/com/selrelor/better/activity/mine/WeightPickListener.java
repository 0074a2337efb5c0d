/*
 * Applies a weight choice. The picked index selects a string from weightOptions, which is shown
 * through weight_format and sent as the "weight" field via updateUserInfo.
 */
package com.selrelor.better.activity.mine;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selrelor.better.R;

import java.util.HashMap;
import java.util.Map;

class WeightPickListener implements OptionsPickerView.OnOptionsSelectListener {
    final PersonalInfoActivity activity;

    WeightPickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        String weight = activity.weightOptions.get(options1);
        activity.weightView.setText(String.format(activity.getString(R.string.weight_format), weight));
        Map<String, Object> map = new HashMap<>();
        // The raw option string is sent rather than the formatted label, the same way
        // HeightPickListener sends height.
        map.put("weight", weight);
        activity.updateUserInfo(map);
    }
}
