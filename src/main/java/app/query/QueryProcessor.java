/*
 * Adds an nas query parameter to single URIs or to lists of them, building new Uri objects.
 */
package app.query;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class QueryProcessor {

    static Uri mapUri(Uri uri, String nas) {
        // appendQueryParameter adds rather than replaces, so mapping a URI twice gives it two nas
        // parameters.
        return uri.buildUpon().appendQueryParameter("nas", nas).build();
    }

    static List<Uri> mapList(List<Uri> uris, String nas) {
        List<Uri> mapped = new ArrayList<>();
        for (Uri uri : uris) {
            mapped.add(mapUri(uri, nas));
        }
        return mapped;
    }
}
