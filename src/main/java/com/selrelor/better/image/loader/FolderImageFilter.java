/*
 * Filters a directory listing down to image files by the name's suffix alone.
 */
package com.selrelor.better.image.loader;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 列出目录图片时使用的文件名过滤器：只接受 jpg、jpeg、png 图片（不区分大小写）。
 */
class FolderImageFilter implements FilenameFilter {

	final ImageFolderScanner owner;

	FolderImageFilter(ImageFolderScanner owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// Lowercasing first lets names such as "IMG.JPG" or "a.Png" match the lowercase suffixes.
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
