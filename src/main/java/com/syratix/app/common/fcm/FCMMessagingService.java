/*
 * Handles Firebase Cloud Messaging: the "message" field of each data message is read as JSON,
 * parsed into a Notification, posted as a system notification that opens HomeActivity, stored as
 * unread and pending counts in shared preferences, and broadcast to the rest of the app. New
 * registration tokens are saved to preferences together with a boolean flag set to true.
 */
package com.syratix.app.common.fcm;

import app.model.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.view.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> payload = remoteMessage.getData();
        // The data map becomes a JSONObject so its "message" entry can be read; a missing key
        // throws JSONException, which is logged, and no notification is shown.
        JSONObject jsonObject = new JSONObject(payload);
        Log.e("JSON_OBJECT", jsonObject.toString());
        try {
            showNotification(jsonObject.get("message").toString());
        } catch (JSONException e) {
            LogWrapper.e("FCMMessagingService", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("NEW_TOKEN", token);
        SharedPrefUtil.setSharedPrefString(this, AppConstants.FIREBASE_TOKEN, token);
        SharedPrefUtil.setSharedPrefBoolean(this, AppConstants.UPDATE_FIREBASE_TOKEN, true);
    }

    /**
     * Create notification display
     */
    public void showNotification(String message) {
        try {
            Gson gson = new Gson();
            Notification mNotification = gson.fromJson(message, Notification.class);
            Intent intent = new Intent(this, HomeActivity.class);
            // The raw JSON goes to HomeActivity as the "json" extra; CLEAR_TOP clears activities
            // above an existing HomeActivity in the task instead of stacking another one.
            intent.putExtra("json", message);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A random request code keeps each PendingIntent distinct, since extras are not part
            // of PendingIntent matching; with a fixed code, FLAG_UPDATE_CURRENT would rewrite the
            // extras of earlier notifications.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                    "com.syratix.app.common.fcm")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(mNotification.getText())
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_icon))
                    .setColor(getResources().getColor(R.color.green))
                    .setSmallIcon(R.drawable.ic_notification_badge);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifications with the same id replace one another, so a repeated notification id
            // updates the shown entry instead of adding one.
            notificationManager.notify((int) mNotification.getNotificationId(), notificationBuilder.build());

            // Badge and pending counts are written before the broadcast, so a receiver can read
            // them from preferences as well as from the extras.
            SharedPrefUtil.setSharedPrefInteger(getApplicationContext(), AppConstants.PREF_UNREAD_NOTIFICATION, mNotification.getBadge());
            SharedPrefUtil.setSharedPrefInteger(getApplicationContext(), AppConstants.PREF_PENDING_NOTIFICATION, mNotification.getPending());


            Intent broadCastIntent = new Intent("com.syratix.app.common.receiver.NotificationReceiver.NOTIFICATION_ACTION");
            broadCastIntent.putExtra("json", message);
            broadCastIntent.putExtra("unread_count", mNotification.getBadge());
            broadCastIntent.putExtra("pending_count", mNotification.getPending());
            sendBroadcast(broadCastIntent);

        } catch (Exception e) {
            LogWrapper.e("GCM SERVICE", "Error at showNotification()");
            e.printStackTrace();
        }
    }

}
