package com.syratix.app.common.log;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * Writes the app's activity log (logcat) to files in the app's log folder, where LogFileEmailTask
 * picks them up to mail them.
 */
public class LogWriter {

    private static final String TAG = LogWriter.class.getSimpleName();
    private static final String LOG_FOLDER = "log";

    /**
     * Makes sure the log folder exists.
     */
    public LogWriter(Context context) throws LogException {
        getFilePath(context, "");
    }

    /**
     * The log folder, or the folder subDir inside it, made if missing. An empty subDir gives the
     * log folder itself.
     */
    public static String getFilePath(Context context, String subDir) throws LogException {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(new File(base, LOG_FOLDER), subDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new LogException("Can't make the log folder " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * Starts copying the log, from the given level up, into name.txt.0 in the log folder,
     * replacing what it held, and returns that file's path (or the reason it can't be written).
     * The copy runs on its own thread, so the file fills a moment after this returns.
     */
    public static String writeActivityLogToFile(Context context, String name, final LogLevel level) {
        try {
            final File file = new File(getFilePath(context, ""), name + ".txt.0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    copyLogcat(file, level);
                }
            }, TAG).start();
            return file.getAbsolutePath();
        } catch (LogException e) {
            LogWrapper.e(TAG, e.getMessage());
            return e.getMessage();
        }
    }

    private static void copyLogcat(File file, LogLevel level) {
        Process process = null;
        try (Writer out = new FileWriter(file, false)) {
            process = new ProcessBuilder("logcat", "-d", "-v", "time", "*:" + level.getPriority())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                out.write(line);
                out.write('\n');
            }
        } catch (IOException e) {
            LogWrapper.e(TAG, "Log not written to " + file + ": " + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
