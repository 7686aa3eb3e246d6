/*
 * Singleton g13 whose a casts its input to Exception, passes it to dm0.e with an empty string and
 * returns null.
 */
package app.query;

import com.google.android.gms.internal.ads.dm0;
import com.google.android.gms.internal.ads.g13;

public final class ErrorLogger implements g13 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public final Object a(Object input) {
        Exception exception = (Exception) input;
        dm0.e("", exception);
        return null;
    }
}
