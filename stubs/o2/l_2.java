// Stand-in for the ad SDK's full-screen content callback, not the real SDK.
package o2;

public abstract class l_2 {
    public void d() {
    }

    public void b() {
    }

    public void c(a_2 error) {
    }

    public void e() {
    }
}
