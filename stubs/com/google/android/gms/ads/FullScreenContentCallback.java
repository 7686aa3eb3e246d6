// Stand-in for the ad SDK's full-screen content callback, not the real SDK.
package com.google.android.gms.ads;

/**
 * No onAdClicked or onAdImpression here, unlike the SDK.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
