/*
 * Tests the app's push path by handing a message map to a newly created FirebaseMessagingService.
 * It checks the posted notifications, the analytics event names and the intent behind each
 * notification. setUp resets AppPrefs and the topic list, then runs IntroActivity, which the first
 * test shows creates the general channel, stores its id and subscribes to the protractor topic.
 * The locale qualifier decides whether the Korean fields or the _en fields of the same message are
 * shown.
 */
package kr.co.dortanix.firebase.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.push.AppPrefs;
import kr.co.dortanix.AppState;
import kr.co.dortanix.view.IntroActivity;
import notification.NotificationTargetStore;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One map carries both languages, and channel_id names the channel the notification is
     * expected to use.
     */
    private final Map<String, String> msg = Map.of("title", "제목", "message", "내용",
            "title_en", "Title", "message_en", "Text", "channel_id", "general");
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // Reset comes first, so AppPrefs belongs to this test's application and not to one from an
        // earlier test.
        AppState.reset();
        // The topics are cleared, so the topic check sees only what this setup subscribed.
        FirebaseMessaging.getInstance().getTopics().clear();
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        // The intro runs before any message is posted, so the channel and the stored channel id
        // exist when the service handles it.
        Robolectric.buildActivity(IntroActivity.class).setup();
    }

    private void post(Map<String, String> data) {
        // A new service instance is built and created for every message posted.
        Robolectric.buildService(FirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    private List<Notification> posted() {
        return shadowOf(nm).getAllNotifications();
    }

    private List<String> events() {
        return FirebaseAnalytics.getInstance(app).getEvents();
    }

    @Test
    public void introSetsUpPush() {
        assertNotNull(nm.getNotificationChannel("general"));
        assertEquals("general", AppPrefs.getInstance(app).getChannelId1());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("protractor"));
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanMessageOpensLauncher() {
        post(msg);
        // The same message is posted twice but only one notification remains: it is found under
        // the hash of the message text, and the second post replaces the first under that id.
        post(msg);
        assertEquals(1, posted().size());
        Notification n = shadowOf(nm).getNotification("내용".hashCode());
        assertEquals("general", n.getChannelId());
        assertEquals("제목", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("내용", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(events().contains("FcmLn_ko"));
        // The saved intent is the one the notification's PendingIntent would start when tapped.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(IntroActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ACTION_FCM_OPEN", open.getAction());
    }

    @Test
    @Config(qualifiers = "en")
    public void englishMessageUsesEnglishText() {
        post(msg);
        Notification n = posted().get(0);
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(events().contains("FcmLn_en"));
    }

    @Test
    public void linkMessageOpensLink() {
        // This message has no channel_id and adds test and link keys, and the tap intent becomes a
        // view intent on the link rather than the launcher.
        post(Map.of("title", "t", "message", "m", "test", "N", "link", "https://example.com/x"));
        Intent open = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/x", open.getDataString());
    }

    @Test
    public void postsNothingWhenOffEmptyOrNoTarget() {
        // An empty map posts nothing; the count is checked only after the next case, so one zero
        // covers both cases.
        post(Map.of());
        // Turning the ad-notified flag off must also stop a complete message from posting.
        AppPrefs.getInstance(app).setAdNotified(false);
        post(msg);
        assertEquals(0, posted().size());
        AppPrefs.getInstance(app).setAdNotified(true);
        // With the flag back on, an empty launcher activity leaves nothing to open. Nothing is
        // posted, and FcmNullIntent is recorded instead.
        NotificationTargetStore.getInstance(app).setLauncherActivity("");
        post(msg);
        assertEquals(0, posted().size());
        assertTrue(events().contains("FcmNullIntent"));
    }
}
