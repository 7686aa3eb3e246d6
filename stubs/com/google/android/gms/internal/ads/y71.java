// A stand-in for the ad SDK's internal request type y71, not the real SDK.
package com.google.android.gms.internal.ads;

public interface y71 {
}
