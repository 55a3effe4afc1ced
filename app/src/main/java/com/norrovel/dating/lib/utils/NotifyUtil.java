/*
 * Posts a status-bar notification for a chat message. A tap starts the page the template names
 * "Chat", carrying the sender's id, name and gender and a flag marking entry from a notification.
 * On Android 8 and later it posts on a high-importance channel.
 */
package com.norrovel.dating.lib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;

/** Status-bar notifications; a tap opens the Chat page with that user. */
public class NotifyUtil {

    private static final String CHANNEL_ID = "messages";

    /** One notification per user and type (a newer one replaces it); extras go to the Chat page. */
    public static void showNotification(String userId, String userName, Bitmap head, String gender,
                                        Bundle extras, String message, int type) {
        Context context = App.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        Class<?> chat = CorePageManager.getInstance().getPageClass("Chat");
        if (chat != null) {
            intent.setClass(context, chat);
        }
        if (extras != null) {
            // Caller extras go in first, so the fixed user keys written next override any extras
            // of the same name.
            intent.putExtras(extras);
        }
        intent.putExtra(IntentExtraDataKeyConfig.EXTRA_USER_ID, userId)
                .putExtra(IntentExtraDataKeyConfig.EXTRA_USER_NAME, userName)
                .putExtra(IntentExtraDataKeyConfig.EXTRA_USER_GENDER, gender)
                .putExtra(IntentExtraDataKeyConfig.EXTRA_ENTER_FROM_NOTIFICATION, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the user id's hash, so each user gets a separate pending intent, and
        // FLAG_UPDATE_CURRENT refreshes that user's extras on a newer message; userId must not be
        // null.
        PendingIntent open = PendingIntent.getActivity(context, userId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists does not change its importance, so running
            // this on every call keeps the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setLargeIcon(head)
                .setContentIntent(open)
                .setAutoCancel(true);
        // The tag is the user id and the id is the type, so a later notification for the same pair
        // replaces the one shown.
        manager.notify(userId, type, builder.build());
    }
}
