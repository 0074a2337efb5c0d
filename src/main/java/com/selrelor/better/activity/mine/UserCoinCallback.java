/*
 * Loads the user's coin balance for the power coin screen. A non-null response is parsed as JSON,
 * and its "userInfo" string becomes a UserBean. That bean replaces both the activity's copy and
 * BaseConfig's copy, and its coin count is shown. onSuccess does nothing, and onError toasts the
 * server message.
 */
package com.selrelor.better.activity.mine;

import android.content.Context;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserCoinCallback implements ResponseCallback<String> {
    final PowerCoinActivity activity;

    UserCoinCallback(PowerCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        if (result != null) {
            String coinStr;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when "userInfo" is absent; the catch only prints
                // the stack trace, so the previous bean and count stay on screen.
                coinStr = jsonObject.getString("userInfo");
                activity.userBean = JsonParser.fromJson(coinStr, UserBean.class);
                BaseConfig.getInstance().setUserBean(activity.userBean);
                // Concatenating with "" turns the coin value into text for setText.
                activity.coinCountView.setText(activity.userBean.getUserCoin() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(activity.activity, error.getErrorMessage());
        }
    }
}
