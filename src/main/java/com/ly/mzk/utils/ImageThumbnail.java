/*
 * Helps shrink camera photos: reckonThumbnail picks a whole-number shrink factor, and PicZoom
 * scales and rotates a bitmap into a new one.
 */
package com.ly.mzk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 拍照图片的缩小和旋转。
 */
public class ImageThumbnail {

    /**
     * 宽高都缩到 maxW × maxH 以内所需的整数缩小倍数，至少为 1。
     */
    public static int reckonThumbnail(int oldWidth, int oldHeight, int newWidth, int newHeight) {
        // The larger ratio wins and is rounded up. 4000×3000 into 800×600 gives 5, 1000×500 into
        // 800×600 gives ceil(1.25) = 2, and an image that already fits gives 1.
        int scale = (int) Math.ceil(Math.max((double) oldWidth / newWidth, (double) oldHeight / newHeight));
        return Math.max(scale, 1);
    }

    /**
     * 把 bmp 缩放成 width × height，再旋转 degree 度，总是返回一张新图（调用者随后回收 bmp）。
     */
    public static Bitmap PicZoom(int degree, Bitmap bmp, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
        matrix.postRotate(degree);
        Bitmap result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // createBitmap can return the source itself when the matrix changes nothing, such as the
        // same size at 0 degrees. The copy keeps the result separate, so recycling bmp does not
        // destroy it.
        if (result == bmp) {
            result = bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return result;
    }
}
