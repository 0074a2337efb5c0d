/*
 * Displays a drawn prize taken from the lottery extra. A voucher shows its value, number and
 * expiry date, and a coin prize shows its amount; any other or missing type leaves both panels as
 * the layout has them. When is_activity is true, a see-part image is revealed that opens the event
 * page, and the copy icon copies the prize number.
 */
package com.selrelor.better.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.bean.LotteryBean;
import com.selrelor.better.ui.PhotoBaseActivity;

public class LuchDrawResultActivity extends PhotoBaseActivity {
    private RelativeLayout voucherLayout, coinLayout;
    private TextView ticketText,
            ruleDetailText,
            ticketNumberText,
            ticketTimeText,
            getNumberText;
    private ImageView copyImage, seePartImage, seePartRightImage;
    private LotteryBean lottery;
    private boolean isActivity = false;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_luch_draw_result);
        super.initViews(savedInstanceState);
        tvBack.setBackgroundResource(R.drawable.back_white);
        tvTitle.setTextColor(Color.parseColor("#ffffff"));
        tvTitle.setText("抽奖结果");

        voucherLayout = (RelativeLayout) findViewById(R.id.rel_luch_voucher);
        ticketText = (TextView) findViewById(R.id.tv_luch_ticket);
        ruleDetailText = (TextView) findViewById(R.id.tv_luch_rule_detail);
        ticketNumberText = (TextView) findViewById(R.id.tv_luch_ticket_number);
        ticketTimeText = (TextView) findViewById(R.id.tv_luch_ticket_time);
        copyImage = (ImageView) findViewById(R.id.image_luch_copy);
        coinLayout = (RelativeLayout) findViewById(R.id.rel_luch_coin);
        getNumberText = (TextView) findViewById(R.id.tv_luch_get_number);
        seePartImage = (ImageView) findViewById(R.id.image_see_part);
        seePartRightImage = (ImageView) findViewById(R.id.image_see_part_r);

    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        copyImage.setOnClickListener(this);
        seePartImage.setOnClickListener(this);
        seePartRightImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // is_activity defaults to false when the key is missing from the extras.
        isActivity = getIntent().getExtras().getBoolean("is_activity");
        lottery = (LotteryBean) getIntent().getExtras().getSerializable("lottery");
        if (null != lottery) {
            String type = lottery.getType();
            if (type != null) {
                if (type.equals("voucher")) {
                    voucherLayout.setVisibility(View.VISIBLE);
                    ticketText.setText(lottery.getPar());
                    // The number line is skipped both when the prize is null and when it is the
                    // literal text "null".
                    if (lottery.getPrize() != null && !lottery.getPrize().equals("null")) {
                        ticketNumberText.setText("号码：" + lottery.getPrize());
                    }
                    ticketTimeText.setText("过期时间：" + lottery.getTime());
                    // Vouchers use the right-hand see-part image, and coin prizes use the other
                    // one (at 635). Each appears only when is_activity is true.
                    if (isActivity) {
                        seePartRightImage.setVisibility(View.VISIBLE);
                    }
                } else if (type.equals("coin")) {
                    coinLayout.setVisibility(View.VISIBLE);
                    getNumberText.setText(lottery.getPar());
                    if (isActivity) {
                        seePartImage.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_luch_copy:
                // Copies the raw prize value, the same one shown after 号码：.
                copyToClipboard(lottery.getPrize());
                break;
            case R.id.image_see_part:
            // Both see-part images lead to the same event page.
            case R.id.image_see_part_r:
                IntentNavigator.openEvent(this);
                break;
        }
    }

}
