/*
 * Scans external-storage images into per-folder summaries: scanImages runs a MediaScanTask on
 * TaskExecutor, which fills loadedDirs, folders, totalImages, maxImages, largestDir and
 * largestDirFiles and then calls the ScanCallback. These public fields are written on the executor
 * thread, so they are complete only once the callback fires. listImages repoints largestDir and
 * largestDirFiles at one chosen folder.
 */
package com.selrelor.better.image.loader;

import android.content.Context;
import android.os.Environment;

import com.selrelor.better.bean.ImageFloder;
import com.selrelor.better.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 媒体图片扫描器
 *
 */
public class ImageFolderScanner {
	/**
	 * 已加载的目录
	 */
	public HashSet<String> loadedDirs = new HashSet<String>();
	
	/**
	 * 扫描到的图片总数
	 */
	public int totalImages = 0;
	
	/**
	 * 目录集合
	 */
	public List<ImageFloder> folders = new ArrayList<ImageFloder>();
	
	/**
	 * 拥有最多图片的目录的图片数量
	 */
	public int maxImages = 0;
	
	/**
	 * 拥有最多图片的目录
	 */
	public File largestDir;
	
	/**
	 * 指定目录下的文件（图片）集合
	 */
	public List<String> largestDirFiles;

	/**
	 * 内容上下文
	 */
	public Context context;
	
	/**
	 * 构造函数
	 * @param context 内容上下文
	 */
	public ImageFolderScanner(Context context) {
		this.context = context;
	}

	/**
	 * 列出指定目录下的所有图片
	 * @param imageFloder 指定目录
	 * @return 返回图片集合
	 */
	public List<String> listImages(ImageFloder imageFloder) {
		largestDir = new File(imageFloder.getDir());
		// Arrays.asList gives a fixed-size list backed by the array, so set below works but add
		// would throw.
		largestDirFiles = Arrays.asList(largestDir.list(new FolderImageFilter(this)));
		// Turns bare names into absolute paths, e.g. "a.jpg" in /sdcard/DCIM becomes
		// "/sdcard/DCIM/a.jpg".
		for (int i = 0; i < largestDirFiles.size(); i++)
			largestDirFiles.set(i, largestDir.getAbsolutePath() + "/" + largestDirFiles.get(i));
		return largestDirFiles;
	}

	/**
	 * 扫描图片
	 * @param callback 回调 ,扫描完成回调方法
	 */
	public void scanImages(final ScanCallback callback) {
		// When storage is not mounted, neither callback method is called.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return;

		TaskExecutor.getInstance().execute(new MediaScanTask(this, callback));
	}
}
