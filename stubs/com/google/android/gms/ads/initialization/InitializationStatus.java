// Stand-in for the ad SDK's initialisation status, not the real SDK.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's interface has getAdapterStatusMap.
 */
public interface InitializationStatus {
}
