package app.query;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/** Insertion-ordered; drops the oldest entry once the cache's maximum is passed. */
final class QueryCacheMap extends LinkedHashMap<String, Pair<Long, String>> {
  private final JsonQueryCache cache;

  QueryCacheMap(JsonQueryCache cache) {
    this.cache = cache;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry<String, Pair<Long, String>> eldest) {
    return size() > JsonQueryCache.getMaxEntries(cache);
  }
}
