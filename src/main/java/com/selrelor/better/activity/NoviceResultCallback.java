/*
 * Response callback for NoviceResultActivity. A non-null response on onComplete enables both share
 * flags, stores the parsed UserBean in BaseConfig, and replaces this screen with MainActivity.
 * onSuccess routes to an empty handler, and onError shows the server message as a toast.
 */
package com.selrelor.better.activity;

import android.content.Intent;

import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.json.JsonParser;
import com.selrelor.better.net.ErrorServerException;
import com.selrelor.better.net.ResponseCallback;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.util.ToastUtils;

class NoviceResultCallback implements ResponseCallback {
    
    final NoviceResultActivity activity;
    
    NoviceResultCallback(NoviceResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Object h) {
        // handleLoginIgnored has an empty body, so this path changes nothing.
        handleLoginIgnored((String) h);
    }
    
    @Override
    public void onComplete(Object h) {
        handleLoginSuccess((String) h);
    }
    
    public void handleLoginSuccess(String response) {
        // A null response leaves the user on this screen with no message.
        if (response != null) {
            ShareConfig.IS_QQ_SHARE_ENABLED = true;
            ShareConfig.IS_WX_SHARE_ENABLED = true;
            UserBean bean = JsonParser.parse(response, UserBean.class);
            // The user bean is stored before MainActivity starts, so the new screen can read it
            // from BaseConfig.
            BaseConfig.getInstance().setUserBean(bean);
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing after the start removes this screen from the back stack, so back does not
            // return to it.
            activity.finish();
        }
    }
    
    public void handleLoginIgnored(String response) {
    }
    
    @Override
    public void onError(ErrorServerException error) {
        if (error != null) {
            ToastUtils.showShortToast(activity.getApplicationContext(), error.getErrorMessage());
        }
    }
    
}
