// Stand-in for the ad SDK's banner ad view (serves a blank ad), not the real SDK.
package o2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private c_2 listener;
    private String adUnitId;
    private g_2 adSize;
    private boolean paused;
    private boolean destroyed;
    private boolean loaded;

    public i_2(Context context) {
        super(context);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public g_2 getAdSize() {
        return adSize;
    }

    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.n();
            } else {
                listener.g(new m_2(1, "Ad unit id is empty"));
            }
        });
    }

    public void a() {
        destroyed = true;
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
