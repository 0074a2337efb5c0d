/*
 * Fills the members section of a TrainCourseDetailActivity from a server reply. It shows the
 * wrapper, formats the check-in count into daka_num using the training_daka string, then parses
 * the userInfo array into avatar beans and passes them to showAvatars. onSuccess goes to a handler
 * with an empty body, and onError has an empty body.
 */
package com.selrelor.better.activity.traindetail;

import android.view.View;

import com.selrelor.better.R;
import com.selrelor.better.bean.HeadAvatarBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class MembersCallback implements ResponseCallback {

    final TrainCourseDetailActivity activity;
    MembersCallback(TrainCourseDetailActivity courseDetailActivity) {
        activity = courseDetailActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleMembersError((String) response);
    }

    @Override
    public void onError(ErrorServerException e) {

    }

    @Override
    public void onComplete(Object respone) {
        handleMembersResponse((String) respone);
    }

    public void handleMembersResponse(String respone) {
        String info;
        // Any exception in this block ends the method before avatars are shown. Examples are
        // malformed or null JSON, or a missing userInfo array, since optJSONArray then returns
        // null and toString throws. The wrapper may already be visible when that happens.
        try {
            activity.members_wraper.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject(respone);
            info = object.optJSONArray("userInfo").toString();
            String daka = activity.getResources().getString(R.string.training_daka);
            // The count field is read as a string and converted with CommonUtils.toInt before
            // being formatted.
            activity.daka_num.setText(String.format(daka, CommonUtils.toInt(object.optString("count"))));

            if (info == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        List<HeadAvatarBean> headAvatarList = JsonParser.parseArray(info, HeadAvatarBean[].class);
        // Only a non-null parsed list is passed to showAvatars.
        if (headAvatarList != null) {
            activity.showAvatars(headAvatarList);
        }
    }

    public void handleMembersError(String response) {
    }

}
