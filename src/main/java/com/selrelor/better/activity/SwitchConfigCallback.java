/*
 * Reads the "switch_cancle_cheer" flag from a JSON reply and stores it through
 * BaseConfig.setActivity. The flag defaults to false when the key is absent, and both onSuccess
 * and onError store false.
 */
package com.selrelor.better.activity;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SwitchConfigCallback implements ResponseCallback {
    
    final MainActivity activity;
    
    SwitchConfigCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        handleSwitchFailure((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleSwitchJson((String) h);
    }
    
    public void handleSwitchJson(String response) {
        // A null response leaves the stored value as it was.
        if (response != null) {
            try {
                JSONObject jsonArray = new JSONObject(response);
                // For example, {"switch_cancle_cheer":true} stores true, and {} stores false.
                boolean switchCancle = jsonArray.has("switch_cancle_cheer") ? jsonArray.getBoolean("switch_cancle_cheer") : false;
                BaseConfig.getInstance().setActivity(switchCancle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void handleSwitchFailure(String response) {
        BaseConfig.getInstance().setActivity(false);
    }
    
    @Override
    public void onError(ErrorServerException error) {
        BaseConfig.getInstance().setActivity(false);
    }
    
}
