// Stand-in for the ad SDK's initialisation, not the real SDK.
package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o_2 {
    public interface Listener {
        void a();
    }

    private static boolean initialized;

    public static void a(Context context, Listener listener) {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(listener::a);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
