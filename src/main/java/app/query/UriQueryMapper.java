/*
 * g13 that casts its input to String and returns QueryProcessor.mapUri called with the stored uri
 * and that string.
 */
package app.query;

import android.net.Uri;

import com.google.android.gms.internal.ads.g13;

public final class UriQueryMapper implements g13 {
    public final QueryProcessor owner;
    public final Uri uri;

    public UriQueryMapper(QueryProcessor owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final Object a(Object input) {
        return QueryProcessor.mapUri(uri, (String) input);
    }
}
