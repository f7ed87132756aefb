/*
 * Decodes a drawable resource or a content/file URI into an RGB_565 bitmap that fits a requested
 * box while bounding memory use. Each loader first reads only the image header through
 * computeSampleSize to choose a subsampling factor. It then reopens the source, decodes the
 * subsampled pixels and hands the result to BitmapResizer for an exact fit that keeps the aspect
 * ratio. Two streams are opened per load because the size probe closes the first one.
 */
package com.syratix.app.common.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Reads only the header and returns the ceiling of the larger size ratio, e.g. 4000x3000 into
     * 1000x1000 gives 4. The stream is consumed and closed.
     */
    private static int computeSampleSize(InputStream inputStream, int rw, int rh)
    {
        BitmapFactory.Options options = new BitmapFactory.Options ();
        options.inJustDecodeBounds = true;
        try
        {
            BitmapFactory.decodeStream(inputStream, null, options);
        }
        finally
        {
            try { inputStream.close(); } catch (IOException ignored) { }
        }
        // If the header can't be read, outWidth and outHeight stay -1, so the ratio is slightly
        // negative and rounds up to 0, which the decoder treats like 1, a full-size decode.
        return (int) Math.ceil(Math.max(options.outWidth / (double) rw, options.outHeight / (double) rh));
    }

    public static Bitmap loadFromDrawable(Context context, int id, int requiredWidth, int requiredHeight) throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options ();

        // With inScaled off, the resource isn't density-scaled, so its decoded size depends only
        // on inSampleSize; RGB_565 stores 2 bytes per pixel and drops alpha.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The decoder rounds this factor down to a power of two, e.g. 3 becomes 2, so the bitmap
        // may still exceed the box; the resizeBitmap call afterwards closes that gap.
        options.inSampleSize = computeSampleSize(new BufferedInputStream(
                context.getResources().openRawResource(id)), requiredWidth, requiredHeight);

        InputStream bin = new BufferedInputStream(context.getResources().openRawResource(id));
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        Bitmap response;
        try
        {
            response = BitmapFactory.decodeStream (bin,null,options);
        }
        finally
        {
            bin.close();
        }

        // A failed decode returns null instead of throwing, and that null passes straight to the
        // caller.
        if(response!=null)
            response = BitmapResizer.resizeBitmap(response, requiredWidth, requiredHeight);

        return response;
    }

    public static Bitmap loadFromUri(Context context, String srcFileName, int requiredWidth, int requiredHeight) throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options ();

        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Strings beginning with content or file are opened as URIs through the ContentResolver;
        // anything else is read as a plain file path.
        boolean isContentUri = srcFileName.startsWith ("content") || srcFileName.startsWith("file");
        InputStream jpegInStream = null;

        if(isContentUri)
        {
            jpegInStream = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(srcFileName)),16384);
        }
        else
        {
            jpegInStream = new BufferedInputStream(new FileInputStream(new File(srcFileName)),16384);

        }

        options.inSampleSize = computeSampleSize(jpegInStream, requiredWidth, requiredHeight);

        // The source is reopened because computeSampleSize has already read and closed the first
        // stream.
        if(isContentUri)
        {
            jpegInStream = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(srcFileName)),16384);
        }
        else
        {
            jpegInStream = new BufferedInputStream(new FileInputStream(new File(srcFileName)),16384);
        }

        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        Bitmap response;
        try
        {
            response = BitmapFactory.decodeStream (jpegInStream,null,options);
        }
        finally
        {
            jpegInStream.close();
        }

        if(response != null)
            response = BitmapResizer.resizeBitmap(response,requiredWidth, requiredHeight);

        return response;
    }
}
