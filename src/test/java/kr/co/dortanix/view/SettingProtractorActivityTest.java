/*
 * Robolectric tests for the settings screen of SettingProtractorActivity: the ad-consent switch,
 * the info and exit dialogs, the feedback-mail row and the rectangle banner. Each test builds a
 * fresh, resumed activity through open(), clicks a row or presses back, and then checks one of
 * four things: the stored preferences, the dialog shown last, the next started intent, or the
 * banner view. Texts and buttons are looked up by id inside the dialog's own layout, so the tests
 * expect a custom dialog with left, middle and right buttons. Ad loading runs through the stub
 * AdView, which finishes its work on the main looper.
 */
package kr.co.dortanix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.push.AppPrefs;
import kr.co.dortanix.AppState;
import kr.co.dortanix.protractor.R;

@RunWith(RobolectricTestRunner.class)
public class SettingProtractorActivityTest {

    @Before
    public void setUp() throws Exception {
        // AppState.reset() runs before every test; the switch test expects the switch to start
        // checked on a fresh activity, which relies on this.
        AppState.reset();
    }

    private static SettingProtractorActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // banner exist before get() returns it.
        return Robolectric.buildActivity(SettingProtractorActivity.class).setup().get();
    }

    /**
     * The generic findViewById infers TextView from the return type, and the dialog buttons are
     * read as TextView too. A view of another type fails here with ClassCastException.
     */
    private static TextView text(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void switchStoresConsentForTheNextScreen() {
        SettingProtractorActivity activity = open();
        SwitchCompat toggle = activity.findViewById(R.id.switchToggle);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(AppPrefs.getInstance(activity).isAdEnabled());
        assertFalse(AppPrefs.getInstance(activity).isAdNotified());
        // A second, new activity reads the stored choice back, so this shows the switch state
        // comes from preferences and not from the old view.
        assertFalse(((SwitchCompat) open().findViewById(R.id.switchToggle)).isChecked());
    }

    @Test
    public void infoRowShowsInfoWithOneCloseButton() {
        open().findViewById(R.id.infoLayout).performClick();
        // getLatestDialog returns the last dialog shown, so it must be read right after the click
        // that opens it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Info", text(dialog, R.id.dialogTitle).getText().toString());
        assertEquals("Protractor measures angles over the camera preview.", text(dialog, R.id.dialogMessage).getText().toString());
        // The info dialog hides the left and middle buttons, leaving Close on the right.
        assertEquals(View.GONE, text(dialog, R.id.dialogButtonLeft).getVisibility());
        assertEquals(View.GONE, text(dialog, R.id.dialogButtonMiddle).getVisibility());
        assertEquals("Close", text(dialog, R.id.dialogButtonRight).getText().toString());
        text(dialog, R.id.dialogButtonRight).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAndExitRowFinishOnlyOnConfirm() {
        SettingProtractorActivity activity = open();
        // Back opens a confirmation instead of finishing; Stay, the left button, only dismisses
        // it.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stay", text(dialog, R.id.dialogButtonLeft).getText().toString());
        text(dialog, R.id.dialogButtonLeft).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.exitLayout).performClick();
        // The exit row shows a new dialog, so the latest one is fetched again; its right button
        // confirms and finishes the activity.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        text(dialog, R.id.dialogButtonRight).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adRowOpensFeedbackMail() {
        SettingProtractorActivity activity = open();
        activity.findViewById(R.id.adLayout).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does;
        // getNextStartedActivity also removes it from Robolectric's queue.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The @ in the address is percent-encoded as %40 in the mailto URI, and a subject query
        // follows.
        assertTrue(mail.getData().toString().startsWith("mailto:developer%40mail.example?subject="));
    }

    @Test
    public void rectBannerLoadsAndAdContainerIsHidden() {
        SettingProtractorActivity activity = open();
        // The banner is expected as the first child of llSettingAdview.
        AdView rect = (AdView) ((android.view.ViewGroup) activity.findViewById(R.id.llSettingAdview)).getChildAt(0);
        assertEquals(AdSize.MEDIUM_RECTANGLE, rect.getAdSize());
        // The stub AdView posts its load to the main looper, so isLoaded stays false until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rect.isLoaded());
        // adContainer stays hidden even though the rectangle banner loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.adContainer).getVisibility());
    }
}
