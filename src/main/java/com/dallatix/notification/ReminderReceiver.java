package com.dallatix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dallatix.R;
import com.dallatix.view.activities.SplashActivity2;

/**
 * Receives the daily reading-reminder alarms that NotificationUtils schedules (morning and
 * evening actions) and shows a notification that opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    static final String MORNING = "com.example.admin.vyral.morning";
    String NOTIFICATION_CHANNEL_ID = "10002";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The request codes and notification ids follow NotificationUtils: 1 morning, 2 evening.
        int id = MORNING.equals(intent.getAction()) ? 1 : 2;
        String message = context.getString(id == 1 ? R.string.reminder_morning_text : R.string.reminder_evening_text);

        Intent openIntent = new Intent(context, SplashActivity2.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getString(R.string.setting_reminders), NotificationManager.IMPORTANCE_DEFAULT);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationmanager.createNotificationChannel(notificationChannel);
        }
        notificationmanager.notify(id, builder.build());
    }
}
