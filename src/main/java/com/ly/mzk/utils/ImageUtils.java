/*
 * Reads a photo's EXIF rotation so it can be turned upright, and writes bitmaps out as JPEG files
 * named by the current time.
 */
package com.ly.mzk.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片的读写。
 */
public class ImageUtils {

    /**
     * 读取图片 EXIF 里的旋转角度：0、90、180 或 270。读不到时为 0。
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored or transposed orientations also
            // fall to the default branch and report 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 把图片以 JPEG 存进 dir（不存在就建），文件名取当前时间，返回文件路径；保存失败返回 null。
     */
    public static String saveBitmapToFile(String dir, Bitmap bitmap) {
        File folder = new File(dir);
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // throws and null is returned.
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether compress returns or an IOException is
        // thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
