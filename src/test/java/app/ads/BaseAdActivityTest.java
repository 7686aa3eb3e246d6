/*
 * Robolectric tests of BaseAdActivity's banner and interstitial flow, run through
 * ProtractorActivity and SettingProtractorActivity. The main looper is paused, so ad loads and
 * posted tasks run only when a test idles it. Callbacks append to calls, and logged events are
 * read back from FirebaseAnalytics, so each test checks order as well as outcome.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.InterstitialAdHelper;
import config.BaseConfig;
import kr.co.dortanix.AppState;
import kr.co.dortanix.protractor.R;
import kr.co.dortanix.view.ProtractorActivity;
import kr.co.dortanix.view.SettingProtractorActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseAdActivityTest {
    /**
     * Callback names in the order they fired; tests compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();
    private final BaseAdActivity.AdInterCallback callback = new BaseAdActivity.AdInterCallback() {
        public void onAdSkipped() { calls.add("skipped"); }
        public void onAdFailed() { calls.add("failed"); }
        public void onAdClosed() { calls.add("closed"); }
        public void onAdLoaded() { calls.add("loaded"); }
    };

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test depends on AppState left by another.
        AppState.reset();
    }

    private static List<String> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getEvents();
    }

    private static void idle() {
        // Runs every main-looper task due now, which is when pending ad loads finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SettingProtractorActivity settings() {
        return Robolectric.buildActivity(SettingProtractorActivity.class).setup().get();
    }

    /** The loading overlay: the last view added to the decor view. */
    private static View overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Relies on the overlay being added to the decor view after everything else.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    @Test
    public void protractorBannerLoadsAfterLayoutAndFollowsTheActivity() {
        ActivityController<ProtractorActivity> controller = Robolectric.buildActivity(ProtractorActivity.class).setup();
        idle();
        AdView banner = (AdView) ((ViewGroup) controller.get().findViewById(R.id.llAdView)).getChildAt(0);
        assertTrue(banner.isLoaded());
        assertTrue(events().containsAll(List.of("AdCallMobBan", "AdShowMobBan")));
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void interstitialLoadsThenShowsAndCloses() {
        SettingProtractorActivity activity = settings();
        activity.createInterAdUtil("inter");
        // Nothing is loaded yet, so this call starts a load, returns true and shows the overlay.
        // The load completes only at the idle below.
        assertTrue(activity.showInterAdIfLoaded(1, Color.RED, 1, callback));
        assertTrue(events().containsAll(List.of("IntAdBySettingAct", "AdCallMobInt")));
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
        idle();
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertTrue(events().contains("AdShowMobInt"));
        // The ad is now loaded, so this call shows it and the idle closes it, giving calls loaded
        // then closed.
        assertTrue(activity.showInterAdIfLoaded(1, Color.RED, 1, callback));
        idle();
        assertEquals(List.of("loaded", "closed"), calls);
        // Showing recorded the time, so a second interstitial is refused within the minute.
        assertFalse(((BaseApplication) activity.getApplication()).isInterAdAllowed());
    }

    @Test
    public void showInterAdIfLoadedSkips() {
        SettingProtractorActivity activity = settings();
        activity.createInterAdUtil("");
        // An empty unit id skips at once.
        assertFalse(activity.showInterAdIfLoaded(1, 0, 1, callback));

        activity.createInterAdUtil("inter");
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Saved so the connection can be restored for the later steps.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(activity.showInterAdIfLoaded(1, 0, 1, callback));
        assertTrue(events().contains("IntAdNetFail"));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        BaseConfig config = new BaseConfig();
        config.unitIdInterAd = "inter";
        config.preloadInterAd = true;
        activity.onAdsEntityReady(activity, config);
        // Preloading is under way but not finished, so the call skips instead of loading.
        assertFalse(activity.showInterAdIfLoaded(1, 0, 1, callback));

        idle();
        ((BaseApplication) activity.getApplication()).setLastInterAdTime(SystemClock.elapsedRealtime());
        // The idle finished the preload, adding loaded. A last ad time of now then skips by the
        // interval, giving the fifth entry.
        assertFalse(activity.showInterAdIfLoaded(1, 0, 1, callback));
        assertEquals(List.of("skipped", "skipped", "skipped", "loaded", "skipped"), calls);
        assertFalse(events().contains("AdCallMobInt"));
    }

    @Test
    public void preloadedInterstitialLoadsAgainOnceDismissed() {
        SettingProtractorActivity activity = settings();
        BaseConfig config = new BaseConfig();
        config.unitIdInterAd = "inter";
        config.preloadInterAd = true;
        activity.onAdsEntityReady(activity, config);
        idle();
        assertTrue(activity.showInterAdIfLoaded(1, 0, 1, callback));
        idle();
        // A minute passes the interval and lets the reload after dismissal finish before the
        // second show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(activity.showInterAdIfLoaded(1, 0, 1, callback));
        idle();
        assertEquals(List.of("closed", "closed"), calls);
    }

    @Test
    public void loadFailureHidesOverlayAndLogsError() throws Exception {
        SettingProtractorActivity activity = settings();
        activity.createInterAdUtil("inter");
        activity.showInterAdIfLoaded(1, Color.RED, 1, callback);
        assertEquals(View.VISIBLE, overlay(activity).getVisibility());
        // interAdUtil is private in BaseAdActivity, so reflection reaches its helper to fire a
        // load failure by hand.
        Field helper = BaseAdActivity.class.getDeclaredField("interAdUtil");
        helper.setAccessible(true);
        ((InterstitialAdHelper) helper.get(activity)).getCallback().onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(View.GONE, overlay(activity).getVisibility());
        assertEquals(List.of("failed"), calls);
        Bundle error = FirebaseAnalytics.getInstance(activity).getParams("ErrInterAd");
        // The error code is logged as a string, so the int 3 reads back as "3".
        assertEquals("3", error.getString("errCd"));
        assertEquals("No fill", error.getString("errMsg"));
    }

    @Test
    public void nextInterstitialWaitsAMinute() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setLastInterAdTime(SystemClock.elapsedRealtime());
        // idleFor also advances SystemClock. One millisecond short of the interval is refused, and
        // the last millisecond makes it allowed, since the check uses >=.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59_999));
        assertFalse(app.isInterAdAllowed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(app.isInterAdAllowed());
    }
}
