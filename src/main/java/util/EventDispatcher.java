/*
 * Posts notifications through the system NotificationManager. buildNotification turns the fields a
 * BaseNotifier filled into a builder. dispatch with an id posts that builder. dispatch with a
 * config creates the channel, which must exist before a notification on it is posted from Android
 * 8 on.
 */
package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import notification.BaseNotifier;
import notification.NotificationConfigBase;
import notification.NotificationTargetStore;

/**
 * Builds and posts the app's notifications and creates their channel.
 */
public class EventDispatcher {
    private final Context context;

    private EventDispatcher(Context context) {
        // Holding the application context keeps an Activity from being retained.
        this.context = context.getApplicationContext();
    }

    public static EventDispatcher getInstance(Context context) {
        return new EventDispatcher(context);
    }

    /**
     * Tapping the notification starts the intent and removes the notification.
     */
    public NotificationCompat.Builder buildNotification(Intent intent, BaseNotifier handler) {
        // With FLAG_UPDATE_CURRENT, a later notification with the same notiNum and an equal intent
        // replaces the extras of the earlier pending intent. FLAG_IMMUTABLE stops the receiving
        // side from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(context, handler.notiNum, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, handler.strChannelId)
                .setSmallIcon(NotificationTargetStore.getInstance(context).getIconRes())
                .setContentTitle(handler.notiTitle)
                .setContentText(handler.msgSummary)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        if (handler.useBigViewStyle) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(handler.msgSummary));
        }
        return builder;
    }

    public void dispatch(int id, NotificationCompat.Builder builder) {
        // Posting again with the same id replaces the notification already shown under it.
        manager().notify(id, builder.build());
    }

    public void dispatch(NotificationConfigBase config) {
        // NotificationChannel needs API 26. Creating a channel whose id already exists leaves most
        // of its stored settings in place.
        NotificationChannel channel = new NotificationChannel(config.channelId, config.channelName, config.importance);
        channel.setDescription(config.channelDesc);
        channel.setLockscreenVisibility(config.visibility);
        channel.enableVibration(config.vibrate);
        channel.setShowBadge(config.showBadge);
        manager().createNotificationChannel(channel);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
