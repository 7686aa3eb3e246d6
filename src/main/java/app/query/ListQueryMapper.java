/*
 * g13 that casts its input to String and returns QueryProcessor.mapList called with the list given
 * at construction and that string.
 */
package app.query;

import com.google.android.gms.internal.ads.g13;

import java.util.List;

public final class ListQueryMapper implements g13 {
    public final QueryProcessor owner;
    public final List list;

    public ListQueryMapper(QueryProcessor owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final Object a(Object input) {
        return QueryProcessor.mapList(list, (String) input);
    }
}
