/*
 * Decodes local image files for ImageViews on a small thread pool and keeps the results in one
 * shared memory cache. loadImage posts a cached bitmap straight to displayHandler, or else queues
 * a BitmapLoadTask for the background looper to hand to the pool. The tasks list, taskHandler and
 * the two semaphores are shared by the calling thread, the looper thread and the pool threads. The
 * cache, the load task and both handlers receive this loader so they can use its package-private
 * sizing, decoding and caching helpers.
 */
package com.selrelor.better.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 本地图片加载器：按控件尺寸缩小解码、按 EXIF 方向旋转、LRU 内存缓存，在后台线程池加载后回到
 * 主线程显示（只在控件的 tag 仍是该图片路径时显示）。
 * <p>
 * 加载流程：loadImage 把 BitmapLoadTask 放进任务队列并通知后台 LooperThread 的 taskHandler；
 * taskHandler 每条消息取出一个任务交给线程池，并占用一个 taskPermits 许可，任务完成后释放，
 * 因此同时执行的任务不超过线程数。
 * 必须在主线程创建（displayHandler 绑定创建线程的 Looper）。
 */
public class BitmapLoader {

	private static final int DEFAULT_THREAD_COUNT = 2;

	/**
	 * addTask sends one message with this code for each queued task.
	 */
	private static final int MSG_NEW_TASK = 0x110;

	/**
	 * Created lazily by getInstance, so all callers share one cache, one pool and one looper
	 * thread.
	 */
	private static BitmapLoader instance;

	/**
	 * 内存缓存，按字节计算大小
	 */
	private final BitmapCache cache;

	/**
	 * 待执行的加载任务，后进先出：列表快速滚动时先加载最新可见的图片
	 */
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	/**
	 * Has as many threads as taskPermits has permits.
	 */
	final ExecutorService executor;

	/**
	 * 主线程显示结果
	 */
	final ImageDisplayHandler displayHandler;

	/**
	 * 后台调度线程的 Handler，由 LooperThread 设置
	 */
	volatile TaskHandler taskHandler;

	/**
	 * 并发执行的任务许可，数量等于线程数
	 */
	final Semaphore taskPermits;

	/**
	 * LooperThread 设置好 taskHandler 后释放
	 */
	final Semaphore threadReady = new Semaphore(0);

	/**
	 * Synchronized so that two first calls cannot create two loaders, each with its own pool and
	 * looper thread.
	 */
	public static synchronized BitmapLoader getInstance() {
		if (instance == null) {
			instance = new BitmapLoader(DEFAULT_THREAD_COUNT);
		}
		return instance;
	}

	private BitmapLoader(int threadCount) {
		// 1/8 of the heap for decoded bitmaps.
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		cache = new BitmapCache(this, maxMemory / 8);
		executor = Executors.newFixedThreadPool(threadCount);
		taskPermits = new Semaphore(threadCount);
		displayHandler = new ImageDisplayHandler(this);
		// Started last; once it has set taskHandler it releases threadReady, which addTask waits
		// for.
		new LooperThread(this).start();
	}

	/**
	 * 加载本地图片到控件。控件的 tag 被设为该路径，旧的加载结果到达时不会覆盖新图片。
	 */
	public void loadImage(String path, ImageView imageView) {
		imageView.setTag(path);
		Bitmap bitmap = getCachedBitmap(path);
		if (bitmap != null) {
			ImageResult result = new ImageResult();
			result.bitmap = bitmap;
			result.imageView = imageView;
			result.url = path;
			// A cache hit is also posted as a message instead of being set directly, so it reaches
			// the view through the same handler as decoded results.
			Message message = Message.obtain();
			message.obj = result;
			displayHandler.sendMessage(message);
		} else {
			addTask(new BitmapLoadTask(this, imageView, path));
		}
	}

	/**
	 * Synchronized together with nextTask, so the looper thread never sees the list in the middle
	 * of a change.
	 */
	private synchronized void addTask(Runnable task) {
		tasks.add(task);
		if (taskHandler == null) {
			// Waits once for the looper thread; afterwards taskHandler stays set.
			try {
				threadReady.acquire();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		taskHandler.sendEmptyMessage(MSG_NEW_TASK);
	}

	/**
	 * 取出下一个任务（最近加入的）
	 */
	synchronized Runnable nextTask() {
		// Takes from the end, so the newest task runs first.
		return tasks.removeLast();
	}

	/**
	 * 放入缓存，已有同一路径的图片时不替换
	 */
	void cacheBitmap(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		// The first bitmap stored for a path wins, and a later decode of the same path is dropped.
		if (getCachedBitmap(url) == null) {
			cache.put(url, bitmap);
		}
	}

	Bitmap getCachedBitmap(String url) {
		if (url == null) {
			return null;
		}
		return cache.get(url);
	}

	/**
	 * 控件的显示尺寸：实际尺寸，其次布局参数，其次最大尺寸，都没有时用屏幕尺寸
	 */
	ImageSize getImageSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		int width = imageView.getWidth();
		// MATCH_PARENT (-1) and WRAP_CONTENT (-2) in layout params are negative, so they fall
		// through to the next source.
		if (width <= 0 && params != null) {
			width = params.width;
		}
		if (width <= 0) {
			width = imageView.getMaxWidth();
		}
		// getMaxWidth returns Integer.MAX_VALUE when no maximum is set, so that case also falls
		// back to the screen width.
		if (width <= 0 || width == Integer.MAX_VALUE) {
			width = metrics.widthPixels;
		}

		int height = imageView.getHeight();
		if (height <= 0 && params != null) {
			height = params.height;
		}
		if (height <= 0) {
			height = imageView.getMaxHeight();
		}
		if (height <= 0 || height == Integer.MAX_VALUE) {
			height = metrics.heightPixels;
		}
		size.width = width;
		size.height = height;
		return size;
	}

	/**
	 * 按需要的尺寸缩小解码，例如 4000x3000 的图片在 1000x1000 控件上以 inSampleSize 3 解码
	 */
	Bitmap loadBitmap(String url, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass reads only the bounds into outWidth and outHeight and allocates no
		// pixels.
		BitmapFactory.decodeFile(url, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(url, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		// Stays 1 when a requested side is 0 or less, or when the image already fits. Example:
		// 2400x1800 for 800x800 gives ratios round(3.0) = 3 and round(2.25) = 2, so 3.
		if (reqWidth > 0 && reqHeight > 0 && (width > reqWidth || height > reqHeight)) {
			int widthRatio = Math.round(width * 1.0f / reqWidth);
			int heightRatio = Math.round(height * 1.0f / reqHeight);
			inSampleSize = Math.max(1, Math.max(widthRatio, heightRatio));
		}
		return inSampleSize;
	}

	/**
	 * 读取图片 EXIF 中的旋转角度：0、90、180 或 270；读取失败时为 0
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to angles; the normal, undefined and mirrored
			// orientations all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			degree = 0;
		}
		return degree;
	}

	/**
	 * 按角度旋转图片。角度为 0 或图片为空时返回同一个实例，否则返回新的图片（原图由调用者回收）
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		// degree % 360 also catches 360 and -360, so no copy is made for a full turn.
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// filter true smooths the rotated pixels; for 90 and 270 degrees the new bitmap's width
		// and height are swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Target size in pixels, as getImageSize returns it.
	 */
	static class ImageSize {
		int width;
		int height;
	}

	/**
	 * Message payload for displayHandler: the bitmap, the target view and the path to compare with
	 * that view's tag.
	 */
	class ImageResult {
		Bitmap bitmap;
		ImageView imageView;
		String url;
	}
}
