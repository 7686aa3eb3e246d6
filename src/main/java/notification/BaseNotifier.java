/*
 * Subclasses read the RemoteMessage and fill these public fields.
 * EventDispatcher.buildNotification then reads strChannelId, notiNum, notiTitle, msgSummary and
 * useBigViewStyle.
 */
package notification;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Reads a push message and, when it is to be shown, fills in the notification fields and returns
 * true.
 */
public abstract class BaseNotifier {
    public String strChannelId;
    /**
     * Also the PendingIntent request code, so notifications with equal values share one pending
     * intent.
     */
    public int notiNum;
    public boolean useBigViewStyle;
    public boolean deleteFcmFile;
    public boolean saveNotiData;
    public String notiTitle;
    public String msgSummary;
    public int limitBackgroundCnt;

    public abstract boolean sendPushNotification(Context context, RemoteMessage remoteMessage);
}
