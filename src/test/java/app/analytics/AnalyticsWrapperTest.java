/*
 * Drives one AnalyticsWrapper built on the Robolectric application through a single flow. A
 * registered listener records each logged event as origin, name, the "p" parameter and a time.
 * Reads of the user property, current screen name and app id are then checked against what was
 * set. Last, with data collection turned off, a further logEvent is expected never to reach the
 * listener.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWrapperTest {

  @Test
  public void callsReachTheMeasurementClient() {
    AnalyticsWrapper wrapper =
        AnalyticsWrapper.create(RuntimeEnvironment.getApplication(), "id", "name", "gmp", null);
    List<Object[]> events = new ArrayList<>();
    // The listener keeps only the "p" string from the bundle, so the later array checks compare
    // plain values and not Bundle instances.
    wrapper.registerListener((origin, name, params, time) ->
        events.add(new Object[] {origin, name, params.getString("p"), time}));
    Bundle params = new Bundle();
    params.putString("p", "v");
    wrapper.logEvent("app", "open", params);
    assertEquals(1, events.size());
    // Only the first three fields are compared exactly, because the test does not fix the time.
    assertArrayEquals(new Object[] {"app", "open", "v"}, java.util.Arrays.copyOf(events.get(0), 3));
    // The time is only required to be a positive long.
    assertTrue((Long) events.get(0)[3] > 0);

    wrapper.setUserProperty("app", "level", 3L);
    assertEquals(3L, wrapper.getUserProperties("app", "", false).get("level"));
    wrapper.setCurrentScreen(null, "home", "Main");
    assertEquals("home", wrapper.getCurrentScreenName());
    assertEquals("gmp", wrapper.getGmpAppId());

    wrapper.setDataCollectionEnabled(false);
    wrapper.logEvent("app", "close", params);
    // The count is still 1 from the open event, so nothing was delivered after collection was
    // switched off.
    assertEquals(1, events.size());
  }
}
