// A stand-in for the ad SDK's internal error log dm0, not the real SDK.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class dm0 {
    private dm0() {
    }

    public static void e(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
