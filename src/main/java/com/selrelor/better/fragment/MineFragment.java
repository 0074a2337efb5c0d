/*
 * Shows the signed-in user's profile and counts and opens the related screens. loadData fills the
 * views from the UserBean cached in BaseConfig. onResume asks the server for the same user through
 * ApiRequests.visitUser. UserInfoCallback then replaces userBean, stores it back in BaseConfig and
 * calls refreshUserInfo again. onClick routes taps on the avatar and the five layouts to their
 * activities.
 */
package com.selrelor.better.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.UserFollowManagerActivity;
import com.selrelor.better.activity.mine.PersonalInfoActivity;
import com.selrelor.better.activity.mine.PowerCoinActivity;
import com.selrelor.better.activity.mine.SettingActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.UserBean;
import com.selrelor.better.bean.UserExt;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.util.ImageLoaderHelper;

/**
 * 我
 */
public class MineFragment extends BaseFragment {
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";

    private String paramOne;
    private String paramTwo;
    private ImageView avatarView;
    /**
     * Package-visible because UserInfoCallback overwrites it with the server's copy; null when no
     * user is stored.
     */
    UserBean userBean;
    private TextView nameText;
    private TextView trainTimeText;
    private TextView dynamicCountText;
    private TextView followCountText;
    private TextView fansCountText;
    private TextView coinCountText;

    private LinearLayout coinLayout;
    private LinearLayout settingsLayout;
    private LinearLayout dynamicLayout;
    private LinearLayout followLayout;
    private LinearLayout fansLayout;


    /**
     * Creates a new instance of this fragment.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {
        avatarView = (ImageView) parent.findViewById(R.id.mine_img);
        nameText = (TextView) parent.findViewById(R.id.mine_name);
        trainTimeText = (TextView) parent.findViewById(R.id.mine_train_time);
        dynamicCountText = (TextView) parent.findViewById(R.id.mine_dynamic_count);
        followCountText = (TextView) parent.findViewById(R.id.mine_follow_count);
        fansCountText = (TextView) parent.findViewById(R.id.mine_fans_count);
        coinCountText = (TextView) parent.findViewById(R.id.mine_coin_count);

        coinLayout = (LinearLayout) parent.findViewById(R.id.mine_coin_layout);
        settingsLayout = (LinearLayout) parent.findViewById(R.id.mine_set_layout);
        dynamicLayout = (LinearLayout) parent.findViewById(R.id.mine_dynamic_layout);
        followLayout = (LinearLayout) parent.findViewById(R.id.mine_follow_layout);
        fansLayout = (LinearLayout) parent.findViewById(R.id.mine_fans_layout);
    }

    @Override
    protected void bindListeners() {
        // Passing this works because the base type is a View.OnClickListener, whose onClick is
        // overridden below.
        avatarView.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        userBean = BaseConfig.getInstance().getUserBean(getContext());
        // No request is sent when no user is stored, so the screen keeps whatever loadData showed.
        if (userBean != null)
            ApiRequests.visitUser(activity, "" + userBean.getUserId(), new UserInfoCallback(this));
    }


    /**
     * Does nothing while userBean is null. When only the extension object is missing, the avatar,
     * name, time and coin views still update, but the three count views keep their old text.
     */
    public void refreshUserInfo() {
        if (userBean != null) {
            ImageLoaderHelper.getInstance(getContext()).displayImage(avatarView, userBean.getHeadImageUrl(), R.drawable.default_image);
            nameText.setText(userBean.getNickname());
            // Concatenation turns each value into text, because a bare int given to setText is
            // treated as a string resource id.
            trainTimeText.setText(userBean.getTime() + "");
            coinCountText.setText(userBean.getUserCoin() + "");
            UserExt userExt = userBean.getUserExt();
            if (userExt != null) {
                dynamicCountText.setText(userExt.getBlogCount() + "");
                followCountText.setText(userExt.getConcernCount() + "");
                fansCountText.setText(userExt.getFansCount() + "");
            }
        }
    }

    @Override
    protected void loadData() {
        // Uses the application context here, while onResume uses the fragment's own context.
        userBean = BaseConfig.getInstance().getUserBean(getContext().getApplicationContext());
        refreshUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.mine_img:
                startActivity(new Intent(activity, PersonalInfoActivity.class));
                break;
            case R.id.mine_dynamic_layout:
                // The three follow-manager entries pass mode values 3, 0 and 1 together with the
                // user id. They need a loaded user, so taps before one is loaded are ignored.
                if (userBean != null)
                    UserFollowManagerActivity.start(activity, 3, userBean.getUserId());
                break;
            case R.id.mine_follow_layout:
                if (userBean != null)
                    UserFollowManagerActivity.start(activity, 0, userBean.getUserId());
                break;
            case R.id.mine_fans_layout:
                if (userBean != null)
                    UserFollowManagerActivity.start(activity, 1, userBean.getUserId());
                break;
            case R.id.mine_coin_layout:
                // The coin screen receives the count exactly as displayed: whatever
                // refreshUserInfo last wrote, or the layout's initial text.
                PowerCoinActivity.start(activity, coinCountText.getText().toString());
                break;
            case R.id.mine_set_layout:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }

}
