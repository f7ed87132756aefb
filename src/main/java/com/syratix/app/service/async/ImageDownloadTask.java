/*
 * Downloads an image off the main thread and shows it in an ImageView. doInBackground decodes the
 * first URL's stream into a Bitmap, and onPostExecute sets that Bitmap on the view from the main
 * thread.
 */
package com.syratix.app.service.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;

    public ImageDownloadTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(String... urls) {
        String urldisplay = urls[0];
        Bitmap mIcon11 = null;
        // The stream is opened through Firebase Performance's URL wrapper, and try-with-resources
        // closes it whether decoding succeeds or fails.
        try (InputStream in = FirebasePerfUrlConnection.openStream(new URL(urldisplay))) {
            mIcon11 = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return mIcon11;
    }

    protected void onPostExecute(Bitmap result) {

        // A failed download or undecodable data leaves the result null, which clears the view's
        // image.
        bmImage.setImageBitmap(result);

    }
}
