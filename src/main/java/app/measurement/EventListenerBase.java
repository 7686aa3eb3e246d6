/*
 * Each call carries one event's origin, name, parameter Bundle and time in milliseconds.
 */
package app.measurement;

import android.os.Bundle;

/** Hears each event the measurement client logs. */
public interface EventListenerBase {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
