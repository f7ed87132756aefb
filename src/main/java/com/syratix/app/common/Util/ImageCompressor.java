package com.syratix.app.common.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

	/**
	 * Returns the subsample factor for decoding, never below 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Each ratio rounds to the nearest whole number, e.g. 3000x4000 into 612x816 gives 4.90
		// and 4.90, both rounding to 5.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / reqHeight);
			final int widthRatio = Math.round((float) width / reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		final float totalPixels = width * height;

		final float totalReqPixelsCap = reqWidth * reqHeight * 2;

		// Raises the factor until the decoded pixel count is at most twice the requested count;
		// for the 3000x4000 example, 12,000,000 / 25 = 480,000 is under 998,784, so 5 stays.
		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}

		return inSampleSize;
	}

	public static String compressImage(String filePath) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills options.outWidth and outHeight; no pixel memory is allocated.
		options.inJustDecodeBounds = true;

		// By setting this field to true, the BitmapFactory methods don't
		// return any bitmap in the memory.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;

		// An unreadable or non-image file reports no height and yields an empty string.
		if (actualHeight <= 0) {
			return "";
		}

		// max height and width values of the compressed image is taken as
		// 816x612
		float maxHeight = 816.0f;
		float maxWidth = 612.0f;

		float imgRatio = (float) actualWidth / actualHeight;
		float maxRatio = maxWidth / maxHeight;

		// width and height values are set maintaining the aspect ratio of the
		// image

		if (actualHeight > maxHeight || actualWidth > maxWidth) {
			// Images narrower than the 612:816 box fit height 816 and wider ones fit width 612;
			// 3000x4000 matches the box ratio exactly and becomes 612x816.
			if (imgRatio < maxRatio) {
				imgRatio = maxHeight / actualHeight;
				actualWidth = (int) (imgRatio * actualWidth);
				actualHeight = (int) maxHeight;
			} else if (imgRatio > maxRatio) {
				imgRatio = maxWidth / actualWidth;
				actualHeight = (int) (imgRatio * actualHeight);
				actualWidth = (int) maxWidth;
			} else {
				actualHeight = (int) maxHeight;
				actualWidth = (int) maxWidth;
			}
		}

		// setting inSampleSize value allows to load a scaled down version of
		// the original image
		options.inSampleSize = calculateInSampleSize(options, actualWidth,
				actualHeight);

		// inJustDecodeBounds set to false to load the actual bitmap
		options.inJustDecodeBounds = false;

		// temporary storage used while decoding
		options.inTempStorage = new byte[16 * 1024];

		try {
			// load the bitmap from its path
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
			return "";
		}
		Bitmap scaledBitmap = null;

		try {
			scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
					Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
			return "";
		}

		// After the full decode, outWidth and outHeight hold the subsampled size, so these ratios
		// stretch the decoded bitmap onto the target canvas.
		float ratioX = actualWidth / (float) options.outWidth;
		float ratioY = actualHeight / (float) options.outHeight;
		float middleX = actualWidth / 2.0f;
		float middleY = actualHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// The bitmap is drawn centred on the same point the scale matrix pivots on, so it fills
		// the canvas.
		canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2,
				middleY - bitmap.getHeight() / 2, new Paint(
						Paint.FILTER_BITMAP_FLAG));
		// Get EXIF Info

		ExifInterface exifInterface;

		try {
			exifInterface = new ExifInterface(filePath);

			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 0);

			Log.d("EXIF", "Exif: " + orientation);

			Matrix matrix = new Matrix();
			// EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degree rotations; any other
			// value leaves the pixels as they are.
			if (orientation == 6) {
				matrix.postRotate(90);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 3) {
				matrix.postRotate(180);
				Log.d("EXIF", "Exif: " + orientation);
			} else if (orientation == 8) {
				matrix.postRotate(270);
				Log.d("EXIF", "Exif: " + orientation);
			}

			// Replaces the canvas bitmap with a rotated copy; if EXIF cannot be read, the
			// unrotated image is kept.
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
					scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
					true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		FileOutputStream out = null;

		// the compressed image is saved in the app's pictures directory
		String filename = getFilename();
		try {
			out = new FileOutputStream(filename);

			// write the compressed bitmap at the destination specified by
			// filename.
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The path is returned once the file is open; a folder that can't be written gives "".
		return filename;

	}

	/**
	 * The millisecond timestamp keeps names distinct across calls; the folder is created when
	 * missing.
	 */
	private static String getFilename() {
		File file = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Brightfold");
		if (!file.exists()) {
			file.mkdir();
		}
		String uriSting = (file.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + "compressed.jpg");
		return uriSting;

	}

}
