/*
 * Singleton g13 that casts its input to JSONObject and returns its "nas" field via optString,
 * which gives an empty string when the key is absent.
 */
package app.query;

import com.google.android.gms.internal.ads.g13;

import org.json.JSONObject;

public final class NasExtractor implements g13 {
    public static final NasExtractor INSTANCE = new NasExtractor();

    private NasExtractor() {
    }

    @Override
    public final Object a(Object input) {
        JSONObject object = (JSONObject) input;
        return object.optString("nas");
    }
}
