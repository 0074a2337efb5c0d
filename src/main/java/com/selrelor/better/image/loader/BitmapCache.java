package com.selrelor.better.image.loader;

import android.graphics.Bitmap;

class BitmapCache extends android.support.v4.n.j {

    final BitmapLoader owner;

    BitmapCache(BitmapLoader owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int b(Object key, Object value) {
        return bitmapSize((String) key, (Bitmap) value);
    }

    protected int bitmapSize(String key, Bitmap value) {
        // Size in bytes, e.g. a 100x100 ARGB_8888 bitmap has 400 row bytes, giving 40,000.
        return value.getRowBytes() * value.getHeight();
    }
}
