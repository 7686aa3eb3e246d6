/*
 * Plain fields that EventDispatcher.dispatch copies into a NotificationChannel. Importance and
 * visibility take the platform's notification constants.
 */
package notification;

/**
 * The notification channel that push messages are posted on.
 */
public class NotificationConfigBase {
    public int channelType;
    public String channelId;
    public String channelName;
    public String channelDesc;
    public int importance;
    public int visibility;
    public boolean vibrate;
    public boolean showBadge;
}
