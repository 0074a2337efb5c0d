/*
 * LRU cache of bitmaps whose maxSize is counted in bytes, because sizeOf charges each entry its
 * row bytes times its height, e.g. 400 bytes by 100 rows costs 40000.
 */
package com.selrelor.better.image.loader;

import android.graphics.Bitmap;

class BitmapCache extends android.support.v4.util.LruCache<String, Bitmap> {

    final BitmapLoader owner;

    BitmapCache(BitmapLoader owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
