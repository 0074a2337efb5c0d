package com.selrelor.better.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.f.a.b.d_2;
import com.f.a.b.e_2;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.wiget.CycleViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton front for the shared image loader. The loader configuration and the stored context
 * come from the first getInstance call only.
 */
public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = null;
	private static Context appContext;
	private com.f.a.b.c_2 displayOptions;
	private FadeInDisplayListener fadeListener;

	/**
	 * Only the first call configures the loader and keeps its context. Later calls ignore their
	 * argument. There is no locking, so make the first call from one thread.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (!d_2.a().b()) {
		}
		if (instance == null) {

			appContext = context;

			initImageLoader(context);

			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	private ImageLoaderHelper() {

	}

	/**
	 * Runs once, before the instance exists. The disk cache lives under
	 * FileUtils.getCacheDirectory, and queued tasks use LIFO order.
	 */
	private static void initImageLoader(Context context) {
		e_2 config = new e_2.a_2(
				context)
				.b(3)
				.a()
				.a(new com.f.a.a.b.a.h())
				.b(new com.f.a.a.a.b.c_2())
				.a(com.f.a.b.a.g.LIFO)
				.b(new com.f.a.a.a.a.c_2(FileUtils
						.getCacheDirectory(context))).c();
		d_2.a().a(
				config);
	}

	/**
	 * 用于一般图片下载
	 * 
	 * @param view
	 * @param url
	 * @param emptyImgRes
	 */
	public void displayImage(ImageView view, String url, int emptyImgRes) {
		// Null becomes empty so the equals call below never runs on null.
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		// The tag holds the last URL requested for this view, and a repeat request for it returns
		// without reloading. This includes an empty URL on a view already tagged empty.
		if (url.equals(view.getTag())) {
			return;
		}
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		view.setTag(url);
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		if(!url.contains("weibo/")){
			displayImageWithOptions(view, !url.contains("http://") ? baseUrl + url : url, emptyImgRes, 
					emptyImgRes, emptyImgRes);
		}else{
			displayImageWithOptions(view, !url.contains("http://") ? buildCompressedUrl(baseUrl + url) : url, emptyImgRes, 
					emptyImgRes, emptyImgRes);
		}
	}
	
	/**
	 * Inserts the compression base before the last dot. For example, base/a/b.jpg with a
	 * compression base of _s gives base/a/b_s.jpg. Without a dot, substring throws on index -1.
	 */
	private String buildCompressedUrl(String url) {
		String compressBase = BaseConfig.getInstance().getCompressionBaseUrl(appContext);
		String name = url.substring(0, url.lastIndexOf("."));
		String ext = url.substring(url.lastIndexOf("."),url.length());
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append(compressBase).append(ext);
		return buffer.toString();
	}
	
	public void displayFullUrlImage(ImageView view, String url, int emptyImgRes) {
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		if (url.equals(view.getTag())) {
			return;
		}
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		view.setTag(url);
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		
		displayImageWithOptions(view, !url.contains("http://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes);
		
	}

	/**
	 * Options are rebuilt on every call. RGB_565 stores 2 bytes per pixel instead of 4, so a
	 * 1000x1000 bitmap takes about 2 MB rather than 4 MB.
	 */
	public void displayImageWithOptions(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage) {

		com.f.a.b.c_2 options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		options = new com.f.a.b.c_2.a_2()
				.b(onLoadingImage).c(onFailImage)
				.d(emptyUriImage)
				.d(bResetViewBeforeLoading)
				.b(bCacheOnDisc)
				.a(com.f.a.b.a.d.EXACTLY)
				.e(bResizeByTargetSize)
				.a(new com.f.a.b.c.f())
				.a(Bitmap.Config.RGB_565)
				.d();
		d_2.a().a(uri, view, options,
					new com.f.a.b.f.d());
	}
	
	
	/**
	 * 用于轮播图片下载
	 * 
	 * @param view
	 * @param url
	 * @param emptyImgRes
	 * @param viewPager
	 */
	public void displayPagerImage(ImageView view, String url, int emptyImgRes, CycleViewPager viewPager) {
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		if (url.equals(view.getTag())) {
			return;
		}
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		view.setTag(url);
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		displayPagerImageWithOptions(view, !url.contains("http://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes, viewPager);
	}

	/**
	 * These are the same options as displayImageWithOptions, plus a post-processor that resizes
	 * the pager's height from each bitmap.
	 */
	public void displayPagerImageWithOptions(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage, final CycleViewPager pager) {

		com.f.a.b.c_2 options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		options = new com.f.a.b.c_2.a_2()
				.b(onLoadingImage).c(onFailImage)
				.d(emptyUriImage)
				.d(bResetViewBeforeLoading)
				.b(bCacheOnDisc)
				.a(com.f.a.b.a.d.EXACTLY)
				.e(bResizeByTargetSize)
				.a(new com.f.a.b.c.f())
				.a(Bitmap.Config.RGB_565)
				.b(new PagerHeightAdjuster(this, pager))
				.d();
		d_2.a().a(uri, view, options,
					new com.f.a.b.f.d());
	}

	/**
	 * 用于调整图片高度，按屏幕宽度等比适配，没有做网络请求压缩
	 * 
	 * @param view
	 * @param url
	 * @param emptyImgRes
	 */
	public void displayAdjustedImage(ImageView view, String url, int emptyImgRes) {
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		if (url.equals(view.getTag())) {
			return;
		}
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		view.setTag(url);
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		displayImageFitHeight(view, !url.contains("http://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes);
	}

	public void displayImageFitHeight(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage) {

		com.f.a.b.c_2 options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		options = new com.f.a.b.c_2.a_2()
				.b(onLoadingImage).c(onFailImage)
				.d(emptyUriImage)
				.d(bResetViewBeforeLoading)
				.b(bCacheOnDisc)
				.a(com.f.a.b.a.d.EXACTLY)
				.e(bResizeByTargetSize)
				.a(new com.f.a.b.c.f())
				.a(Bitmap.Config.RGB_565)
				.b(new ViewHeightAdjuster(this, view))
				.d();
		d_2.a().a(uri, view, options,
					new com.f.a.b.f.d());
	}
	
	/**
	 * 同一资源用于加载中、失败和空地址时的占位图
	 * 
	 * @param view
	 * @param url
	 * @param imageRes
	 * @param cornerRadius
	 */
	public void displayImageWithSize(ImageView view, String url, int imageRes,
			int cornerRadius) {
		displayImageWithCache(view, url, imageRes, imageRes, imageRes, cornerRadius);
	}

	/**
	 * 显示选项只在第一次调用时创建，之后的调用沿用该选项
	 * 
	 * @param view
	 * @param url
	 * @param onLoadingImage
	 * @param onFailImage
	 * @param emptyUrlImage
	 * @param circleCornerRadiusDp
	 */
	public void displayImageWithCache(ImageView view, String url,
			int onLoadingImage, int onFailImage, int emptyUrlImage,
			int circleCornerRadiusDp) {
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		if(!url.contains("http://")) {
			url =baseUrl + url;
		}
		// Built on the first call only. Placeholders and corner radius passed later are ignored.
		if (displayOptions == null) {
			displayOptions = new com.f.a.b.c_2.a_2()
						.b(onLoadingImage).c(onFailImage)
					.d(emptyUrlImage)
					.b(true)
					.d(true)
					.e(true)
					.a(com.f.a.b.a.d.EXACTLY_STRETCHED)
					.a(true)
					.a(new com.f.a.b.c.d(circleCornerRadiusDp))
					.d();
		}
		if (fadeListener == null) {
			fadeListener = new FadeInDisplayListener();
		}
		com.f.a.b.e.b_2 imageArea = new com.f.a.b.e.b_2(
				view, false);

		// There is no view-tag check here, so every call starts a load, even for an unchanged URL.
		d_2.a().a(url, imageArea, displayOptions,
				fadeListener);
	}

	private static class FadeInDisplayListener extends com.f.a.b.f.d {

		/**
		 * Shared by the whole process and never shrinks: one entry per distinct URI, checked with
		 * a linear scan.
		 */
		private static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void a(String imageUri, View imageArea,
				Bitmap loadedImage) {
			// A null bitmap is not recorded, so a later successful load of that URI still gets the
			// one-time step.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) imageArea;
				// 每个地址只在第一次加载完成时处理
				boolean loaded = loadedUrls.contains(imageUri);
				if (!loaded) {
					com.f.a.b.c.c_2.a(imageView, 20);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
