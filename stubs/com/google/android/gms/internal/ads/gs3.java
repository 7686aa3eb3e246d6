// A stand-in for the ad SDK's internal supplier type gs3, not the real SDK.
package com.google.android.gms.internal.ads;

public interface gs3 {
    Object a();
}
