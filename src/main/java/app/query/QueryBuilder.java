/*
 * Chainable builder: withRequest and withListener return a QueryBuilder, and build produces the
 * QueryResultSource.
 */
package app.query;

import com.google.android.gms.internal.ads.y71;

public interface QueryBuilder {

    public QueryBuilder withRequest(y71 request);

    public QueryBuilder withListener(QueryListener listener);

    public QueryResultSource build();
}
