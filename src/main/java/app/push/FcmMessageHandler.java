/*
 * Turns an incoming FCM data message into notification settings stored in the inherited
 * BaseNotifier fields, and returns true only when they were all set. It checks the global FCM
 * switch first, then reads the payload, chooses the localized title and message, logs a
 * per-language analytics event, and builds the tap intent from either the payload link or a stored
 * activity class name. It returns false when the switch is off, the payload is empty, no intent
 * can be built, or any exception is thrown. The public pendingIntent field is reset on each call
 * and holds the intent that was built.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;

import settings.SettingsPrefs;

import ads.LocaleUtils;

import app.analytics.AdEventLogger;

import notification.BaseNotifier;
import notification.NotificationTargetStore;

import util.Logger;
import util.StringUtils;

public class FcmMessageHandler extends BaseNotifier {

    public static final String TAG = FcmMessageHandler.class.getSimpleName();

    public Intent pendingIntent;

    @Override
    public boolean sendPushNotification(Context context, RemoteMessage remoteMessage) {

        try {
            // Only a starting value; every path that reads it assigns it again first.
            String remoteLanguageCode = "ko";

            Logger.log("FCM", "remoteMessage.getData() : " + remoteMessage.getData());

            // Checked before the payload is read, so turning the switch off suppresses every
            // message.
            if(!SettingsPrefs.getInstance(context.getApplicationContext()).isFcmOn()) {
                Log.d(TAG, "FcmOn = false");
                Logger.log("FCM", "FcmOn = false");
                return false;
            }

            // Messages with no data pairs skip this block and reach the final return false.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                Logger.log("FCM", "sendPushNotification");
                Log.d(TAG, "sendPushNotification");

                // 메시지 구성
                String channelId = remoteMessage.getData().get("channel_id");
                String title = remoteMessage.getData().get("title");
                String titleEn = remoteMessage.getData().get("title_en");
                String msg = remoteMessage.getData().get("message");
                String msgEn = remoteMessage.getData().get("message_en");

                String linkUrl = remoteMessage.getData().get("link");

                String test = remoteMessage.getData().get("test");

                // Outside the default language the English fields replace the defaults, and become
                // null if the payload lacks them.
                if (!LocaleUtils.isDefaultLanguage(context.getApplicationContext())) {
                    title = titleEn;
                    msg = msgEn;
                }

                // Get Language
                String locale = LocaleUtils.getLanguage(context.getApplicationContext());

                // Checked in order, so a locale such as "en_US" gives "en" and logs "FcmLn_en",
                // while "fr" gives "etc".
                if(locale.contains("ko")) remoteLanguageCode = "ko";
                else if(locale.contains("ja")) remoteLanguageCode = "ja";
                else if(locale.contains("en")) remoteLanguageCode = "en";
                else if(locale.contains("zh")) remoteLanguageCode = "zh";
                else {
                    remoteLanguageCode = "etc";
                }

                // Analytics failures are caught here so they don't stop the notification.
                try {
                    FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent("FcmLn_" + remoteLanguageCode, AdEventLogger.Companion.buildEventParams(context.getApplicationContext(), null));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Cleared so an intent from an earlier message can't be reused when this one
                // builds none.
                pendingIntent = null;

                // 테스트가 N 이고 링크가 있으면 링크를 열고, 아니면 저장된 기본 화면을 연다
                if(test != null && test.equals("N") && linkUrl != null && !linkUrl.equals("")) {
                    pendingIntent = new Intent(Intent.ACTION_VIEW);
                    pendingIntent.setData(Uri.parse(linkUrl));
                } else {
                    String classPathNm = NotificationTargetStore.getInstance(context.getApplicationContext()).getMainActivityPath();
                    Log.d("FCM", "classPathNm=" + classPathNm);

                    if(StringUtils.isNotEmpty(classPathNm)) {
                        try {
                            // The class is loaded by name; if it can't be found, the error is
                            // recorded and pendingIntent stays null.
                            pendingIntent = new Intent(context, Class.forName(classPathNm)).setAction("ACTION_FCM_OPEN");
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    }
                }

                // With neither a link nor a loadable class, an analytics event is logged and no
                // notification is prepared.
                if(pendingIntent == null) {
                    Bundle adEventMap = AdEventLogger.Companion.buildEventParams(context.getApplicationContext(), null);
                    FirebaseAnalytics.getInstance(context.getApplicationContext()).logEvent("FcmNullIntent", adEventMap);
                    return false;
                } else {
                    // Opens the target in a new task after clearing any existing task.
                    pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                strChannelId = AppPrefs.getInstance(context.getApplicationContext()).getChannelId1();
                // Identical message texts give the same notification number, while a null message
                // uses 0.
                notiNum = msg != null ? msg.hashCode() : 0;
                useBigViewStyle = true;
                deleteFcmFile = false;
                saveNotiData = false;
                notiTitle = title;
                msgSummary = msg;
                limitBackgroundCnt = 1;

                // True only after every notifier field has been set.
                return true;
            }
        } catch (Exception e) {

            // Any failure above, including a null context or message, is recorded here and ends in
            // false.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        return false;
    }
}
