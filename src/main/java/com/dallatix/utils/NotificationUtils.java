/*
 * Schedules and cancels daily repeating alarms that broadcast one of two intent actions: morning
 * when quotePosition is 1, evening for any other value. quotePosition is also the PendingIntent
 * request code, so cancelNotification matches the PendingIntent that setNotification registered
 * only when it gets the same position.
 */
package com.dallatix.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationUtils {

    public static void setNotification(Context context, int quotePosition, String currentDate, String morningTime) {

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent;

        if (quotePosition == 1)
            notificationIntent = new Intent("com.example.admin.vyral.morning");
        else
            notificationIntent = new Intent("com.example.admin.vyral.evening");
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);

        // With the same request code and intent, FLAG_UPDATE_CURRENT reuses the existing
        // PendingIntent, so calling again replaces the earlier alarm rather than adding one.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, quotePosition, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Calendar calendar = Calendar.getInstance();
        try {
            // Expects currentDate as yyyy-MM-dd and the time as HH:mm. If parsing fails, the
            // calendar keeps the current moment.
            calendar.setTime(simpleDateFormat.parse(currentDate + " " + morningTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("Time", calendar.get(Calendar.HOUR_OF_DAY) + ":" +
                calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));


        long oldTime = 0;
        try {
            // Both times are formatted and parsed again to drop seconds and milliseconds, so they
            // are compared to the minute.
            Date date = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            Date myDate = simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime()));
            oldTime = date.getTime() - myDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A positive difference means the time has already passed today. For example, at 09:30
        // with a target of 08:00 the difference is 90 minutes, so the first alarm fires at 08:00
        // tomorrow.
        if (oldTime > 0) {
            //if current time has passed today's notification time, then set for next day.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, broadcast);
        } else {
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, broadcast);
        }

    }

    public static void cancelNotification(Context context, int quotePosition) {

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent notificationIntent;
        if (quotePosition == 1)
            notificationIntent = new Intent("com.example.admin.vyral.morning");
        else
            notificationIntent = new Intent("com.example.admin.vyral.evening");

        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The request code and intent must equal those used in setNotification for this
        // PendingIntent to match the scheduled one.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, quotePosition, notificationIntent, 0);
        broadcast.cancel();
        alarmMgr.cancel(broadcast);
    }

}
