/*
 * Filters a directory's file names down to images by suffix, so a folder's image count can come
 * from its listing.
 */
package com.selrelor.better.image.loader;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 扫描媒体库时统计目录图片数量用的文件名过滤器：与查询条件一致，只接受 jpg、jpeg、png 图片（不区分大小写）。
 */
class MediaImageFilter implements FilenameFilter {

	final MediaScanTask owner;

	MediaImageFilter(MediaScanTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase();
		// Only the lowercased name's end is tested, so "shot.PNG" passes and "shot.png.bak" fails.
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
