/*
 * A LinkedHashMap whose size is bounded by the current maximum of the JsonQueryCache it was built
 * with.
 */
package app.query;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered, so a put moves its key to the newest end and entries stand in the order of their
 * times (a get is always followed by a remove); drops the oldest entry once the cache's maximum is
 * passed.
 */
final class QueryCacheMap extends LinkedHashMap<String, Pair<Long, String>> {
  private final JsonQueryCache cache;

  QueryCacheMap(JsonQueryCache cache) {
    // The true flag selects access order rather than insertion order; 16 and 0.75 are
    // LinkedHashMap's usual capacity and load factor.
    super(16, 0.75f, true);
    this.cache = cache;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<String, Pair<Long, String>> eldest) {
    // LinkedHashMap asks this after each put, and the limit is re-read each time, so one put
    // removes at most one entry. With a maximum of 2, a third key evicts the least recently
    // accessed one.
    return size() > JsonQueryCache.getMaxEntries(cache);
  }
}
