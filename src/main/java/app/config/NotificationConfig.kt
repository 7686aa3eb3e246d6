/*
 * Sets the notification channel fields on NotificationConfigBase from string resources. It uses
 * high importance and public visibility, and turns on vibration and the badge; channelType is set
 * to 1 as given.
 */
package app.config

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import notification.NotificationConfigBase
import kr.co.dortanix.protractor.R

class NotificationConfig : NotificationConfigBase() {

    fun configure(context: Context) {
        channelType = 1
        channelId = context.getString(R.string.default_notification_channel_id)
        channelName = context.getString(R.string.channel_name_general)
        channelDesc = context.getString(R.string.channel_desc_general)
        importance = NotificationManager.IMPORTANCE_HIGH
        visibility = Notification.VISIBILITY_PUBLIC
        vibrate = true
        showBadge = true
    }
}
