// Stand-in for the ad SDK's load error, not the real SDK.
package o2;

public class m_2 extends a_2 {
    public m_2(int code, String message) {
        super(code, message);
    }
}
