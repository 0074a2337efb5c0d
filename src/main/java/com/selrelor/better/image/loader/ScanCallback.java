package com.selrelor.better.image.loader;

/**
 * <br>
 * 媒体图片扫描回调接口 <br>
 */
public interface ScanCallback {

    /**
     * 没有发现图片
     */
    void onNoImagesFound();

    /**
     * 扫描完成
     */
    void onImagesFound();
}
