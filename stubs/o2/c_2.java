// Stand-in for the ad SDK's banner ad listener, not the real SDK.
package o2;

public abstract class c_2 {
    public void n() {
    }

    public void g(m_2 error) {
    }

    public void f() {
    }

    public void q() {
    }

    public void h() {
    }

    public void S() {
    }
}
