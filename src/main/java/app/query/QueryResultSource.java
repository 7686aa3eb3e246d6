/*
 * Abstract source exposing its QueryResult values as an e93 through getResults.
 */
package app.query;

import com.google.android.gms.internal.ads.e93;

public abstract class QueryResultSource {

    public abstract e93<QueryResult> getResults();

}
