/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message goes to a new MessageHandler
 * wrapping a new FcmMessageHandler. A notification is built through EventDispatcher and dispatched
 * under the handler's notiNum only when that handler reports the message as handled. New
 * registration tokens are passed to the base class and then logged.
 */
package kr.co.dortanix.firebase.fcm;

import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import app.push.FcmMessageHandler;

import util.EventDispatcher;

import util.Logger;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    private MessageHandler mHandler;

    private void showNotification(Intent fcmIntent, FcmMessageHandler handler) {
        NotificationCompat.Builder builder = EventDispatcher.getInstance(getApplicationContext()).buildNotification(fcmIntent, handler);
        EventDispatcher.getInstance(getApplicationContext()).dispatch(handler.notiNum, builder);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.info("remoteMessage=", "" + remoteMessage.toString());

        // handleMessage calls the listener synchronously, so mHandler in the callback still refers
        // to the handler for this message.
        mHandler = new MessageHandler(new FcmMessageHandler());
        mHandler.setListener(new MessageHandler.HandledListener(){
            @Override
            public void onHandled() {
                showNotification(mHandler.filter.pendingIntent, mHandler.filter);
            }
        });
        mHandler.handleMessage(getApplicationContext(), remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.info("FCM", "onNewToken", token);
    }
}
