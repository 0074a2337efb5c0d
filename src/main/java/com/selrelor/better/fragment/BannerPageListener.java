/*
 * Fills the two food caption views when a food banner page is clicked. It takes the food at the
 * clicked position in the fragment's parsed food list and splits its name, giving the first two
 * characters to the type view and the rest to the time view.
 */
package com.selrelor.better.fragment;

import android.text.TextUtils;
import android.view.View;

import com.selrelor.better.bean.FoodBean;
import com.selrelor.better.bean.discover.BannerList;
import com.selrelor.better.wiget.CycleViewPager;

class BannerPageListener implements CycleViewPager.BannerClickListener {

    final TrainFragment fragment;

    BannerPageListener(TrainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(BannerList info, int position, View imageView) {
        // The banner position is used directly as an index into mFoodList, so the size check below
        // is the only guard against a position past the end of the list.
        int bPosition = position;
        if (fragment.mFoodList != null && fragment.mFoodList.size() > bPosition) {
            String foodName = fragment.mFoodList.get(bPosition).getName();
            // Names of two characters or fewer are ignored. This keeps both substrings non-empty,
            // so the emptiness checks below never skip a view.
            if (!TextUtils.isEmpty(foodName) && foodName.length() > 2) {
                StringBuilder builder = new StringBuilder(foodName);
                // Example: a name of "ABCDE" gives a type of "AB" and a time of "CDE".
                String type = builder.substring(0, 2);
                String time = builder.substring(2, foodName.length());
                if (!TextUtils.isEmpty(type)) {
                    fragment.mFoodTypeText.setText(type);
                }
                if (!TextUtils.isEmpty(time)) {
                    fragment.mFoodTimeText.setText(time);
                }
            }
        }
    }
}
