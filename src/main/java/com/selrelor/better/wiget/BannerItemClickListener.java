/*
 * Reports a click on a banner page: through the adapter it reads the pager's banner list and
 * current position, then hands that banner, its position and the clicked view to the pager's click
 * listener.
 */
package com.selrelor.better.wiget;

import android.view.View;

import com.selrelor.better.bean.discover.BannerList;

class BannerItemClickListener implements View.OnClickListener {
	final CycleViewPager.BannerPagerAdapter listener;

	BannerItemClickListener(CycleViewPager.BannerPagerAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The click is dropped when the list is null or the current position lies past its end.
		if (this.listener.pager.banners != null && this.listener.pager.banners.size() > this.listener.pager.currentPosition)
			this.listener.pager.clickListener.onBannerClick(
					(BannerList) this.listener.pager.banners.get(this.listener.pager.currentPosition),
					this.listener.pager.currentPosition, v);
	}
}
