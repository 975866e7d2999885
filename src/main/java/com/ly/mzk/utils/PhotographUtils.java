/*
 * Takes a photo with the system camera and turns it into a scaled copy saved in the app's photo
 * folder. photograph must run first: it tells the camera to write mzk.jpg at the external storage
 * root. Either PhotographResult overload later decodes that same file, rotates and shrinks it with
 * ImageThumbnail, saves it through ImageUtils and keeps the scaled image in the shared static
 * bitmap.
 */
package com.ly.mzk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 描述：启动相机，显示拍照图片
 * 
 */
public class PhotographUtils {

	/**
	 * Holds the most recent scaled photo; each successful PhotographResult call replaces it.
	 */
	private static Bitmap  bitmap;
	
	private  Context context;
	
	public PhotographUtils(Context context){
				this.context=context;
	}
	
	public static void photograph(Context context) {

		// The context is cast to Activity below, so any other Context type throws
		// ClassCastException; the result comes back to that activity's onActivityResult with
		// request code 1.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "mzk.jpg";

		Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		// 调用系统的相机
		((Activity) context).startActivityForResult(cameraIntent, 1);

	}

	/**
     * 点击拍照，显示拍照的图片
     *
     * @param imageView
     * @return
     */
	public static String PhotographResult(Context context, ImageView imageView) {

		String filePath = Environment.getExternalStorageDirectory()  + "/mzk.jpg";
		Bitmap camorabitmap =  BitmapFactory.decodeFile(filePath);

		File file = new File(filePath);
		// The rotation angle is read from the camera file itself and later handed to PicZoom.
		int degree = ImageUtils.readPictureDegree(file.getAbsolutePath());

		if (camorabitmap != null) {

			// Width and height are each divided by the returned factor, so a 3000x4000 photo with
			// scale 5 becomes 600x800 before rotation.
			int scale = ImageThumbnail.reckonThumbnail(camorabitmap.getWidth(), camorabitmap.getHeight(), 500, 600);

			// 缩放的代码
			bitmap = ImageThumbnail.PicZoom(degree, camorabitmap,
					camorabitmap.getWidth() / scale,
					camorabitmap.getHeight() / scale);
			// The full-size source is freed only after PicZoom has built the scaled bitmap from
			// it.
			camorabitmap.recycle();

			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(bitmap);
			// On success the returned path is the saved copy; if decoding failed, the mzk.jpg path
			// comes back and the ImageView is left as it was.
			filePath = ImageUtils.saveBitmapToFile(ZipTool.getPath(context,"photo"), bitmap);
			Log.e("filePath_photograph", filePath);

		}

		return filePath;

	}

	/**
	 * 处理拍照结果，缩放并保存图片
	 *
	 * @return
	 */
	public static String PhotographResult(Context context) {

		String filePath = Environment.getExternalStorageDirectory()  + "/mzk.jpg";
		Bitmap camorabitmap =  BitmapFactory.decodeFile(filePath);

		File file = new File(filePath);
		int degree = ImageUtils.readPictureDegree(file.getAbsolutePath());

		if (camorabitmap != null) {

			// Same scaling and saving as the overload above, without touching any view.
			int scale = ImageThumbnail.reckonThumbnail(camorabitmap.getWidth(), camorabitmap.getHeight(), 500, 600);

			// 缩放的代码
			bitmap = ImageThumbnail.PicZoom(degree, camorabitmap,
					camorabitmap.getWidth() / scale,
					camorabitmap.getHeight() / scale);
			camorabitmap.recycle();

			filePath = ImageUtils.saveBitmapToFile(ZipTool.getPath(context,"photo"), bitmap);
			Log.e("filePath_photograph", filePath);

		}

		return filePath;

	}

}
