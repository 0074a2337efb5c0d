package com.selrelor.better.wiget;

import android.view.View;

import com.selrelor.better.bean.discover.BannerList;

class BannerClickListener implements View.OnClickListener {
	final CycleViewPager pager;

	BannerClickListener(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		// Reports the pager's currentPosition at click time. Clicks are ignored when banners is
		// null or the position is past its end.
		if (this.pager.banners != null && this.pager.banners.size() > this.pager.currentPosition)
			this.pager.clickListener.onBannerClick(
					(BannerList) this.pager.banners.get(this.pager.currentPosition),
					this.pager.currentPosition, v);
	}
}
