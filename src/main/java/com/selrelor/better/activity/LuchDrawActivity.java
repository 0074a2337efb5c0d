/*
 * Shows the lottery screen. Tapping any of the three closed boxes sends the same draw request
 * through PlanApi, with a LotteryCallback that holds this activity. openTrainDetail passes the
 * lottery field, once it is set, and the caller's is_activity flag on to the result screen. The
 * back key opens a confirmation dialog instead of closing the screen at once.
 */
package com.selrelor.better.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.bean.LotteryBean;
import com.selrelor.better.ui.PhotoBaseActivity;
import com.selrelor.better.wiget.SaveDraftDialog;

/**
 * 抽奖页面
 */
public class LuchDrawActivity extends PhotoBaseActivity {

    private final int typeFirst = 1;
    private final int typeSecond = 2;
    private ImageView closeFirstImage,closeSecondImage,closeThirdImage;
    private SaveDraftDialog exitDialog;
    // 抽奖
    Handler handler = new LuckyDrawHandler(this);
    LotteryBean lottery;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before super.initViews, because tvBack and tvTitle are used right
        // after that call.
        setContentView(R.layout.activity_luch_draw);
        super.initViews(savedInstanceState);
        tvBack.setBackgroundResource(R.drawable.back_white);
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        tvTitle.setText("抽奖");
        closeFirstImage = (ImageView) findViewById(R.id.image_luch_box_close_first);
        closeSecondImage = (ImageView) findViewById(R.id.image_luch_box_close_second);
        closeThirdImage = (ImageView) findViewById(R.id.image_luch_box_close_third);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        closeFirstImage.setOnClickListener(this);
        closeSecondImage.setOnClickListener(this);
        closeThirdImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Does nothing while lottery is null. is_activity defaults to false when the starting intent
     * lacks it.
     */
    final void openTrainDetail() {
        if (lottery != null) {
            IntentNavigator.openLuckDrawResult(LuchDrawActivity.this, lottery, getIntent().getBooleanExtra("is_activity", false));
        }
    }

    private void requestLottery() {
        com.umeng.a.g.b(activity, "luchdraw_action");
        PlanApi.drawLottery(this, new LotteryCallback(this));
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All three boxes trigger an identical request, and which box was tapped is not passed on.
        // Each tap sends another request.
        switch (v.getId()) {
            case R.id.image_luch_box_close_first:
                requestLottery();
                break;
            case R.id.image_luch_box_close_second:
                requestLottery();
                break;
            case R.id.image_luch_box_close_third:
                requestLottery();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed, because the dialog is shown instead. The dialog is built
        // on the first press and reused after that. Other keys go to the default handling.
        boolean isHaddleKey = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null == exitDialog) {
                exitDialog = new SaveDraftDialog(LuchDrawActivity.this);
            }
            // The dialog's listener is static: drop one left by PublishBlogActivity, so "ensure"
            // just leaves this screen and "cancel" just closes the dialog.
            SaveDraftDialog.setEnsureListener(null);
            exitDialog.show();
            isHaddleKey = true;
        } else {
            isHaddleKey = super.onKeyDown(keyCode, event);
        }
        return isHaddleKey;
    }
}
