// Stand-in for the ad SDK's interstitial ad (serves a blank ad), not the real SDK.
package x2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import o2.f_2;
import o2.l_2;
import o2.m_2;

public class a_2 {
    private l_2 callback;

    public static void a(Context context, String adUnitId, f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.a(new m_2(1, "Ad unit id is empty"));
            } else {
                callback.b(new a_2());
            }
        });
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.e();
                callback.b();
            }
        });
    }
}
