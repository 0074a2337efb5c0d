/*
 * Shows a four-page image walkthrough in a ViewPager with a row of indicator dots, then moves on
 * to LoginActivity. onCreate builds the pages before the dots because initDots sizes its array
 * from pageViews. The disabled dot marks the current page, and page selections move that state
 * along the row. Tapping login or register, or ending a drag on the last page without a settle,
 * starts LoginActivity with a login flag and finishes this activity. onDestroy recycles the four
 * decoded bitmaps.
 */
package com.selrelor.better.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.GuidePagerAdapter;
import com.selrelor.better.util.BitmapUtils;

import java.util.ArrayList;

/**
 * 应用介绍
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;

    private ImageView[] dotViews;
    private int currentDot;

    private Button loginButton;
    private Button registerButton;

    private ImageView guideImage1;
    private ImageView guideImage2;
    private ImageView guideImage3;
    private ImageView guideImage4;
    private ArrayList<View> recycleViews = new ArrayList<View>();

    /**
     * Only KEY_LOGIN_FLAG is used in this class, as the name of the intent extra.
     */
    public static final String PREF_NAME_FIRST = "first_pref";
    public static final String KEY_LOGIN_FLAG = "login_flag";
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_SID = "sid";
    public static final String KEY_IS_FIRST_IN = "isFirstIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initDots();
    }

    /**
     * The layout's dot container must hold at least as many ImageView children as there are pages.
     * A missing child leaves a null entry, and setEnabled on it throws. Every dot starts enabled,
     * then dot 0 is disabled to mark the first page.
     */
    private void initDots() {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.ll);
        dotViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dotViews[i] = (ImageView) viewGroup.getChildAt(i);
            dotViews[i].setEnabled(true);
        }
        currentDot = 0;
        dotViews[currentDot].setEnabled(false);
    }

    private void initViews() {
        LayoutInflater.from(this);

        pageViews = new ArrayList<View>();

        // 加载4张引导图片，并添加到pageViews中
        Bitmap bitmap1 = BitmapUtils.decodeResource(this, R.drawable.guide_view_1);
        Bitmap bitmap2 = BitmapUtils.decodeResource(this, R.drawable.guide_view_2);
        Bitmap bitmap3 = BitmapUtils.decodeResource(this, R.drawable.guide_view_3);
        Bitmap bitmap4 = BitmapUtils.decodeResource(this, R.drawable.guide_view_4);
        guideImage1 = new ImageView(this);
        guideImage2 = new ImageView(this);
        guideImage3 = new ImageView(this);
        guideImage4 = new ImageView(this);

        // recycleViews holds the same four views as pageViews, so recycleBitmaps can reach every
        // decoded bitmap without going through the adapter.
        recycleViews.add(guideImage1);
        recycleViews.add(guideImage2);
        recycleViews.add(guideImage3);
        recycleViews.add(guideImage4);

        guideImage1.setImageBitmap(bitmap1);
        guideImage2.setImageBitmap(bitmap2);
        guideImage3.setImageBitmap(bitmap3);
        guideImage4.setImageBitmap(bitmap4);

        pageViews.add(guideImage1);
        pageViews.add(guideImage2);
        pageViews.add(guideImage3);
        pageViews.add(guideImage4);

        pagerAdapter = new GuidePagerAdapter(pageViews, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 注册
     * 
     * @param view
     */
    public void onRegisterClick(View view) {
        navigateToLogin(false);
    }

    /**
     * 登陆
     * 
     * @param view
     */
    public void onLoginClick(View view) {
        navigateToLogin(true);
    }

    /**
     * 跳转登录注册界面
     */
    public void navigateToLogin(boolean isLogin) {
        Intent intent = new Intent(this, LoginActivity.class);
        // true means login and false means register, per the two click handlers. finish() keeps
        // the guide off the back stack, so Back from the login screen does not return here.
        intent.putExtra(KEY_LOGIN_FLAG, isLogin);
        startActivity(intent);
        finish();
    }

    /**
     * 此方法用来替换当前选中的image
     * 
     * @param position
     */
    private void setCurrentDot(int position) {
        // Out-of-range positions and the current page are ignored. For example, moving from page 0
        // to page 2 disables dot 2, re-enables dot 0 and stores 2.
        if (position < 0 || position > pageViews.size() - 1 || currentDot == position) {
            return;
        }

        dotViews[position].setEnabled(false);
        dotViews[currentDot].setEnabled(true);

        currentDot = position;
    }

    /**
     * Defaults to false. It is false only between the start of a drag and the next settle or idle.
     */
    boolean notDragging;

    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
        case ViewPager.SCROLL_STATE_IDLE:
            // True only when idle follows a drag directly, with no settle in between, while on the
            // last page. That is the case of a drag at the last page that lands nowhere new. A
            // normal swipe onto the last page settles first, so it does not navigate.
            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
                    && !notDragging) {
                navigateToLogin(true);
            }
            // Every idle resets the flag, so navigating again needs a new drag.
            notDragging = true;
            break;
        case ViewPager.SCROLL_STATE_DRAGGING:
            notDragging = false;
            break;
        case ViewPager.SCROLL_STATE_SETTLING:
            notDragging = true;
            break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentDot(arg0);
    }

    @Override
    protected void onDestroy() {
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * The drawable is read before setImageBitmap(null) replaces it. Its bitmap is recycled, and
     * its callback is then cleared so the old drawable no longer refers to the view.
     */
    private void recycleBitmaps() {
        if(recycleViews == null){
            return;
        }
        for (View imageView : recycleViews) {
            if (imageView instanceof ImageView) {
                Drawable d = ((ImageView) imageView).getDrawable();
                if (d != null && d instanceof BitmapDrawable) {
                    ((BitmapDrawable) d).getBitmap().recycle();
                }
                ((ImageView) imageView).setImageBitmap(null);
                if (d != null) {
                    d.setCallback(null);
                }
            }
        }
    }
}
