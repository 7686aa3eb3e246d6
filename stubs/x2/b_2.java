// Stand-in for the ad SDK's interstitial load callback, not the real SDK.
package x2;

import o2.m_2;

public abstract class b_2 {
    public void b(a_2 ad) {
    }

    public void a(m_2 error) {
    }
}
