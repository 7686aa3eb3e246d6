// Stand-in for the ad SDK's ad error, not the real SDK.
package o2;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String c() {
        return message;
    }

    @Override
    public String toString() {
        return "code=" + code + ", message=" + message;
    }
}
