/*
 * Handles the visitUser response for MineFragment. onComplete parses it and refreshes the screen,
 * onSuccess ignores its payload, and onError shows the server message as a toast.
 */
package com.selrelor.better.fragment;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {
    final MineFragment fragment;

    UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        ignoreResponse((String) o);
    }

    @Override
    public void onComplete(Object object) {
        parseUserInfo((String) object);
    }

    /**
     * Expects a JSON object with a userInfo field, whose value is read as text and parsed into a
     * UserBean. A missing field or bad JSON is only printed, and the old user stays in place.
     */
    public void parseUserInfo(String response) {
        if (response != null)
            try {
                JSONObject jsonObject = new JSONObject(response);
                String userInfo = jsonObject.getString("userInfo");
                fragment.userBean = JsonParser.parse(userInfo, UserBean.class);
                BaseConfig.getInstance().setUserBean(fragment.userBean);
                fragment.refreshUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    public void ignoreResponse(String response) {
        //do nothing
    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(fragment.activity, error.getErrorMessage());
        }
    }
}
