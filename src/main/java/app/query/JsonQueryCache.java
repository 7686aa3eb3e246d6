/*
 * Time-stamped cache of string values keyed by string, where take returns a value and removes it
 * in one step. put records the clock time with each value and then purges expired entries. Expiry
 * therefore runs only on writes, and take can still return an entry older than ttlMillis. All
 * public methods synchronize on the cache, on top of the synchronized map.
 */
package app.query;

import android.util.Pair;

import app.core.CoreServices;

import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.vz;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonQueryCache {
  private final Map<String, Pair<Long, String>> entries;
  private final int maxEntries;
  private final long ttlMillis;

  public JsonQueryCache() {
    this.maxEntries = jv.c().b(vz.q5).intValue();
    this.ttlMillis = jv.c().b(vz.r5).longValue();
    this.entries = Collections.synchronizedMap(new QueryCacheMap(this));
  }

  // Stops at the first entry that has not expired yet.
  private final void removeExpiredEntries() {
    long nowMillis = CoreServices.clock().currentTimeMillis();
    Set<Map.Entry<String, Pair<Long, String>>> entrySet = entries.entrySet();
    try {
      Iterator<Map.Entry<String, Pair<Long, String>>> iterator = entrySet.iterator();
      // An entry is dropped only when its age is strictly greater than ttlMillis. With ttlMillis
      // 1000 and a put at 5000, it goes at 6001 but stays at 6000. Stopping at the first fresh
      // entry is correct only if iteration starts with the oldest entries.
      while (iterator.hasNext() && nowMillis - iterator.next().getValue().first.longValue() > ttlMillis) {
        iterator.remove();
      }
    } catch (ConcurrentModificationException ex) {
      CoreServices.errorReporter().reportException(ex, "JsonQueryCache.removeExpiredEntries");
    }
  }

  public final synchronized String take(String key) {
    String value = null;
    Pair<Long, String> entry = entries.get(key);
    if (entry != null) {
      value = entry.second;
      entries.remove(key);
    }
    return value;
  }

  public final synchronized void put(String key, String value) {
    long nowMillis = CoreServices.clock().currentTimeMillis();
    entries.put(key, new Pair<>(nowMillis, value));
    removeExpiredEntries();
  }

  public final synchronized void remove(String key) {
    entries.remove(key);
  }

  static int getMaxEntries(JsonQueryCache cache) {
    return cache.maxEntries;
  }
}
