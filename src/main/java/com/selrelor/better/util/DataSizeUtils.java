/*
 * Computes the byte size of a file or, recursively, of a directory tree, and reports it either as
 * a number in a chosen unit or as a string with a B/KB/MB/GB suffix. getFileSize walks the tree
 * with getDirectoryLength and getFileLength, then rounds the total through convertSize.
 * formatFileSize sums with getFolderSize and labels the total through formatSize. Both public
 * entry points catch any failure, log it and report a size of 0, because blockSize is never
 * assigned.
 */
package com.selrelor.better.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 文件大小计算辅助类,计算文件大小或者文件夹大小
 * 这里提供以B为单位返回，以KB为单位返回（默认是保留两位小数的）
 */
public class DataSizeUtils {

	/** 文件大小 单位为B */
	public static final int UNIT_B = 1;
	/** 文件大小 单位为KB */
	public static final int UNIT_KB = 2;
	/** 文件大小 单位为MB */
	public static final int UNIT_MB = 3;
	/** 文件大小 单位为GB */
	public static final int UNIT_GB = 4;
	
	/**
	 * 可以是文件或是文件夹，传入文件路径，返回大小
	 */
	public static double getFileSize(String filepath, int unit) {
		File file = new File(filepath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getDirectoryLength(file);
			} else {
				blockSize = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return convertSize(blockSize, unit);
	}
	
	/**
	 * 转换文件大小,指定转换的类型
	 */
	private static double convertSize(long fileLength, int unit) {
		// Locale.US forces '.' as the decimal separator so that Double.valueOf can parse the
		// formatted text, and the pattern rounds to two decimals. For example, 1536 bytes in
		// UNIT_KB is 1.5, formatted as "1.50" and parsed back to 1.5.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		double retSize = 0;
		switch (unit) {
		case UNIT_B:
			retSize = Double.valueOf(df.format((double) fileLength));
			break;
		case UNIT_KB:
			retSize = Double.valueOf(df.format((double) fileLength / 1024));
			break;
		case UNIT_MB:
			retSize = Double.valueOf(df.format((double) fileLength / 1048576));
			break;
		case UNIT_GB:
			retSize = Double.valueOf(df.format((double) fileLength / 1073741824));
			break;
		}
		return retSize;
	}

	/**
	 * 转换文件大小(返回带单位的有意义的文件大小)
	 */
	public static String formatFileSize(String filepath) {
		File file = new File(filepath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getFolderSize(file);
			} else {
				blockSize = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(blockSize);
	}
	
	/**
	 * 转换文件大小
	 */
	private static String formatSize(long fileLength) {
		// No locale is given here, so the decimal separator follows the device default; this text
		// is only returned for display and never parsed. For example, 1536 bytes gives "1.50KB".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		// The pattern "#.00" would render zero as ".00", so zero gets its own label.
		if (fileLength == 0) {
			fileSizeString = "0B";
		} else if (fileLength < 1024) {
			fileSizeString = df.format((double) fileLength) + "B";
		} else if (fileLength < 1048576) {
			fileSizeString = df.format((double) fileLength / 1024) + "KB";
		} else if (fileLength < 1073741824) {
			fileSizeString = df.format((double) fileLength / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileLength / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 递归求取文件夹大小
	 */
	public static long getFolderSize(File folder) throws Exception {
		long folderSize = 0;
		// Adds File.length() for every plain file at any depth, without the existence check and
		// stream open that getFileLength performs.
		File fileList[] = folder.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				folderSize += getFolderSize(fileList[i]);
			} else {
				folderSize += fileList[i].length();
			}
		}
		return folderSize;
	}
	
	/**
	 * 取得文件大小
	 */
	private static long getFileLength(File f) throws Exception {
		long size = 0;
		// A missing file counts as 0 and is logged. Opening a FileInputStream first makes an
		// unreadable file throw, and that exception reaches the public caller.
		if (f.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			size = f.length();
			fis.close();
		} else {
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * 取得文件夹大小
	 */
	private static long getDirectoryLength(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		// A single file that throws aborts the whole walk, so getFileSize then reports 0 for the
		// entire directory.
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectoryLength(flist[i]);
			} else {
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}
}
