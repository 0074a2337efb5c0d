/*
 * Applies a height choice. The picked index selects a string from heightOptions, which is shown
 * through the height_format resource and sent as the "height" field.
 */
package com.selrelor.better.activity.mine;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selrelor.better.R;

import java.util.HashMap;
import java.util.Map;

class HeightPickListener implements OptionsPickerView.OnOptionsSelectListener {
    final PersonalInfoActivity activity;

    HeightPickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        String height = activity.heightOptions.get(options1);
        activity.heightView.setText(String.format(activity.getString(R.string.height_format), height));
        Map<String, Object> map = new HashMap<>();
        // The server gets the raw option string, not the formatted label shown in the view.
        map.put("height", height);
        activity.updateUserInfo(map);
    }
}
