/*
 * On the UI thread, onPreExecute resets the ring to 0 and shows it. doInBackground then compresses
 * the picture, streams a multipart body to the server and publishes the percent of image bytes
 * sent, which onProgressUpdate passes to the ring. Finally, onPostExecute hands either the reply
 * or the stored exception to the callback. The image path and the failure are kept in fields
 * because they are set in the background and read afterwards.
 */
package com.syratix.app.common.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import app.callback2.ResponseCallback;

import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.controller.AppController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads the chosen profile picture (compressed to a JPEG first) as a multipart POST to
 * FILE_UPLOAD_URL, with the user's id and e-mail, showing the progress on the ring. The raw reply
 * text goes to the callback's onResponseSuccess under FILE_UPLOAD_URL; a failure goes to
 * onResponseError under the same URL.
 */
public class ProfilePictureUploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = ProfilePictureUploadTask.class.getSimpleName();
    private static final String LINE_END = "\r\n";

    private final Context context;
    private final CircleProgress circleProgress;
    private final ResponseCallback iResponseCallback;
    private String imagePath;
    /**
     * Set only when the upload throws; onPostExecute passes it to onResponseError, since the reply
     * is then null.
     */
    private Exception error;

    public ProfilePictureUploadTask(Context context, CircleProgress circleProgress, ResponseCallback iResponseCallback) {
        this.context = context;
        this.circleProgress = circleProgress;
        this.iResponseCallback = iResponseCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        circleProgress.setProgress(0);
        circleProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... params) {
        imagePath = params[0];
        File upload = compressed(imagePath);
        try {
            return upload(upload);
        } catch (Exception e) {
            LogWrapper.e(TAG, "Upload failed: " + e);
            error = e;
            return null;
        } finally {
            // Deletes the file only when it is a separate compressed copy; when compression fell
            // back to the original path, the user's picture is kept.
            if (!upload.getAbsolutePath().equals(new File(imagePath).getAbsolutePath())) {
                upload.delete();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        circleProgress.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        if (response != null) {
            iResponseCallback.onResponseSuccess(AppConstants.FILE_UPLOAD_URL, imagePath, response);
        } else {
            // The ring is hidden only on failure; on success this task leaves it shown.
            circleProgress.setVisibility(View.GONE);
            iResponseCallback.onResponseError(AppConstants.FILE_UPLOAD_URL, imagePath, error);
        }
    }

    /**
     * The compressed copy of the picture, or the picture itself when it can't be compressed.
     */
    private File compressed(String path) {
        try {
            // An empty result path or an empty file falls through to the original picture; a null
            // result throws inside the try and is caught the same way.
            String compressedPath = ImageCompressor.compressImage(path);
            File file = new File(compressedPath);
            if (!compressedPath.isEmpty() && file.length() > 0) {
                return file;
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "Not compressed: " + e);
        }
        return new File(path);
    }

    private String upload(File image) throws IOException {
        // The boundary must not appear anywhere in the body; putting the current time in it makes
        // a match with the image bytes unlikely.
        String boundary = "SyratixUpload" + System.currentTimeMillis();
        StringBuilder head = new StringBuilder();
        appendField(head, boundary, AppConstants.PARAM_USER_ID, String.valueOf(
                SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, AppConstants.ERROR_INDICATOR)));
        appendField(head, boundary, AppConstants.PARAM_EMAIL,
                SharedPrefUtil.getSharedPrefString(context, AppConstants.PREF_USER_EMAIL, AppConstants.BLANK_STRING));
        // In the file part's header, the field PARAM_FILE_BODY carries the upload's own file name
        // and is labelled image/jpeg whichever file was chosen.
        head.append("--").append(boundary).append(LINE_END)
                .append("Content-Disposition: form-data; name=\"").append(AppConstants.PARAM_FILE_BODY)
                .append("\"; filename=\"").append(image.getName()).append('"').append(LINE_END)
                .append("Content-Type: image/jpeg").append(LINE_END).append(LINE_END);
        byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
        // The CRLF ends the image data, and the boundary followed by "--" marks the end of the
        // whole multipart body.
        byte[] tailBytes = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes(StandardCharsets.UTF_8);
        long imageLength = image.length();

        HttpURLConnection connection = (HttpURLConnection) new URL(
                AppController.rewriteUrl(AppConstants.FILE_UPLOAD_URL)).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty(AppConstants.STRING_AUTHORIZATION,
                    ServerRequest.getHeaderAuthenEncode(AppConstants.AUTH_USERNAME, AppConstants.AUTH_PASSWORD));
            // the session cookie by ServerRequest's rule (an expired one is dropped and not sent)
            String cookie = new ServerRequest(context, AppConstants.FILE_UPLOAD_URL, iResponseCallback).getCookie();
            // With no stored cookie, the header is left out entirely.
            if (!cookie.equals(AppConstants.BLANK_STRING)) {
                connection.setRequestProperty(AppConstants.STRING_COOKIE, cookie);
            }
            // The exact byte count (head plus file length plus tail) is declared up front, so the
            // body streams without being buffered; the file must not change size after
            // image.length() was read.
            connection.setFixedLengthStreamingMode(headBytes.length + imageLength + tailBytes.length);

            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(image)) {
                out.write(headBytes);
                byte[] buffer = new byte[8192];
                long sent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    // Gives the percent of image bytes sent so far, not counting head and tail; a
                    // 20000-byte file after its first 8192-byte read gives 8192*100/20000 = 40.
                    // Math.max keeps a zero-length file from dividing by zero.
                    publishProgress((int) (sent * 100 / Math.max(1, imageLength)));
                }
                out.write(tailBytes);
            }

            int status = connection.getResponseCode();
            // Any status other than 200 is thrown, so it ends in onResponseError and the reply
            // body is never read.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + AppConstants.FILE_UPLOAD_URL);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, read);
                }
            }
            // The whole reply is decoded as UTF-8 text and returned unparsed.
            return new String(reply.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Writes one text part: the delimiter line, its Content-Disposition header, a blank line, then
     * the value and a CRLF, after which the next delimiter follows.
     */
    private static void appendField(StringBuilder body, String boundary, String name, String value) {
        body.append("--").append(boundary).append(LINE_END)
                .append("Content-Disposition: form-data; name=\"").append(name).append('"').append(LINE_END)
                .append(LINE_END).append(value).append(LINE_END);
    }
}
