/*
 * Holder idiom: INSTANCE is built once, when instance() first initializes the class, and JVM class
 * initialization makes that thread-safe.
 */
package app.query;

final class JsonQueryCacheSupplierHolder {
  private static final JsonQueryCacheSupplier INSTANCE = new JsonQueryCacheSupplier();

  private JsonQueryCacheSupplierHolder() {
  }

  static JsonQueryCacheSupplier instance() {
    return INSTANCE;
  }
}
