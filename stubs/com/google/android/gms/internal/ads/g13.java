// A stand-in for the ad SDK's internal function type g13, not the real SDK.
package com.google.android.gms.internal.ads;

public interface g13 {
    Object a(Object input);
}
