// A stand-in for the ad SDK's internal flag list vz, not the real SDK: each flag has a default value.
package com.google.android.gms.internal.ads;

public final class vz<T> {
    /** Maximum number of entries in the query JSON cache. */
    public static final vz<Integer> q5 = new vz<>(100);
    /** Time-to-live of a query JSON cache entry, in milliseconds. */
    public static final vz<Long> r5 = new vz<>(3_600_000L);

    final T defaultValue;

    private vz(T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
