// A stand-in for the ad SDK's internal result-holder type e93, not the real SDK.
package com.google.android.gms.internal.ads;

public interface e93<V> {
}
