package com.syratix.app.common.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syratix.app.R;
import com.syratix.app.common.customcomponent.CustomTypefaceSpan;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.log.MiscUtils;
import com.syratix.app.controller.AppController;
import com.syratix.app.service.async.ExceptionReportEmailTask;
import com.syratix.app.service.async.LogFileEmailTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Helpers the screens share: alerts, the network check, sounds, the greeting, e-mail checks and
 * the error reports mailed to the developers.
 */
public final class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    private static final Gson GSON = new Gson();
    /**
     * The sounds playing now; a finished sound leaves the set and is released.
     */
    private static final Set<MediaPlayer> PLAYING = new HashSet<>();

    /**
     * Shows the string resource in an alert with an OK button that closes it; cancelable tells
     * whether back or a tap outside closes it too. Each call shows a new alert.
     */
    public static void alertDialog(Context context, int messageId, boolean cancelable) {
        if (context != null) {
            alertDialog(context, context.getString(messageId), cancelable);
        }
    }

    public static void alertDialog(Context context, String message, boolean cancelable) {
        if (context != null) {
            try {
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setPositiveButton(context.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } catch (Exception e) {
                // A context that can't hold a window (a finished activity, a service) shows none.
                LogWrapper.e(TAG, "Alert not shown: " + e);
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Plays the raw sound and returns its player, or null when sound is switched off
     * (PREF_IS_SOUND_ON) or it can't be played. The sound id 0 plays nothing and stops every sound
     * playing.
     */
    public static MediaPlayer playSound(Context context, int soundId) {
        if (soundId == 0) {
            ArrayList<MediaPlayer> players;
            synchronized (PLAYING) {
                players = new ArrayList<>(PLAYING);
            }
            for (MediaPlayer player : players) {
                stopSound(player);
            }
            return null;
        }
        if (context == null || !SharedPrefUtil.getSharedPrefBoolean(context, AppConstants.PREF_IS_SOUND_ON, true)) {
            return null;
        }
        try {
            MediaPlayer player = MediaPlayer.create(context, soundId);
            if (player == null) {
                return null;
            }
            synchronized (PLAYING) {
                PLAYING.add(player);
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopSound(mp);
                }
            });
            player.start();
            return player;
        } catch (Exception e) {
            LogWrapper.e(TAG, "Sound not played: " + e);
            return null;
        }
    }

    /**
     * Stops and releases the player; null or a player already stopped is left alone.
     */
    public static void stopSound(MediaPlayer player) {
        boolean playing;
        synchronized (PLAYING) {
            playing = player != null && PLAYING.remove(player);
        }
        if (playing) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                LogWrapper.e(TAG, "Sound not stopped: " + e);
            }
            player.release();
        }
    }

    /**
     * Reports a server reply that could not be read as JSON: logged, and mailed to the
     * developers by ExceptionReportEmailTask.
     */
    public static void logJsonException(Context context, String url, String request, String response,
                                        String exceptionMessage) {
        LogWrapper.e(TAG, AppConstants.EVENT_JSON_EXCEPTION + " " + AppConstants.EVENT_JSON_EXCEPTION_API_KEY + ": " + url
                + " " + AppConstants.EVENT_JSON_EXCEPTION_REQUEST_KEY + ": " + request
                + " " + AppConstants.EVENT_JSON_EXCEPTION_RESPONSE_KEY + ": " + response + " " + exceptionMessage);
        try {
            new ExceptionReportEmailTask(context).execute(url, request, response, exceptionMessage);
        } catch (Exception e) {
            LogWrapper.e(TAG, "Report not sent: " + e);
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Adds the stored nickname and user id to the greeting already in the label, as
     * "label nickname! #id", the nickname in bold blue. A missing nickname is stored as TEST_USER.
     */
    public static void setUsername(Context context, TextView txtUserName) {
        if (context != null && txtUserName != null) {
            try {
                String nickname = SharedPrefUtil.getSharedPrefString(context, AppConstants.PREF_USER_NICKNAME,
                        AppConstants.BLANK_STRING);
                if (nickname.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
                    nickname = AppConstants.TEST_USER;
                    SharedPrefUtil.setSharedPrefString(context, AppConstants.PREF_USER_NICKNAME, nickname);
                }
                String userId = String.valueOf(SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID,
                        AppConstants.ERROR_INDICATOR));
                String label = txtUserName.getText().toString();
                SpannableStringBuilder greeting = new SpannableStringBuilder(label + nickname
                        + AppConstants.EXCLAMATION_STRING + AppConstants.SPACE_STRING + AppConstants.STRING_HASH + userId);
                int nameEnd = label.length() + nickname.length();
                try {
                    Typeface black = Typeface.createFromAsset(context.getAssets(), AppConstants.FONT_FILE_BRANDON_BLACK);
                    Typeface regular = Typeface.createFromAsset(context.getAssets(), AppConstants.FONT_FILE_BRANDON_REGULAR);
                    greeting.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, regular), 0, label.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    greeting.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, black), label.length(), nameEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    greeting.setSpan(new CustomTypefaceSpan(AppConstants.BLANK_STRING, regular), nameEnd, greeting.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (RuntimeException e) {
                    LogWrapper.e(TAG, "Greeting fonts not loaded: " + e);
                }
                greeting.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.skyBlue)),
                        label.length(), nameEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtUserName.setText(greeting);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isLoggedIn(Context context) {
        return SharedPrefUtil.getSharedPrefBoolean(context, AppConstants.PREF_IS_LOGIN, false);
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Sends a mail to the developers off the UI thread.
     */
    public static void sendEmail(final String subject, final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MiscUtils.send(subject, AppConstants.EMAIL_ADREESS_FROM, AppConstants.EMAIL_ADREESS_PASSWORD,
                            AppConstants.EMAIL_ADDRESS_TO, body, null);
                } catch (Exception e) {
                    LogWrapper.e(TAG, "Mail not sent: " + e);
                }
            }
        }, TAG).start();
    }

    /**
     * Reports a failed request (its HTTP status, 0 when no reply came) to the developers through
     * ExceptionReportEmailTask.
     */
    public static void sendErrorReport(int statusCode, String url) {
        LogWrapper.e(TAG, "Request failed with HTTP status " + statusCode + ": " + url);
        try {
            new ExceptionReportEmailTask(AppController.getInstance()).execute(url, AppConstants.BLANK_STRING,
                    AppConstants.BLANK_STRING, "HTTP status " + statusCode);
        } catch (Exception e) {
            LogWrapper.e(TAG, "Report not sent: " + e);
        }
    }

    /**
     * Scales the bitmap to the given size; note the height comes first.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Shows the message with a button (buttonText) that mails the app's log to the developers
     * through LogFileEmailTask, and an OK button that only closes it. logFileName is the app's log
     * name (LOG_FILE_NAME).
     */
    public static void showErrorAlertDialog(final Context context, String logFileName, String message, String buttonText) {
        if (context != null) {
            try {
                LogWrapper.e(TAG, logFileName + ": " + message);
                new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new LogFileEmailTask(context.getApplicationContext()).execute();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } catch (Exception e) {
                LogWrapper.e(TAG, "Alert not shown: " + e);
            }
        }
    }
}
