/*
 * Tests JsonQueryCache, a keyed store of JSON strings, along with its shared supplier. Before each
 * test setFlags writes vz.q5 and vz.r5 through jv.c(), and some tests change one of them before
 * building their own cache. The tests expect take to hand a value out once and then give null, and
 * remove to drop a key. Puts are expected to prune entries older than the vz.r5 setting, and to
 * drop the oldest entries beyond the vz.q5 setting.
 */
package app.query;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.vz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonQueryCacheTest {

  @Before
  public void setFlags() {
    jv.c().set(vz.q5, 10);
    jv.c().set(vz.r5, 60_000L);
  }

  @Test
  public void putTakeRemove() {
    // The supplier returns the same instance each time, so the cache it holds keeps its entries
    // across calls.
    assertSame(JsonQueryCacheSupplier.get(), JsonQueryCacheSupplier.get());
    JsonQueryCache cache = (JsonQueryCache) JsonQueryCacheSupplier.get().a();
    cache.put("a", "{\"x\":1}");
    cache.put("b", "{}");
    assertEquals("{\"x\":1}", cache.take("a"));
    assertNull(cache.take("a"));
    cache.remove("b");
    assertNull(cache.take("b"));
  }

  @Test
  public void putPrunesExpiredEntries() throws InterruptedException {
    jv.c().set(vz.r5, 20L);
    JsonQueryCache cache = new JsonQueryCache();
    cache.put("old", "1");
    // 40 ms is twice the 20 set above, so old is expired by the time new is put, and that put
    // removes it.
    Thread.sleep(40);
    cache.put("new", "2");
    assertNull(cache.take("old"));
    assertEquals("2", cache.take("new"));
  }

  @Test
  public void putAgainMovesKeySoEntriesBehindItStillExpire() throws InterruptedException {
    jv.c().set(vz.r5, 150L);
    JsonQueryCache cache = new JsonQueryCache();
    cache.put("a", "1");
    cache.put("b", "2");
    // 400 ms is well past 150 for both a and b. Putting a again must count as fresh, and b, now
    // older than it, must still be pruned by the put of c.
    Thread.sleep(400);
    cache.put("a", "3");
    cache.put("c", "4");
    assertNull(cache.take("b"));
    assertEquals("3", cache.take("a"));
  }

  @Test
  public void keepsAtMostMaxEntriesDroppingOldest() {
    // With vz.q5 at 2, the third put is expected to drop a, the first one put, and keep b and c.
    jv.c().set(vz.q5, 2);
    JsonQueryCache cache = new JsonQueryCache();
    cache.put("a", "1");
    cache.put("b", "2");
    cache.put("c", "3");
    assertNull(cache.take("a"));
    assertEquals("2", cache.take("b"));
    assertEquals("3", cache.take("c"));
  }

  @Test
  public void takeOfMissingKeyIsNull() {
    // A key that was never put gives null rather than an exception.
    assertNull(new JsonQueryCache().take("none"));
  }
}
