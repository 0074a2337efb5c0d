/*
 * Routes taps on DynamicFragment's banner carousel. A banner whose adType is "outter" opens
 * EventActivity. Any other banner opens the weibo detail screen through
 * DynamicFragment.openWeiboDetails, but only when it carries a weiboBean. A null banner does
 * nothing.
 */
package com.selrelor.better.fragment;

import android.content.Intent;
import android.view.View;

import com.selrelor.better.activity.discover.EventActivity;
import com.selrelor.better.bean.discover.BannerList;
import com.selrelor.better.wiget.CycleViewPager;

class BannerItemClickListener implements CycleViewPager.BannerClickListener {
    final DynamicFragment fragment;

    BannerItemClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(BannerList data, int position, View view) {
        if (data != null) {
            //点击banner打开活动页面
            String adType = data.adType;
            if ("outter".equals(adType)) {
                fragment.startActivity(new Intent(fragment.activity, EventActivity.class));
            } else {
                //点击banner打开微博详情页
                if (data.weiboBean != null)
                    fragment.openWeiboDetails(data.weiboBean.weiboId);
            }
        }
    }
}
