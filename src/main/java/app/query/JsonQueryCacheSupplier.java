/*
 * Each a() call builds a fresh JsonQueryCache; get returns
 * JsonQueryCacheSupplierHolder.instance().
 */
package app.query;

import com.google.android.gms.internal.ads.gs3;

public final class JsonQueryCacheSupplier implements gs3 {
  @Override
  public final Object a() {
    return new JsonQueryCache();
  }

  public static JsonQueryCacheSupplier get() {
    return JsonQueryCacheSupplierHolder.instance();
  }
}
