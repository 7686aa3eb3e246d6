// A stand-in for the ad SDK's internal flag values jv, not the real SDK: a flag gives the value
// set for it (as the SDK's served configuration would), else its default.
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class jv {
    private static final jv INSTANCE = new jv();

    private final Map<vz<?>, Object> values = new ConcurrentHashMap<>();

    public static jv c() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T b(vz<T> flag) {
        Object value = values.get(flag);
        return value != null ? (T) value : flag.defaultValue;
    }

    public <T> void set(vz<T> flag, T value) {
        values.put(flag, value);
    }
}
