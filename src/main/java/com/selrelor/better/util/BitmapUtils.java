/*
 * Static helpers that derive new bitmaps from existing ones (a fading mirrored reflection, rounded
 * corners, a perspective Y-axis turn, a RenderScript blur, a border, a 4:3 center crop), encode
 * bitmaps as PNG bytes or JPEG files, and work out decode sample sizes. Most methods stand alone,
 * but createRotatedReflection builds on addReflection, calculateInSampleSize rounds the result of
 * computeSampleSize, and compressAndDecode writes its file through saveJpegToFile. blurBitmap,
 * addBorder and saveAsJpeg recycle the bitmap they are given, and toPngBytes does so on request,
 * so callers must not draw that bitmap afterwards. Several methods log a problem and return null
 * instead of throwing.
 */
package com.selrelor.better.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * 倒影
     * @param srcBitmap
     * @param offsetY 倒影高度
     * @return
     */
    public static Bitmap addReflection(Bitmap srcBitmap, int offsetY) {
        //the srcBitmap is null
        if (srcBitmap == null) {
            Log.e(TAG, "the srcBitmap is null");
            return null;
        }
        
        int srcwidth = srcBitmap.getWidth();
        int srcheight = srcBitmap.getHeight();
        
        // A zero width or height is treated like a null input and gives null before any bitmap is
        // allocated.
        if (srcwidth == 0 || srcheight == 0) {
            Log.e(TAG, "the srcBitmap is null");
            return null;
        }
        
        Matrix matrix = new Matrix();
        // Scaling y by -1 flips the copied strip upside down, so it reads as a mirror image when
        // drawn under the original.
        matrix.preScale(1.0f, -1f);
        
        //Get the bottom part of the original picture
        int reflectionGap=0;
        try {
            // Copies the bottom offsetY rows of the source, flipped. For a 200-high source and
            // offsetY 50, rows 150 to 199 are taken. An offsetY of zero or less, or larger than
            // the height, makes createBitmap throw, and the catch below turns that into null.
            Bitmap reflectionBitmap = Bitmap.createBitmap(srcBitmap,
                    0, srcheight - offsetY, srcwidth, offsetY,
                    matrix, false);
       
            if (reflectionBitmap == null) {
                Log.e(TAG, "Create the reflectionBitmap is failed");
                return null;
            }
        
            //Create an empty bitmap which can hold both original bitmap and reflectionBitmap
            Bitmap retBitmap = Bitmap.createBitmap(srcwidth,
            srcheight + offsetY, Bitmap.Config.ARGB_8888);
            if (retBitmap == null) {
                return null;
            }
        
            //create a new canvas
            Canvas canvas = new Canvas(retBitmap);
        
            //draw original image
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            //gap between original picture and reflection
            canvas.drawBitmap(reflectionBitmap, 0,
                    srcheight + reflectionGap, null);
         
            // The result is srcheight + offsetY tall, with the reflection directly under the
            // original because reflectionGap is 0. The gradient goes from alpha 0x70 at y =
            // srcheight to 0 at the bottom. DST_IN keeps the pixels already drawn but scales their
            // alpha by the paint's alpha, so the reflection fades out while the original above
            // srcheight is left untouched. In the 200 + 50 example the rectangle covers y 200 to
            // 250.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            LinearGradient shader = new LinearGradient(0,
                    srcheight, 0, retBitmap.getHeight()+reflectionGap,
                    0x70ffffff, 0x00ffffff, Shader.TileMode.MIRROR);
         
            //Set the paint to use this shader
            paint.setShader(shader);
            //set the Transfer mode to be porter duff and destination in
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         
            //draw a rectangle using the paint
            canvas.save();
            canvas.drawRect(0, srcheight, srcwidth, retBitmap.getHeight()+reflectionGap, paint);
        
            // The flipped strip is only needed until it has been drawn into retBitmap, so its
            // pixel memory is released here.
            if (reflectionBitmap != null && !reflectionBitmap.isRecycled()) {
                reflectionBitmap.recycle();
            }
            canvas.restore();
            return retBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Create the reflectionBitmap is failed");
            return null;
        }
    }
    
    /**
     * 圆角
     * @param bitmap
     * @param pixels
     * @return
     */
    public static Bitmap toRoundCorners(Bitmap bitmap, float pixels) {
        if (bitmap == null) {
            Log.e(TAG, "the srcBitmap is null");
            return null;
        }

        Bitmap retBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // With CLAMP tiling, the shader paints each source pixel at its own coordinates. Filling a
        // same-size rounded rectangle therefore copies the image and leaves the cut corners
        // transparent, because a new ARGB_8888 bitmap starts fully clear. pixels is used as both
        // the x and the y corner radius.
        BitmapShader shader = new BitmapShader (bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, width, height);
        
        retBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        canvas.drawRoundRect(rect, pixels, pixels, paint);
        canvas.save();
        canvas.restore();
        return retBitmap;
    }
    
    /**
     * 返回带倒影的翻转bitmap
     * @param srcBitmap
     * @param angle
     * @param reflectionHeight
     * @return 带有倒影且翻转角度为angle的bitmap
     */
    public static Bitmap createRotatedReflection(Bitmap srcBitmap, float angle, int reflectionHeight) {
        //the srcBitmap is null
        if (srcBitmap == null) {
            Log.e(TAG, "the srcBitmap is null");
            return null;
        }
        
        //add the reflection
        Bitmap reflection = addReflection(srcBitmap, reflectionHeight);
        if (reflection == null) {
            Log.e(TAG, "failed to createReflectedBitmap");
            return null;
        }
        
        int width = reflection.getWidth();
        int height = reflection.getHeight();
        //首先调节大小
        Matrix pReflectionMatrix = new Matrix();
        // Forces the reflected image to exactly 180 x 270 whatever its size, so the aspect ratio
        // can change. For a 360 x 540 input both factors are 0.5.
        pReflectionMatrix.postScale(180.0f/width, 270.0f/height);
        Bitmap pRotateBitmap = Bitmap.createBitmap(reflection, 0, 0, width,
                height, pReflectionMatrix, true);
        
        
        // Camera turns the view around the vertical axis with perspective. save/restore keep that
        // rotation from lasting beyond the matrix read out here.
        Camera camera = new Camera();
        camera.save();

        Matrix pReflectionRotateMatrix = new Matrix();
        camera.rotateY(angle);
        camera.getMatrix(pReflectionRotateMatrix);
        
        // 恢复camera对图片的改变
        camera.restore();
        
        // 从中心移动到左上
        pReflectionRotateMatrix.preTranslate(-pRotateBitmap.getWidth() >> 1, -pRotateBitmap.getHeight() >> 1);
        // The preTranslate applied above moves the bitmap's center to the origin before the camera
        // rotation, so the image turns around its own vertical center line. Unary minus binds
        // before the shift, so a 180 width gives -90. createBitmap sizes the output to the bounds
        // of the transformed image.
        Bitmap pReflectionRotateBitmap = Bitmap.createBitmap(pRotateBitmap, 0, 0,
                pRotateBitmap.getWidth(), pRotateBitmap.getHeight(), pReflectionRotateMatrix, true);
        // The rotated image is copied into a fresh ARGB_8888 bitmap with filtering, so both
        // intermediate bitmaps can then be recycled.
        Bitmap retBitmap = Bitmap.createBitmap(
                pReflectionRotateBitmap.getWidth(),
                pReflectionRotateBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
     
        Paint pBitmapNewPaint = new Paint();
        pBitmapNewPaint.setAntiAlias(true);
        //过滤图像，当源图像的像素个数大于所在控件像素点，或小于的时候
        pBitmapNewPaint.setFilterBitmap(true);
        canvas.drawBitmap(pReflectionRotateBitmap,0,0,pBitmapNewPaint); 
        
        if (pRotateBitmap!= null && !pRotateBitmap.isRecycled()) {
            pRotateBitmap.recycle();
        }
        if (pReflectionRotateBitmap != null && !pReflectionRotateBitmap.isRecycled()) {
            pReflectionRotateBitmap.recycle();
        }
        
        canvas.save();
        canvas.restore();//结束绘制
        return retBitmap;
    }
    
    /**
     * blur bitmap
     * 
     * @param bitmap The bitmap will be blur
     * @param radius The range of blur
     * @return The bitmap blurried
     */
    @TargetApi(17)
    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Bitmap bitmap, float radius, Context context) {
        // The output has the input's size. A null bitmap throws a NullPointerException here before
        // any RenderScript work starts.
        Bitmap retBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        // U8_4 (four 8-bit channels per pixel) matches the ARGB_8888 layout of the output
        // allocation.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, retBitmap);
        
        // ScriptIntrinsicBlur only accepts a radius above 0 and up to 25, so 40 becomes 25, -3 and
        // 0 become 1, and 0.5 is kept.
        if (radius > 25f) {
            radius = 25f;
        } else if (radius <= 0f) {
            radius = 1f;
        }
        blurScript.setRadius(radius);
        
        blurScript.setInput(allIn); 
        // forEach writes the blurred pixels into allOut, and copyTo moves them back into
        // retBitmap's memory.
        blurScript.forEach(allOut);
        allOut.copyTo(retBitmap);
        
        // The input bitmap is recycled and the RenderScript context is destroyed on every call, so
        // each call creates a new context.
        bitmap.recycle();
        rs.destroy();
        return retBitmap;
    }
    
    public static Bitmap addBorder(Bitmap srcBitmap, int borderWidth, int color) {
        if (srcBitmap == null) {
            Log.e(TAG, "the srcBitmap or borderBitmap is null");
            return null;
        }
        // The result is borderWidth larger in each dimension, not twice borderWidth. A 100 x 80
        // source with border 10 gives 110 x 90.
        Bitmap retBitmap = Bitmap.createBitmap(srcBitmap.getWidth() + borderWidth, srcBitmap.getHeight() + borderWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        // A new canvas clips to the whole bitmap. Pulling right and bottom in by one puts the
        // stroke's center line on the last column and row. The stroke is centered on the edges, so
        // its outer half is clipped off.
        Rect rect = canvas.getClipBounds();
        rect.bottom -= 1;
        rect.right -=1;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(rect, paint);
        
        // The image is offset by borderWidth/2 (integer division, so 7 gives 3) and drawn after
        // the frame, so it covers the inner half of the stroke.
        canvas.drawBitmap(srcBitmap, borderWidth/2, borderWidth/2, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        
        canvas.restore();
        // The source is recycled once it has been drawn into the result.
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        return retBitmap;
    }
    
    
    /**
     * 处理圆角位图
     * @param bitmap
     * @param divisor 圆角大小的等分值
     * @return
     */
    public static Bitmap roundCornersByDivisor(Bitmap bitmap, int divisor) {
        if (bitmap == null ) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (output == null) {
            return null;
        }
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Integer division happens before the conversion to float. A width of 100 with divisor 3
        // gives a radius of 33, not 33.33. A divisor of 0 gives square corners instead of an
        // ArithmeticException.
        final float roundPx = divisor == 0 ? 0 : bitmap.getWidth() / divisor;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The opaque grey rounded rectangle is only a mask. With SRC_IN the bitmap is drawn only
        // where the mask has alpha and replaces its color, so the corners stay transparent and the
        // grey never shows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
    
    /**
     * bitmap to byte array with PNG format, recycles the bitmap if needRecycle is true
     */
    public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument of 70.
        bitmap.compress(Bitmap.CompressFormat.PNG, 70, output);
        // Recycling happens after compress, whose bytes already sit in output, so the returned
        // array is not affected.
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 缩放图片
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Only bitmaps at least 800 wide and 600 high are scaled, and each axis gets its own
            // factor. 1024 x 768 to 512 x 384 uses 0.5 on both axes. 799 x 1200 is returned as the
            // same instance, unscaled.
            if (width >= 800 && height >= 600) {
                Matrix matrix = new Matrix();
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                matrix.postScale(scaleWidth, scaleHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
        }
        return bitmap;
    }
    
    /**
     * save the bitmap as jpeg and recycle it
     *
     * @param bitmap  the bitmap
     * @param file
     */
    public static void saveAsJpeg(Bitmap bitmap, String file) {
        if (bitmap != null) {
            FileOutputStream fos;
            File f = new File(file);
            try {
                // If the file cannot be created, the error is only printed. The FileOutputStream
                // then fails as well, fos stays null and nothing is written, but the bitmap is
                // still recycled below.
                f.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                fos = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fos = null;
            }
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bitmap) {
                bitmap.recycle();
                // After recycling, the method asks the VM to run a garbage collection.
                System.gc();
            }
        }
    }
    
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 are rounded up to a power of two, and larger ones up to a multiple of 8.
        // For example, 3 becomes 4, 5 becomes 8, 9 becomes 16 and 17 becomes 24.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }
    
    public static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        // The method reads outWidth and outHeight, so options must already hold the image
        // dimensions.
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count at or below maxNumOfPixels.
        // A 4000 x 3000 image with a limit of 1,000,000 gives ceil(sqrt(12)) = 4. A value of -1
        // means no pixel limit.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at or above minSideLength. With
        // 500 this is min(8, 6) = 6. A value of -1 gives 128.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // When the two bounds conflict, the pixel limit wins.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // When both limits are given and they do not conflict, upperBound is returned. In the
        // example that is 6, which calculateInSampleSize rounds to 8.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static Bitmap cropCenter(Bitmap bitmap) {
        int width;
        int height;
        // Comparing width/4 with height/3 decides which side is cut to reach a centered 4:3 crop.
        // 1600 x 900 keeps a 1200-wide middle starting at x 200. 800 x 900 keeps a 600-high band
        // starting at y 150. An exact 4:3 image is returned unchanged.
        Float width43 = (float)(bitmap.getWidth() / 4.0);
        Float height43 = (float)(bitmap.getHeight() / 3.0);
        if (width43 > height43) {
            width = (int)(height43.floatValue() * 4);
            // A computed side of 0 or 1 is raised to 1 so that createBitmap never gets a zero
            // size.
            if (width >= 0 && width <= 1) {
                width = 1;
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, 0, width, bitmap.getHeight());
        } else if (height43 > width43) {
            height = (int)(width43.floatValue() * 3);
            if (height >= 0 && height <= 1) {
                height = 1;
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - height) / 2, bitmap.getWidth(), height);
        }
        return bitmap;
    }
    
    public static Bitmap compressAndDecode(Bitmap image, File savedPhoto) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops by 10, stopping at 0, until the size is under 101 KB, since the integer
        // division means any size of 101*1024 bytes or more goes round again.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // The returned bitmap is decoded from the reduced-quality bytes and shows the JPEG loss.
        // The file, however, gets the original image re-encoded at quality 100.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        saveJpegToFile(image, savedPhoto);
        return bitmap;
    }

    public static void saveJpegToFile(Bitmap image, File savedFile) {
        // try-with-resources closes both streams even if compress throws. An IOException, such as
        // an unwritable path, is only printed, so the caller cannot tell that the save failed.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savedFile))) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public static Bitmap decodeResource(Context context, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha, which is half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // openRawResource reads the resource's raw bytes. If they are not a decodable image,
        // decodeStream returns null.
        InputStream is = context.getResources().openRawResource(drawableId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
