/*
 * Lets the user change their nickname. start opens the screen for a result and passes the current
 * name, and initData puts that name in the edit box. onSubmitClick checks that the text is not
 * empty and is 2 to 20 characters long, then sends it as the only profile field to the update API
 * with a callback built from the new name. The back button and the submit button reach their
 * methods through onBackClick and onSubmitClick, since bindListeners registers nothing.
 */
package com.selrelor.better.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selrelor.better.R;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.util.ToastUtils;
import com.selrelor.better.view.EditTextWithCancelIcon;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改昵称
 */
public class UpdateNameActivity extends BaseActivity {
    private EditTextWithCancelIcon nameEdit;

    /**
     * Request code that the calling activity receives in onActivityResult for this screen.
     */
    public static final int REQUEST_CODE = 12334;

    public static final String NICKNAME_KEY = "nickname";

    public static void start(Activity activity, String nickname) {
        Intent intent = new Intent(activity, UpdateNameActivity.class);
        intent.putExtra(NICKNAME_KEY, nickname);
        // The screen is started for a result, so the caller must be an Activity and not a plain
        // Context.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_name);
        nameEdit = (EditTextWithCancelIcon) findViewById(R.id.nickname_edit);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no nickname extra, the box keeps its empty start state.
        if (bundle == null) return;
        String nickname = bundle.getString(NICKNAME_KEY, null);
        if (nickname != null) nameEdit.setText(nickname);
    }

    public void onBackClick(View view) {
        onBackPressed();
    }

    public void onSubmitClick(View view) {
        String nickname = nameEdit.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(this, getString(R.string.nickname_empty_error_text));
            return;
        }
        // length counts UTF-16 units, and 2 to 20 inclusive pass; a 1-character or 21-character
        // name is rejected with the length message.
        if (nickname.length() < 2 || nickname.length() > 20) {
            ToastUtils.showShortToast(this, getString(R.string.nickname_lenght_error_text));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(NICKNAME_KEY, nickname);
        // The new nickname is also handed to the callback, so what happens after the reply is
        // decided there.
        ApiRequests.updateProfile(this, params, new NicknameUpdateCallback(this, nickname));
    }
}
