// Stand-in for the ad SDK's load error, not the real SDK.
package com.google.android.gms.ads;

/**
 * No getResponseInfo here, unlike the SDK.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
