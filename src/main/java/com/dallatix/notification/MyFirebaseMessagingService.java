/*
 * Receives push data messages, stores their "id" and a breaking-news flag through AppPreferences,
 * and posts a high-priority notification that opens SplashActivity2. onMessageReceived parses the
 * payload into the field notificationMessage and passes it to generateNotification. That method
 * builds the tap intent, creates the channel on Android O and later, and posts the notification
 * under an id taken from the current time. The static counter numMessages is shared by every
 * instance and supplies both the tap intent's request code and the number shown on the
 * notification.
 */
package com.dallatix.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dallatix.R;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.SplashActivity2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each incoming data message that carries a "message" text into one notification that
 * opens SplashActivity2, and marks breaking news in AppPreferences.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Counts the notifications posted during the life of the process. It is read as the
     * PendingIntent request code, then pre-incremented for setNumber, so the first post uses
     * request code 0 and shows number 1, and the second uses 1 and shows 2.
     */
    public static int numMessages;
    /**
     * Holds the text of the message being handled between onMessageReceived and
     * generateNotification.
     */
    String notificationMessage, notification_body;
    /**
     * Channel id used both to create the channel and to attach each notification to it on Android
     * O and later.
     */
    String NOTIFICATION_CHANNEL_ID = "10001";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Cleared first so that text left in the field by an earlier message is never posted again
        // for a message that lacks "message".
        notificationMessage = null;
        try {
            Log.e("messagepush",""+remoteMessage.getData().toString());
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            Log.e("test", "jsonObject" + jsonObject.toString());
            // getString throws JSONException when the key is absent. If "message" exists but "id"
            // does not, the text is already set, so the notification is still posted while the
            // stored breaking-news id keeps its old value.
            notificationMessage = jsonObject.getString("message");
            String id = jsonObject.getString("id");
            AppPreferences.getInstance(this).setBreakingNewsId(id);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // A notification is posted only when this message carried its own "message" text.
        if (notificationMessage == null) {
            return;
        }
        generateNotification(getApplicationContext(), notificationMessage);
    }


    private void generateNotification(Context context, String message) {
        // Set before the notification is built, so the flag is stored even if posting later fails.
        AppPreferences.getInstance(this).setBreakingNews(true);
        long when = System.currentTimeMillis();
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, SplashActivity2.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The activity is started with the extra "type" set to "2".
        notificationIntent.putExtra("type","2");
        System.currentTimeMillis();

        // With FLAG_UPDATE_CURRENT, a pending intent that matches an existing one with the same
        // request code has its extras replaced instead of a new one being created.
        PendingIntent ispace = PendingIntent.getActivity(context, numMessages, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle("Vozz")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setWhen(when)
                .setContentIntent(ispace)
                .setNumber(++numMessages).setAutoCancel(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // Lollipop and later also get a transparent accent color; the icon is the same in both
            // branches.
            builder.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            @SuppressLint("WrongConstant")
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            // Creating a channel whose id already exists leaves the user's changes to that channel
            // in place, so this runs on every message without resetting them.
            notificationmanager.createNotificationChannel(notificationChannel);
        }
        // On Android O and later, the channel's own settings govern sound and vibration, and these
        // builder calls apply only on older versions.
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        // Casting the millisecond time to int keeps its low 32 bits. Posts made in different
        // milliseconds therefore normally get different ids and appear as separate notifications
        // instead of replacing one another.
        notificationmanager.notify((int) when, builder.build());
    }
}
