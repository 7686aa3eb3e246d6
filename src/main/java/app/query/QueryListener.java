/*
 * Declares no methods, so any class can implement it without adding code.
 */
package app.query;

public interface QueryListener {
}
