/*
 * Inflates the banner layout, whose root must be an ImageView for the cast, and asks
 * ImageLoaderHelper to load the URL into it with the default image resource. The second overload
 * also passes the CycleViewPager through displayPagerImage. Inflating with a null parent means the
 * layout root's layout_ attributes are not applied.
 */
package com.selrelor.better.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.selrelor.better.R;
import com.selrelor.better.wiget.CycleViewPager;

public class BannerViewFactory {

	public static ImageView createBannerView(Context context,String url) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		
		ImageLoaderHelper.getInstance(context).displayImage(imageView,
				url, R.drawable.default_image);

		return imageView;
	}

	public static ImageView createBannerView(Context context,String url,
			CycleViewPager cycleViewPager) {
		
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		
		ImageLoaderHelper.getInstance(context).displayPagerImage(imageView,
				url, R.drawable.default_image, cycleViewPager);
		
		return imageView;
	}
}
