/*
 * Settings screen for the protractor app. Before the parent activity's creation runs, it fills a
 * BaseConfig with icons, store links, contact details, theme colours and a title, resets ad state
 * and hands the config to the parent. After the parent's onCreate it creates a rectangular banner
 * ad in the settings container, calls updateAdVisibility with false and logs a creation event to
 * Firebase Analytics.
 */
package kr.co.dortanix.view;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.dialog.SettingsActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import config.BaseConfig;

import constants.Constants;

import kr.co.dortanix.protractor.R;

import util.ConfigRegistry;

public class SettingProtractorActivity extends SettingsActivity {
    private void setupAboutPage() {
        BaseConfig config = new BaseConfig();
        config.iconRes = R.drawable.ic_launcher;
        config.secondaryIconRes = R.drawable.ic_launcher_2048;
        config.storeUrl = "market://details?id=kr.co.dortanix.protractor";
        config.otherStoreUrl = "market://details?id=kr.co.dortanix.neo2048";
        config.adId = Constants.AD_ID;
        config.contactEmail = "developer@mail.example";

        // ContextCompat returns a packed ARGB int, so the hex string starts with the alpha byte:
        // opaque 0xFF3F51B5 becomes "#ff3f51b5".
        config.colorPrimary = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary));
        config.colorPrimaryDark = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        config.colorAccent = "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorAccent));

        config.appTitle = ConfigRegistry.getInstance().get(Constants.AD_KEY) + Constants.TITLE_SUFFIX;
        config.adsEnabled = false;

        clearAdState();
        setup(this, config.adId, "market://details?id=kr.co.dortanix.protractor", "developer@mail.example");
        onAdsEntityReady(this, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the config and setup calls are already in place when the
        // parent's creation logic runs.
        setupAboutPage();

        super.onCreate(savedInstanceState);

        createRectBannerAd(this, R.id.llSettingAdview, Constants.AD_KEY, Constants.AD_UNIT_ID);
        updateAdVisibility(false, null);

        // onCreate runs again on every recreation of the activity, so this event is logged each
        // time, not once per install.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "onCreate");
        FirebaseAnalytics.getInstance(this).logEvent("SettingAct", analyticsBundle);
    }
}
