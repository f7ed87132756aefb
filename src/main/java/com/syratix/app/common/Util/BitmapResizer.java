package com.syratix.app.common.Util;

import android.graphics.Bitmap;

public class BitmapResizer {
    /**
     * Resizes a Bitmap so it fits a predetermined size without distortion.
     *
     * @param bitmap original bitmap
     * @return the scaled bitmap, or the original one if it already fits.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxImageSize, int maxImageSize2) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        if (originalWidth <= maxImageSize && originalHeight <= maxImageSize2) {
            return bitmap;
        }
        int newWidth;
        int newHeight;
        // The axis that needs the smaller scale is fitted, so both sides stay within their limits,
        // e.g. 800x1200 with limits 600x600 becomes 400x600.
        if ((float) maxImageSize / originalWidth <= (float) maxImageSize2 / originalHeight) {
            newWidth = maxImageSize;
            newHeight = (int) (originalHeight * ((float) maxImageSize / originalWidth));
        } else {
            newHeight = maxImageSize2;
            newWidth = (int) (originalWidth * ((float) maxImageSize2 / originalHeight));
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
