// Stand-in for the ad SDK's banner ad listener, not the real SDK.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdListener, there is no onAdClicked, onAdClosed or onAdOpened here.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
