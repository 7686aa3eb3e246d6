/*
 * Walks the app's launch flow under Robolectric. It covers the intro screen moving on to
 * MainProtractorActivity after its delay, the permission guide dialog fragment and its close
 * confirmation, and the camera permission button. It also covers the back-press info dialog, the
 * rate dialog and the analytics event names recorded along the way. Each test starts with AppPrefs
 * reset, and main() builds a new main activity and drains the main looper before any check.
 * Several tests call main() more than once to act as later launches, with stored preferences
 * carrying over between the calls.
 */
package kr.co.dortanix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ConfirmDialogFragment;
import app.permission.PermissionGuideDialog;
import app.prefs.PrefStore;
import kr.co.dortanix.AppState;
import kr.co.dortanix.protractor.R;
import state.LaunchPrefs;
import util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    private static MainProtractorActivity main() {
        // setup takes the activity through create, start and resume and makes it visible, and the
        // idle then runs the work those steps posted, such as fragment transactions.
        MainProtractorActivity activity = Robolectric.buildActivity(MainProtractorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> events() {
        // The event list grows over a whole test, so checks use contains, and tests that need one
        // launch's events clear the list between launches.
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getEvents();
    }

    @Test
    public void introOpensMainScreen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals("protractor", ((TextView) intro.findViewById(R.id.tvIntroTitle)).getText().toString());
        // Two seconds of looper time lets the intro's delayed step run, so it has started the main
        // screen and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainProtractorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(events().contains("OpenAppSession"));
    }

    @Test
    public void introLeftWithBackOpensNothing() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Back is pressed 300 ms in, before that delay ends, and the rest of the two seconds then
        // passes with no activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        intro.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    private static PermissionGuideDialog guide(MainProtractorActivity activity) {
        // The guide is found by its fragment tag, and null means it is no longer showing.
        return (PermissionGuideDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewInfoDialog0");
    }

    @Test
    public void guideNextHidesItForLaterLaunches() {
        MainProtractorActivity activity = main();
        // requireDialog returns the dialog the fragment shows, and that dialog holds the guide's
        // buttons.
        guide(activity).requireDialog().findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guide(activity));
        assertFalse(PrefStore.Companion.getInstance(activity).shouldShowGuide());
        // A second main() stands for a later launch, and the stored choice keeps the guide from
        // showing.
        assertNull(guide(main()));
    }

    private static androidx.appcompat.app.AlertDialog closeGuide(MainProtractorActivity activity) {
        guide(activity).requireDialog().findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = null;
        // If more than one confirm fragment is present, the last one listed is used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialogFragment) {
                confirm = fragment;
            }
        }
        // The cast expects the fragment's dialog to be the AppCompat AlertDialog, whose getButton
        // gives the positive and negative buttons used below.
        return (androidx.appcompat.app.AlertDialog) ((ConfirmDialogFragment) confirm).requireDialog();
    }

    @Test
    public void guideCloseAsksToStayOrFinish() {
        MainProtractorActivity activity = main();
        androidx.appcompat.app.AlertDialog stay = closeGuide(activity);
        // Positive keeps the user in the app: the dialog closes and the activity does not finish.
        stay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stay.isShowing());
        assertFalse(activity.isFinishing());
        // Closing the guide again opens a new confirm, and its negative button finishes the
        // activity.
        closeGuide(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionOpensProtractor() {
        // The camera permission is granted before the activity is built, so it is already held
        // when the button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainProtractorActivity activity = main();
        // Nothing is started by the launch itself; only the click opens ProtractorActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btnPermission).performClick();
        assertEquals(ProtractorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events().contains("IsPmsT"));
    }

    @Test
    public void refusedPermissionOpensNothing() {
        MainProtractorActivity activity = main();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnPermission).performClick();
        // The request is read back so its code and permission list can be fed into the result
        // callback, as the system would do after a refusal.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Earlier starts are cleared, so only a start caused by the refusal would show up.
        shadow.clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());
        assertTrue(events().contains("IsPmsF"));
        // After a refusal, the skip button is the way out, and it finishes the activity.
        activity.findViewById(R.id.btnSkip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsInfoDialogWhoseSettingsOpensSettings() {
        MainProtractorActivity activity = main();
        assertEquals("Protractor", activity.getTitle().toString());
        // Cleared, so the settings start is the next one read, not anything main() started.
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back opened a dialog instead of finishing, so that dialog is the latest one shown.
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.tv_dialog_first).performClick();
        assertEquals(SettingProtractorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchIsTrackedThenLaterLaunchesCountDays() {
        main();
        assertTrue(events().contains("First_Unknown"));
        assertTrue(events().contains("FirstOpen"));
        // With the rate dialog marked as shown, the second launch always records ReUseDay0; the
        // rate test shows that ReUseDay0 is missing from a launch that shows the dialog.
        LaunchPrefs.Companion.getInstance(RuntimeEnvironment.getApplication()).setRateShown(true);
        main();
        assertTrue(events().contains("ReUseDay0"));
    }

    @Test
    public void rateDialogComesOnceAndOpensMarket() {
        // The first launch goes down the first-launch path, so the loop below tries only later
        // launches.
        main();
        // The dialog comes on a roll of 0 of 2; 40 launches all rolling 1 has odds of 1 in 2^40.
        AlertDialog rate = null;
        MainProtractorActivity activity = null;
        for (int i = 0; i < 40 && rate == null; i++) {
            activity = main();
            // A launch without ReUseDay0 is taken to be the one that showed the rate dialog, which
            // is then the latest alert dialog.
            if (!events().contains("ReUseDay0")) {
                rate = ShadowAlertDialog.getLatestAlertDialog();
            }
            // Cleared each pass, so the next check sees only that launch's events.
            events().clear();
        }
        // activity still refers to the launch that showed the dialog, so the starts caused by the
        // click are read from it.
        rate.findViewById(R.id.tv_dialog_third).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Starts made before the click stay queued, so intents are skipped until the view intent
        // appears.
        while (!Intent.ACTION_VIEW.equals(market.getAction())) {
            market = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("market://details?id=kr.co.dortanix.protractor", market.getDataString());
        // Ten more launches all record ReUseDay0, so once the dialog has been acted on it does not
        // come back.
        for (int i = 0; i < 10; i++) {
            main();
            assertTrue(events().contains("ReUseDay0"));
            events().clear();
        }
    }

    @Test
    public void unreadableOrMissingDateCountsNegative() {
        // Consecutive dates count as one day. Text that is not a date, or a null, gives a negative
        // count instead of an exception.
        assertEquals(1, DateUtil.Companion.daysBetween("2026-01-01", "2026-01-02"));
        assertTrue(DateUtil.Companion.daysBetween("yesterday", "2026-01-02") < 0);
        assertTrue(DateUtil.Companion.daysBetween(null, "2026-01-02") < 0);
    }

    @Test
    public void daysAcrossDaylightSavingAreCalendarDays() {
        TimeZone zone = TimeZone.getDefault();
        // New York moves its clocks forward within the checked span, so one day there has 23
        // hours. The counts stay 2 and 1, which shows whole calendar days are counted and not
        // elapsed time divided by 24 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, DateUtil.Companion.daysBetween("2026-03-07", "2026-03-09"));
            assertEquals(1, DateUtil.Companion.daysBetween("2026-03-08", "2026-03-09"));
        } finally {
            // The default time zone is global to the JVM, so it is restored even when an assert
            // fails; otherwise later tests would run in New York time.
            TimeZone.setDefault(zone);
        }
    }
}
