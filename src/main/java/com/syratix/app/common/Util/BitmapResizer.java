package com.syratix.app.common.Util;

import android.graphics.Bitmap;

public class BitmapResizer {
    /**
     * Resizes a Bitmap so it fits a predetermined size without distortion.
     *
     * @param bitmap original bitmap
     * @return the scaled bitmap, or the original one if it already fits.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        if (originalWidth <= maxWidth && originalHeight <= maxHeight) {
            return bitmap;
        }
        int newWidth;
        int newHeight;
        // The axis that needs the smaller scale is fitted, so both sides stay within their limits,
        // e.g. 800x1200 with limits 600x600 becomes 400x600.
        if ((float) maxWidth / originalWidth <= (float) maxHeight / originalHeight) {
            newWidth = maxWidth;
            newHeight = (int) (originalHeight * ((float) maxWidth / originalWidth));
        } else {
            newHeight = maxHeight;
            newWidth = (int) (originalWidth * ((float) maxHeight / originalHeight));
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
