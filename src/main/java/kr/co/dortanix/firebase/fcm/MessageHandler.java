/*
 * Wraps an FcmMessageHandler and an optional completion listener. handleMessage passes the context
 * and message to the filter's sendPushNotification. It calls onHandled right away, but only when
 * that call returns true and a listener has been set; a null listener just skips the callback.
 */
package kr.co.dortanix.firebase.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import app.push.FcmMessageHandler;

public class MessageHandler {
    protected FcmMessageHandler filter; //메세지 핸들러
    public HandledListener listener;  //메시지가 처리 완료되면 불러오는 핸들

    public MessageHandler(FcmMessageHandler filter) {
        this.filter = filter;
    }

    public void setListener(HandledListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Context applicationContext, RemoteMessage remoteMessage) {
        if (filter.sendPushNotification(applicationContext, remoteMessage)) {
            if(listener != null) {
                listener.onHandled();
            }
        }
    }

    public interface HandledListener {
        public void onHandled();
    }
}
