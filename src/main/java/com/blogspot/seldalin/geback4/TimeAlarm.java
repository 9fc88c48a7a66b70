/*
 * Receives the alarm broadcast and posts a notification titled with the app name. Tapping it opens
 * Quote, and it clears itself once tapped.
 */
package com.blogspot.seldalin.geback4;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    ////////////////////////////////////////////////////////////////////////////
    //TimeAlarm : posts the reminder notification when the alarm fires
    ////////////////////////////////////////////////////////////////////////////

    public class TimeAlarm extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, Quote.class), 0);
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.reminder_text))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1 makes each firing replace the previous reminder instead of adding
            // another.
            nm.notify(1, notification);
        }
    }
