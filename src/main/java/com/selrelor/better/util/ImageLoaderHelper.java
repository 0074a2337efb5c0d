package com.selrelor.better.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.wiget.CycleViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = null;
	/**
	 * Holds the context from the first getInstance call, as given; later calls with another
	 * context do not replace it. The display methods read BaseConfig through it.
	 */
	private static Context appContext;
	/**
	 * Holds the options from the first displayImageWithCache call, including that call's
	 * placeholder resources and corner radius.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * Created on first use, one per helper; the url record it checks is static, so all listeners
	 * share it.
	 */
	private FadeInDisplayListener fadeListener;

	/**
	 * The global ImageLoader is initialized before the instance is stored, because every display
	 * method calls ImageLoader.getInstance().displayImage, which needs an initialized loader.
	 */
	public static ImageLoaderHelper getInstance(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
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
	 * FileUtils.getImageDirectory, and queued tasks use LIFO order.
	 */
	private static void initImageLoader(Context context) {
		// WeakMemoryCache lets the garbage collector reclaim cached bitmaps.
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per uri in memory.
		// Md5FileNameGenerator names disk files by a hash of the uri.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(FileUtils
						.getImageDirectory(context))).build();
		ImageLoader.getInstance().init(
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
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		// If the view already shows this url, the call returns at once, so rebinding the same url,
		// for example to a reused list row, does not reload.
		if (url.equals(view.getTag())) {
			return;
		}
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		// The tag stores the raw url before base prefixing, so the check above compares raw paths.
		view.setTag(url);
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		// contains, not startsWith, is used, so a scheme anywhere in the string counts as
		// absolute. Only relative paths containing "weibo/" go through buildCompressedUrl, after
		// prefixing. For example, "img/a.png" becomes baseUrl + "img/a.png".
		if(!url.contains("weibo/")){
			displayImageWithOptions(view, !url.contains("http://") && !url.contains("https://") ? baseUrl + url : url, emptyImgRes, 
					emptyImgRes, emptyImgRes);
		}else{
			displayImageWithOptions(view, !url.contains("http://") && !url.contains("https://") ? buildCompressedUrl(baseUrl + url) : url, emptyImgRes, 
					emptyImgRes, emptyImgRes);
		}
	}
	
	/**
	 * Expects a dot in url. The compression base is inserted before the last dot, so
	 * "x/weibo/p.jpg" becomes "x/weibo/p" + compressBase + ".jpg".
	 */
	private String buildCompressedUrl(String url) {
		String compressBase = BaseConfig.getInstance().getCompressionBaseUrl(appContext);
		String name = url.substring(0, url.lastIndexOf("."));
		String ext = url.substring(url.lastIndexOf("."),url.length());
		StringBuffer buffer = new StringBuffer();
		buffer.append(name).append(compressBase).append(ext);
		return buffer.toString();
	}
	
	/**
	 * Same steps as displayImage but without the "weibo/" compression branch; relative paths are
	 * still prefixed.
	 */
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
		
		displayImageWithOptions(view, !url.contains("http://") && !url.contains("https://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes);
		
	}

	public void displayImageWithOptions(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage) {

		DisplayImageOptions options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		// Built fresh on each call. EXACTLY scales to the view's target size, and RGB_565 stores 2
		// bytes per pixel instead of ARGB_8888's 4. resetViewBeforeLoading shows the loading
		// placeholder while fetching. bResizeByTargetSize is what turns on the memory cache here.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(onLoadingImage).showImageOnFail(onFailImage)
				.showImageForEmptyUri(emptyUriImage)
				.resetViewBeforeLoading(bResetViewBeforeLoading)
				.cacheOnDisk(bCacheOnDisc)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.cacheInMemory(bResizeByTargetSize)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(uri, view, options,
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener());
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
		// Same url handling as displayFullUrlImage, routed to the pager variant.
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
		displayPagerImageWithOptions(view, !url.contains("http://") && !url.contains("https://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes, viewPager);
	}

	public void displayPagerImageWithOptions(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage, final CycleViewPager pager) {

		DisplayImageOptions options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		// Same settings as displayImageWithOptions plus a PagerHeightAdjuster, which sets the
		// pager's height from each decoded bitmap.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(onLoadingImage).showImageOnFail(onFailImage)
				.showImageForEmptyUri(emptyUriImage)
				.resetViewBeforeLoading(bResetViewBeforeLoading)
				.cacheOnDisk(bCacheOnDisc)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.cacheInMemory(bResizeByTargetSize)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.postProcessor(new PagerHeightAdjuster(this, pager))
				.build();
		ImageLoader.getInstance().displayImage(uri, view, options,
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener());
	}

	/**
	 * 用于调整图片高度，按屏幕宽度等比适配，没有做网络请求压缩
	 * 
	 * @param view
	 * @param url
	 * @param emptyImgRes
	 */
	public void displayAdjustedImage(ImageView view, String url, int emptyImgRes) {
		// Same url handling as displayFullUrlImage, routed to the fit-height variant.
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
		displayImageFitHeight(view, !url.contains("http://") && !url.contains("https://") ? baseUrl + url : url, emptyImgRes, 
				emptyImgRes, emptyImgRes);
	}

	public void displayImageFitHeight(ImageView view, String uri,
			int onLoadingImage, int onFailImage, int emptyUriImage) {

		DisplayImageOptions options;
		boolean bCacheOnDisc = true;
		boolean bResetViewBeforeLoading = true;
		boolean bResizeByTargetSize = true;
		// Same settings as displayImageWithOptions plus a ViewHeightAdjuster, which sets this
		// ImageView's own height from the decoded bitmap.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(onLoadingImage).showImageOnFail(onFailImage)
				.showImageForEmptyUri(emptyUriImage)
				.resetViewBeforeLoading(bResetViewBeforeLoading)
				.cacheOnDisk(bCacheOnDisc)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY)
				.cacheInMemory(bResizeByTargetSize)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.postProcessor(new ViewHeightAdjuster(this, view))
				.build();
		ImageLoader.getInstance().displayImage(uri, view, options,
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener());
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
		// There is no tag check here, unlike the other display methods, so every call issues a
		// load request.
		if(TextUtils.isEmpty(url)) {
			url = "";
		}
		String baseUrl = BaseConfig.getInstance().getImgBaseUrl(appContext);
		if(!url.contains("http://") && !url.contains("https://")) {
			url =baseUrl + url;
		}
		if (displayOptions == null) {
			// EXACTLY_STRETCHED scales to the target size, enlarging smaller images too.
			// considerExifParams applies the EXIF orientation. RoundedBitmapDisplayer receives
			// circleCornerRadiusDp as passed.
			displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(onLoadingImage).showImageOnFail(onFailImage)
					.showImageForEmptyUri(emptyUrlImage)
					.cacheOnDisk(true)
					.resetViewBeforeLoading(true)
					.cacheInMemory(true)
					.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
					.considerExifParams(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(circleCornerRadiusDp))
					.build();
		}
		if (fadeListener == null) {
			fadeListener = new FadeInDisplayListener();
		}
		// checkActualViewSize false makes the loader take the target size from layout params and
		// max width and height rather than the measured view.
		com.nostra13.universalimageloader.core.imageaware.ImageViewAware imageArea = new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(
				view, false);

		ImageLoader.getInstance().displayImage(url, imageArea, displayOptions,
				fadeListener);
	}

	/**
	 * The record of uris is static and synchronized, so it spans every listener instance for the
	 * life of the class. It gains one entry per distinct uri that finishes loading.
	 */
	private static class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		private static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View imageArea,
				Bitmap loadedImage) {
			// A null bitmap is ignored and the uri is not recorded, so a later successful load
			// still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) imageArea;
				// 每个地址只在第一次加载完成时处理
				boolean loaded = loadedUrls.contains(imageUri);
				if (!loaded) {
					// Fades the image in over 20 milliseconds.
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 20);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
